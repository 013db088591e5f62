/*
 * English text table for the lab. Each row pairs a key with its text. DefaultPrecisions maps to an
 * array of three names whose order matches the precision indices in ParamsModule.getMantissa.
 */
package mipt.crec.lab.compmath.numdiff.gui;

public class Bundle extends mipt.common.Bundle_en {

	protected Object[][] initContents() {
		// The first entry uses the English sentence itself as its key.
		return new Object[][] {
				{"Use up/down keys for quick value change",
					"Use up/down keys for quick value change"},
				{"ParamsModuleTip", "Task parameters"},
				{"GraphsModuleTip", "Derivative and its error"},
				{"FuncTooltip", "Numerical (red) and symbolic (blue) derivatives"},
				{"DiffTooltip", "Error - difference between numerical and"+
							" symbolic derivatives"},
				{ "StepTooltip", "Dependence of error (at interval's center)"+
									" on differentiation step"},
			{"DerivativeError", "Error in derivative calculation"},
			{"InfiniteError","Error: infinite derivative"},
			{"GraphError", "Error in plot rendering"},
			{"ErrorNorm", "Maximum error"},
			{"OptimalStep","Optimal step"},
				{ "MinimalError", "error"},
				{"FunctionLabel", "Function to differentiate f(x)"},
		{"ParseError", "Error in function"},
				{"CorrectFormula", "Correct the formula"},
		{"DerivativeLabel","Derivative:"},
		{"MagnitudeOf","Magnitude of "},
		{ "thDerivativeAt", "-th derivative at x="},
				{"functionItself", "function itself at that x"},
				{"SymbolicDerivativeError", "Can't find derivative formula"},
		{"LimitsLabel", "Interval of x"},
		{"StepLabel", "Step of differentiation h"},
		{"OrderLabel", "Order of diff. formula  "},
		{"FormulaLabel", "  formula:"},
		{"PrecisionLabel", "Computer's number precision"},
		{"MantissaLabel", "  decimal digits in number:"},
				{"SettingsLabel", "Method settings"},
		{"DefaultPrecisions", new String[] {"Single","Double","Arbitrary"}},
		{"AutoRecountLabel", "Recompute automatically"}
		};		
	}
}
