/*
 * Supplies the Russian text for the interpolation lab's GUI as a table of pairs. Each inner array
 * pairs a lookup key, either an English phrase or an identifier, with the string shown to the
 * user. Keys such as ErrorPlotType0 and ErrorPlotType1 are fetched by index in SolutionModuleView.
 * Keys such as table and algorithm are the same names InterpFormCreator compares form field names
 * against.
 */
package mipt.crec.lab.compmath.interp.gui;

/**
 * Extends the shared Russian bundle from mipt.common and contributes only the entries this module
 * needs.
 */
public class Bundle_ru extends mipt.common.Bundle_ru
{
	/**
	 * Builds and returns a new two-column array on each call, with the key in column 0 and the
	 * Russian text in column 1.
	 */
	protected Object[][] initContents()
	{
		// An entry with an empty value, such as ErrorPlotType, xYPoints or mistakeType, gives a
		// blank text for its key. ErrorPlotType is used as the caption in front of the error-type
		// combo box, so that caption shows nothing. ErrorPlotType0 (interpolant error) and
		// ErrorPlotType1 (Lebesgue function) must keep the meaning of indices 0 and 1 that
		// SolutionModuleView.errorTypeChanged switches on.
		return new Object[][] {
			                      //Special values		
			                      {"Use up/down keys for quick value change", "Клавиши \"вверх\"/\"вниз\" изменяют значение поля"},
			                      {"Browse...", "Обзор..."},
		                          {"ParamsModuleTip", "Параметры задачи"},
			                      {"SolutionModuleTip", "Функция и ее интерполянты"},
			                      
			                      {"FuncTooltip",  "Интерполянт (красным), данные и исходная функция (синим)"},
			                      {"ErrorTooltip", "Модуль разности интерполянта и исходной функции"},
			                      {"ErrorLebesgueTooltip", "Функция Лебега"},
			
			                      //Regular formats
			                      {"solution", "Количество узлов"},
			                      {"onDiagram",  "из них на графике"},
			                      {"error", "Максимальная ошибка"},
			                      {"errorLebesgue", "Константа Лебега"},
			                      {"GUIAbsentMethodErrorMessage", "Отсутствует реализация метода"},
				{"NeedSpecialGrid", "Данный метод требует специальную сетку"},
			                      {"CantChangeGrid", "Невозможно изменить сетку при выбранном методе"},
			                      {"ImpossibleFieldValue", "Недопустимое значение поля"},
			
			                      {"SolverErrorMessage", "Ошибка при вычислении интерполянта"},
			                      {"PreprocErrorMessage", "Ошибка при подготовке вычислений"},
			                      {"GraphErrorMessage", "Ошибка при отрисовке графика"},
			
			                      {"ErrorPlotType", ""},
			                      {"ErrorPlotType0", "Ошибка интерполянта"},
			                      {"ErrorPlotType1", "Функция Лебега для заданной сетки"},
			                      
			                      {"table", "Таблица"},
			                      {"xYPoints", ""},
			                      {"dataSource", "Источник данных"},
			                      {"fileBlock", "Импорт таблицы из файла"},
			                      {"filePath", "Путь"},
			                      {"functionBlock", "Расчет таблицы по формуле"},
			                      {"function", "Интерполируемая функция f(x)"},
			                      {"xInterval", "Отрезок интерполяции"},
			                      {"eI", "i="},
			                      {"piecewiseLinearTg", "tg(a)="},
			                      {"grid", "Сетка"},
			                      {"countNode", "Число узлов"},
			                      {"xVisualInterval", "Отрезок визуализации"},
			                      {"algorithm", "Метод интерполяции"},
			                      {"method", "M\u0435\u0442\u043e\u0434"},
			                      {"methodParams", "Параметры"},
			                      {"disturbance", "Погрешность таблицы"},
			                      {"mistakeType", ""},
			                      {"mistake", "Величина погрешности"},
			                      {"autostart", "Пересчитывать автоматически"},
			
								  {"funcPiecewiseLinear", "кусочно-линейная"},
								  {"srcFunc", "расчет по формуле"},
								  {"srcFile", "импорт из файла"},
								  {"srcManual", "ручной ввод"},
				{"Browse...", "Обзор..."}
			                      };
	}
}
