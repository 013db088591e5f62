/*
 * Behaves as PoissonFormView, and additionally supplies the key words and full field names that
 * the base view treats as not necessary. These include the isErrorRelative flag under both
 * convergence variants.
 */
package mipt.crec.lab.compmath.poisson.gui;

import java.util.Arrays;
import java.util.List;

public class ProblemView extends PoissonFormView 
{
	@Override
	protected List getListOfNotNecessaryKeyWords() 
	{
		return Arrays.asList(new String[] { "class", "constructorClass",
				"selected", "title", "argumentNames" }); 
	}

	@Override
	protected List getListOfNotNecessaryFieldNames() 
	{
		return Arrays.asList(new String[] { 
				"method.linAESolver.iterative.convergence.noFalseConvergenceConsideration.constructor.isErrorRelative",
				"method.linAESolver.iterative.convergence.falseConvergenceConsideration.constructor.isErrorRelative"
				}); 
	}	
}
