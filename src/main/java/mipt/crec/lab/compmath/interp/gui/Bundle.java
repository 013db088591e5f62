/*
 * English resource table mapping keys to display text for the interpolation lab. The keys match
 * form field names, result keys and error keys used by the code: storeResult writes errorLebesgue,
 * and AlgorithmFormDelegate passes GUIAbsentMethodErrorMessage and NeedSpecialGrid to showError.
 */
package mipt.crec.lab.compmath.interp.gui;

public class Bundle extends mipt.common.Bundle_en
{
	protected Object[][] initContents()
	{
		// Keys with empty text, such as ErrorPlotType, xYPoints and mistakeType, get no visible
		// label; ErrorPlotType0 and ErrorPlotType1 name the two error plot options, the
		// approximation error and the Lebesgue function.
		return new Object[][] {
			{"ParamsModuleTip", "Task parameters"},
			{"SolutionModuleTip", "Interpolation and its error"},
			{"FuncTooltip", "Interpolation (red), data and initial function (blue)"},
			{"ErrorTooltip", "Absolute difference between approximation and initial function"},
			{"ErrorLebesgueTooltip", "Lebesgue function"},

			{"solution", "Point count"},
			{"onDiagram", "point count on plots"},
			{"error", "Maximum error"},
			{"errorLebesgue", "Lebesgue constant"},

			{"GUIAbsentMethodErrorMessage", "Method implementation is absent"},
			{"NeedSpecialGrid", "This method required special grid"},
			{"CantChangeGrid", 	"Can't change grid with the chosen method"},
			
			{"ImpossibleFieldValue", "Inadmissible field value"},
			{"SolverErrorMessage", "Error in interpolator calculation"},
			{"PreprocErrorMessage", "Error in preprocessor"},
			{"GraphErrorMessage", "Error in plot rendering"},
			
			{"ErrorPlotType", ""},
			{"ErrorPlotType0", "Error of function approximation"}, 
			{"ErrorPlotType1", "Lebesgue function for the given grid"},

			{"table", "Table"},
			{"xYPoints", ""},
			{"dataSource", "Data source"},

			{"fileBlock", "Data import from a file"},
			{"filePath", "Path"},
			{"functionBlock", "Data import from a function"},
			{"function", "Function to interpolate f(x)"},
			{"xInterval","x interval"},
			{"eI", "i="},
			{"piecewiseLinearTg", "tg(a)="},			
			{"grid", "grid"},
			{"countNode", "Node count"},
			{"xVisualInterval", "Visualization interval"},

			{"algorithm", "Numerical method"},
			{"method", "Selected method"},
			{"methodParams", "Parameters"},

			{"disturbance", "Table values disturbance"},
			{"mistakeType", ""},
			{"mistake", "Disturbance magnitude"},

			{"autostart", "Recompute automatically"},
			
			{"funcPiecewiseLinear", "piecewise linear"},
			{"srcFunc", "formula"},
			{"srcFile", "import from file"},
			{"srcManual", "textual input"},
			{"Browse...", "Browse..."},

		};
	}
}
