/*
 * Russian text table with the same 29 keys as the English Bundle, listed in a different order. It
 * extends the shared Russian bundle rather than Bundle, so in the class hierarchy every key has to
 * be repeated here. DefaultPrecisions keeps three names in the same order, so precision indices
 * mean the same thing in both languages.
 */
package mipt.crec.lab.compmath.numdiff.gui;

public class Bundle_ru extends mipt.common.Bundle_ru {

	protected Object[][] initContents() {
		return new Object[][] {
			{"Use up/down keys for quick value change",
"Клавиши \"вверх\"/\"вниз\" изменяют значение поля"},
				{ "ParamsModuleTip", "Параметры задачи"},
				{"GraphsModuleTip", "Производная и ее погрешность"},
	{ "FuncTooltip"	,"Численная (красная) и символьная (синяя) производные"},
			{"DiffTooltip"	, "Погрешность - разность между численной и "+
							"символьной производными"},
			{"StepTooltip", ""+"Погрешность в середине интервала в зависимости от"+
							" шага дифференцирования"},
				{"DerivativeError", "Ошибка при вычислении производной"},
			{"InfiniteError","Ошибка: бесконечная производная"},
			{"GraphError","Ошибка при отрисовке графика"},
			{ "ErrorNorm", "Максимальная ошибка"},
			{"OptimalStep", "Оптимальный шаг"},
			{"MinimalError", "ошибка"},
				{ "FunctionLabel", "Дифференцируемая функция f(x)"},
			{"ParseError", "Ошибка ввода функции"},
				{ "CorrectFormula", "\u0418c\u043f\u0440\u0430\u0432\u044c\u0442\u0435 \u0444\u043e\u0440\u043c\u0443\u043b\u0443"},
		{"SymbolicDerivativeError", "Невозможно найти формулу производной"},
		{"DerivativeLabel","Производная:"},
			{"MagnitudeOf","Модуль "},
			{"thDerivativeAt", "-й производной при x="},
			{"functionItself","самой функции при этом x"},
			{"LimitsLabel","Интервал x"},
			{ "SettingsLabel", "Параметры метода"},
			{"StepLabel","Шаг дифференцирования h"},
			{ "OrderLabel", "Порядок формулы дифф-ния  "},
				{"FormulaLabel", " формула:"},
			{"PrecisionLabel","Точность машинного числа"},
		{"MantissaLabel"," десятичных знаков в числе:"},
			{"DefaultPrecisions",
				new String[] {"Одинарная","Двойная","Произвольная"}},
			{ "AutoRecountLabel","Пересчитывать автоматически"},
		};
	}
}
