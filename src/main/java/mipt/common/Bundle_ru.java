package mipt.common;

/**
 * Base of the Russian resource bundles; holds the Russian texts of mipt.common.
 */
public class Bundle_ru extends Bundle {
  
  protected Object[][] initContents() {
    return new Object[][] {
      {"ErrorInFile", "Ошибка в файле"},
      {"CantCreate", "Невозможно создать файл"},
    };
  }
}
