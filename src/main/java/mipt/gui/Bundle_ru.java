/*
 * Russian texts for the same twenty keys as the English Bundle, in the same order, returned by
 * initContents as key and text rows.
 */
package mipt.gui;

/**
 * Russian texts of mipt.gui.
 */
public class Bundle_ru extends mipt.common.Bundle_ru {
  protected Object[][] initContents() {
    // Keys stay in English and only the second column is translated; punctuation in a key, as in
    // "SaveChanges?", is part of the key.
    return new Object[][] {
      {"OK", "OK"},
      {"Cancel", "Отмена"},
      {"Yes", "Да"},
      {"No", "Нет"},
      {"YesToAll", "Да для всех"},
      {"NoToAll", "Нет для всех"},
      {"Apply", "Применить"},
      {"Add", "Добавить"},
      {"Remove", "Удалить"},
      {"Edit", "Изменить"},
      {"Error", "Ошибка"},
      {"Message", "Сообщение"},
      {"Warning", "Предупреждение"},
      {"Question", "Вопрос"},
      {"SaveChanges?", "Сохранить изменения?"},
      {"isChanged.", "изменён."},
      {"ObjectIsChanged.", "Объект изменён."},
      {"CantSave", "Невозможно сохранить"},
      {"FileReadOnly", "Файл доступен только для чтения"},
      {"ReallyRewrite?", "Действительно перезаписать файл"},
    };
  }
}
