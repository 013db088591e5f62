/*
 * Builds the problem child: a ProblemModule paired with a ProblemView, and the first builder in
 * PoissonInitializer's list.
 */
package mipt.crec.lab.compmath.poisson;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.poisson.gui.ProblemView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

/**
 * Builder for ProblemModule.
 *  
 */
public class ProblemModuleBuilder extends AbstractDataModuleBuilder
{
	protected Module createModule()
	{
		return new ProblemModule();
	}
	
	protected ModuleView createView()
	{
		return new ProblemView();
	}
}
