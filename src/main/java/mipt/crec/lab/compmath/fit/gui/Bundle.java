/*
 * English resource table for the Fit lab's GUI. Each row pairs a lookup key with its display text:
 * module tooltips, result captions, error messages and form field labels.
 */
package mipt.crec.lab.compmath.fit.gui;

/**
 * Also the base of Bundle_en, which adds no entries of its own.
 */
public class Bundle extends mipt.common.Bundle_en
{
	/**
	 * Each inner array is a two-element {key, text} pair.
	 */
	protected Object[][] initContents()
	{
		// Several keys here (meth, method, methodParam, fun, func, funcCount, norm, matrix,
		// initialEstimateTable, initialEstimate) are the same names SolutionDelegate.prepare reads
		// from the form data. Renaming one side without the other unpairs a label from its value.
		return new Object[][] {
		{"Use up/down keys for quick value change", "Клавиши \"вверх\"/\"вниз\" изменяют значение поля"},
		{"ParamsModuleTip", "Task parameters"},
		{"SolutionModuleTip", "Approximation and its error"},
		{"FuncTooltip", "Approximation (red), data and initial function (blue)"},
		{"ErrorTooltip", "Difference between approximation and data"},
		{"calculationTime", "Calculation time"},

		{"milliseconds", " ms"},
		{"solution", "Polynomial"},
		{"error", "Max. error"},
		{"conditionality", "Conditionality"},
		{"pointCount", "Point count"},
		{"onDiagram", "shown point count"},
		
		{"SolverErrorMessage", "Error in calculation"},
		{"PreprocErrorMessage", "Error in preprocessor"},
		{"GraphErrorMessage", "Error in plot rendering"},
		{"meth", "Method"},
		{"method", ""},
		{"methodParam", "Number of iterations"},
		{"initialEstimate", "Initial estimate"},
		{"fun", "Function set"},
		{"func", "Basis"},
		{"funcCount", "Number of functions"},
		{"norm", "Euclidian norm"},
		{"matrix", "Weight matrix"},
		{"initialEstimateTable", "Initial estimate"},
		{"table", "Table"},
		{"xYPoints",""},
		{ "dataSource", "Data source"},
		{ "fileBlock", "Data import from a file"},
		{ "filePath", "Path"},
		{ "functionBlock", "Data import from a function"},
		{ "function", "Function to fit f(x)"},
		{ "xInterval", "x interval"},
		{ "eI", "i="},
		{ "piecewiseLinearTg", "tg(a)="},
		{ "grid", "grid"},
		{ "countNode", "Node count"},
		{ "xVisualInterval", "Visualization interval"},
		{ "autostart", "Recompute automatically"},
		{ "funcPiecewiseLinear", "piecewise linear"},
		{ "srcFunc", "formula"},
		{ "srcFile", "import from file"},
		{ "srcManual", "textual input"},
		{"Browse...", "Browse..."}
		};
	}
}
