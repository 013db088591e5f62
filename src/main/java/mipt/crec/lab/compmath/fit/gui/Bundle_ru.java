/*
 * Russian resource table for the Fit lab's GUI, holding the same keys as the English Bundle with
 * translated text.
 */
package mipt.crec.lab.compmath.fit.gui;

/**
 * Extends the shared Russian bundle rather than Bundle, so no Fit entry is inherited from the
 * English table. Any new key must be added here as well as in Bundle.
 */
public class Bundle_ru extends mipt.common.Bundle_ru
{
	
	protected Object[][] initContents()
	{
		// Rows use the same keys, in the same order, as Bundle. The " мс" value begins with a
		// space just as its English counterpart " ms" does.
		return new Object[][] {
		{"Use up/down keys for quick value change", "Клавиши \"вверх\"/\"вниз\" изменяют значение поля"},
		{"ParamsModuleTip", "Параметры задачи"},
		{"SolutionModuleTip", "Данные и их аппроксимация"},
		{"FuncTooltip", "Аппроксимация (красным), данные и исходная функция (синим)"},
		{"ErrorTooltip", "Разность аппроксимации и исходных данных"},
		{"calculationTime", "Время расчета"},

		{"milliseconds", " мс"},
		{"solution", "Полином"},
		{"error", "Макс. ошибка"},
		{"conditionality", "Обусловленность"},
		{"pointCount", "Количество точек"},
		{"onDiagram", "из них на графике"},
		
		{"SolverErrorMessage", "Ошибка при вычислении"},
		{"PreprocErrorMessage", "Ошибка при подготовке вычислений"},
		{"GraphErrorMessage", "Ошибка при отрисовке графика"},

		{"meth", "Метод"},
		{"method", ""},
		{"methodParam", "Число итераций"},
		{"initialEstimate", "Начальное приближение"},
		{"fun", "Система функций"},
		{"func", "Базис"},
		{"funcCount", "Количество базисных функций"},
		{"norm", "Евклидова норма"},
		{"matrix", "Весовая матрица"},
		{"initialEstimateTable", "Начальное приближение"},
		{"table", "Таблица"},
		{"xYPoints",""},
		{ "dataSource", "Источник данных"},
		{ "fileBlock", "Импорт таблицы из файла"},
		{ "filePath", "Путь"},
		{ "functionBlock", "Расчет таблицы по формуле"},
		{ "function", "Аппроксимируемая функция f(x)"},
		{ "xInterval", "Отрезок аппроксимации"},
		{ "eI", "i="},
		{ "piecewiseLinearTg", "tg(a)="},
		{ "grid", "Сетка"},
		{ "countNode", "Число узлов"},
		{ "xVisualInterval", "Отрезок визуализации"},
		{ "autostart", "Пересчитывать автоматически"},
		{ "funcPiecewiseLinear", "кусочно-линейная"},
		{ "srcFunc", "расчет по формуле"},
		{ "srcFile", "импорт из файла"},
		{ "srcManual", "ручной ввод"},
		{"Browse...", "Обзор..."}

			
		};
	}
}
