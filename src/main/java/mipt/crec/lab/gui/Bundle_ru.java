/*
 * Russian counterpart of the English GUI strings, given as the same key–value pairs from
 * initContents. It extends mipt.common.Bundle_ru rather than this package's Bundle.
 * ResourceBundle.getBundle selects it through the "_ru" suffix when the locale that Resources
 * passes in has the language ru.
 */
package mipt.crec.lab.gui;

/**
 * Ресурс-пакет для русского языка со специальными стандартными элементами
 */
public class Bundle_ru extends mipt.common.Bundle_ru {
	/**
	 * The keys here match the English Bundle one for one. A key added to one table needs a row in
	 * the other, or lookups in that language fall back to the key text.
	 */
	protected Object[][] initContents() {
		// "FileSuffix" is empty here. Resources.getFileSuffix returns it unchanged, which is the
		// same value it gives when the key or the whole bundle is missing. "DocHelp-topics" again
		// holds a String array, and each of its names has a "DocHelp?" entry.
		return new Object[][] {
			// Суффикс имени
			{"FileSuffix", ""},
			
			// Сообщения
			{"GraphErrorMessage", "Ошибка при отрисовке графика"},
			
			// Подсказки модулей
			{"StubTip", "Модуль-заглушка"},
			
			// Заголовки
			{"PermanentLabTitle", "Лабораторная работа"},
			{"PermanentAppTitle", "Лабораторный практикум по ***********************"},
			{"StubTitle", "№. ***********************"},
			
			{"File", "Файл"},
			{"Open_", "Открыть..."},
			{"Exit_", "Выход"},
			{"New", "Создать"},
			{"SaveAs_", "Сохранить как..."},
			{"Compute", "Расчёт"},
			{"StartComputation", "Запустить расчёт"},
			{"PauseComputation", "Приостановить расчёт"},
			{"StopComputation", "Прекратить расчёт"},
			{"SupportError", "Лаба не поддерживает эту операцию"},
			
			{"Options", "Свойства"},
			{"NumberOptions", "Свойства чисел..."},
			{"NumberOptionsError", "Лаба не поддерживает изменение свойств чисел"},
			{"PlotOptions", "Свойства графиков..."},
			{"PlotOptionsError", "Лаба не поддерживает изменение свойств всех графиков"},
			
			{"?", "Справка"},
			{"Help", "Оглавление"},
			{"DocHelp", "Лаб. работа"},
			{"DocHelp" + "?index", "Лаб. работа"},
			{"DocHelp" + "?guide", "Учебник"},
			{"DocHelp" + "?task", "Задание"},
			{"DocHelp" + "-topics", new String[] {"guide", "task"}},
			
			{"About_", "О программе..."},
			{"About", 
				"Лабораторный практикум по ***********************\n" +
				"Версия *.*\n" +
				"\n" +
				"\u00a9 20**, ***********************"
			},
			
			{"VariantFilesDescription", "Файлы вариантов"},
			{"InputVariantName", "Введите имя варианта"},
			{"Open", "Открыть"},
			{"OpenInNew", "Открыть в новом"},
			{"Compare", "Сравнить"},
			{"Close", "Закрыть"},
			{"Delete", "Удалить"},
			{"DeleteSelectedVariant", "Удалить выбранный(ые) вариант(ы)?" },
			{"SaveSelectedVariant", "Сохранить выбранный(ые) вариант(ы)?" },
			{"SaveVariantBeforeOpen", "Сохранить вариант перед открытием нового?" }
		};
	}
}
