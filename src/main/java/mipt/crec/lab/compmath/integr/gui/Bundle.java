/*
 * English text resources for the integration lab, mapping form group and field keys, tooltips,
 * plot labels and error messages to display strings. The group and field keys match the data paths
 * the solution code reads, such as problem, algorithm, improper and accuracy.
 */
package mipt.crec.lab.compmath.integr.gui;

public class Bundle
	extends mipt.common.Bundle_en
{
	/**
	 * stepType and calculationType map to empty strings, so those fields get no label text, while
	 * ErrorPlotType0 and ErrorPlotType1 name the two error plot choices.
	 */
	protected Object[][] initContents() {
		return new Object[][] {
			{"ParamsModuleTip", "Task parameters"},
			{"SolutionModuleTip", "Integral and its error"},

			{"FuncTooltip", "Integrating approximation of function (red) and initial function (blue)"},
			{"ErrorTooltip", "Difference between partial integrals obtained with two steps differing 2 times"},
			{"ErrorOnStepTooltip", "Difference between total integrals obtained with two steps differing 2 times"},


			{"solution", "Integral"},
			{"error", "Maximum error"},

			{"SolverErrorMessage", "Error in integral calculation"},
			{"PreprocErrorMessage", "Error in preprocessor"},
			{"GraphErrorMessage", "Error in plot rendering"},

			{"ErrorPlotType", "Dependence of"},
			{"ErrorPlotType0", "local error upon coordinate"},
			{"ErrorPlotType1", "integral error upon step"},


			{"problem", "Mathematical problem"},
			{"function", "Function to integrate f(x)"},
			{"xInterval", "x interval"},

			{"algorithm", "Numerical method"},
			{"step", "Step of integration h"},
			{"method", "Quadrature formula"},

			{"improper", "Improper integrals"},
			{"defineValue", "Redefine function"},
			{"xValue", "Break point X"},
			{"yValue", "Function value at X"},

			{"accuracy", "To achieve the given accuracy"},
			{"tolerance", "Tolerance"},
			{"stepType", ""},
			{"calculationType", ""},

			{"autostart", "Recompute automatically"},

			{"integrationCount", "Steps"},
			{"onDiagram", "on the plot"},
		};  
	}

}
