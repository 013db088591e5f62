/*
 * Supplies Russian texts for the same keys as Bundle, building on the shared Russian bundle rather
 * than on the English one.
 */
package mipt.crec.lab.compmath.errors.gui;

/**
 * @see mipt.common.Bundle_ru
 */
public class Bundle_ru extends mipt.common.Bundle_ru
{
    protected Object[][] initContents()
    {
	    // The first pair's key is itself an English sentence, a hint that up/down keys change a
	    // field's value. That pair has no match in Bundle. The other keys mirror Bundle one to
	    // one, so a key added there needs an entry here too. accuracyRegimeTip becomes the tooltip
	    // of the accuracy-regime editor, which the form enables only for summation direction
	    // indices 0 and 2.
	    return new Object[][]
	    {
	        {"Use up/down keys for quick value change" ,
	            "Клавиши \"вверх\"/\"вниз\" изменяют значение поля"},
	        {"ParamsModuleTip", "Параметры задачи"},
	        {"SolutionModuleTip", "Сумма ряда Тейлора и ее погрешность"},
	        {"FuncTooltip", "Ряд Тейлора (красным) и исходная функция (синим)"},
	        {"DiffTooltip", "Погрешность: функция минус ряд (черным) и отброшенный член ряда (красным)"},
	        {"error", "Макс. ошибка"},
	        {"lastTermMagnitude", "отброшенный член"},
	        {"lastTermX", "при x="},
	        {"termCount", "число членов"},
	        {"SolverErrorMessage", "Ошибка при вычислении ряда"},
	        {"PreprocErrorMessage", "Ошибка при подготовке вычислений"},
	        {"GraphErrorMessage", "Ошибка при отрисовке графика"},
	        {"function", "Раскладываемая функция f"},
	        {"xInterval", "Интервал x"},
	        {"xPoint", "Точка разложения"},
	        {"order", "Число членов ряда"},
	        {"sumDirection", "Суммирование "},
	        {"accuracyRegime", "Обеспечивать заданную точность"},
	        {"accuracyRegimeTip", "Возможно только при суммировании с первого члена"},
	        {"accuracy", "точность"},
	        {"Series", "Ряд Тейлора: макс.степень="},
	        {"ParseError", "Ошибка в функции"},
	        {"number", "Свойства чисел"},
	        {"autostart", "Пересчитывать автоматически"},
	    };
    }
}
