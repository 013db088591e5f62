/*
 * Supplies the English interface texts for the errors lab as key/text pairs. The keys are the
 * names that the form and plot views look up: field names, tooltip keys, error messages and
 * result-label parts.
 */
package mipt.crec.lab.compmath.errors.gui;

/**
 * Builds on the shared English bundle. Bundle_en below adds nothing, so the English locale
 * resolves to these same texts.
 */
public class Bundle extends mipt.common.Bundle_en
{
    protected Object[][] initContents()
    {
	    // Some texts are prefixes that code completes. The form delegate appends order minus one
	    // and the expansion point to Series, so order 6 at x0=0 reads as max power 5. The solution
	    // view puts lastTermX before the x value of the discarded term.
	    return new Object[][]
	    {
	        {"ParamsModuleTip", "Task parameters"},
	        {"SolutionModuleTip", "Taylor series sum and its error"},
	        {"FuncTooltip", "Taylor series (red) and initial function (blue)"},
	        {"DiffTooltip", "Error: function minus series (black) and discarded series term (red)"},
	        {"error", "Max. error"},
	        {"lastTermMagnitude", "discarded term"},
	        {"lastTermX", "at x="},
	        {"termCount", "Term count"},
	        {"SolverErrorMessage", "Error in series calculation"},
	        {"PreprocErrorMessage", "Error in preprocessor"},
	        {"GraphErrorMessage", "Error in plot rendering"},
	        {"function", "Function to expand f"},
	        {"xInterval", "x interval"},
	        {"xPoint", "Point to expand around"},
	        {"order", "Number of series' terms"},
	        {"sumDirection", "Summation "},
	        {"accuracyRegime", "Obtain the given accuracy"},
	        {"accuracyRegimeTip", "Is possible only for summation from the first term"},
	        {"accuracy", "accuracy"},
	        {"Series", "Series: max.power="},
	        {"ParseError", "Error in function"},
	        {"number", "Number properties"},
	        {"autostart", "Recompute automatically"},
	    };
    }
}
