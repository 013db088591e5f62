/*
 * Form view for the system and solver settings. It differs from its base only in the keywords and
 * dotted field paths it reports as not necessary: the isErrorRelative flags of both convergence
 * variants for the iterative and variational methods, the optimal parameter tau, and the matrix
 * type.
 */
package mipt.crec.lab.compmath.slae.gui;

import java.util.Arrays;
import java.util.List;

public class SystemView extends mipt.crec.lab.compmath.slae.gui.SLAEFormView
{
	@SuppressWarnings("unchecked")
	protected List getListOfNotNecessaryKeyWords() {
		return Arrays.asList(new String[]{"class", "constructorClass", "selected", "title"});
	}
	
	@SuppressWarnings("unchecked")
	protected List getListOfNotNecessaryFieldNames() {
		// Paths are dotted from the root record; each must match the data's field names exactly.
		return Arrays.asList(new String[]{
				"method.iterative.convergence.noFalseConvergenceConsideration.constructor.isErrorRelative",
				"method.iterative.convergence.falseConvergenceConsideration.constructor.isErrorRelative",
				"method.iterative.algorithm.optimalParameter.tau",
				"method.variational.convergence.noFalseConvergenceConsideration.constructor.isErrorRelative",
				"method.variational.convergence.falseConvergenceConsideration.constructor.isErrorRelative",
				"problem.matrixType"});
	}
}
