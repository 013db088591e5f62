/*
 * Builds the solution child: a SolutionModule paired with a SolutionView, and the second builder
 * in PoissonInitializer's list.
 */
package mipt.crec.lab.compmath.poisson;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.poisson.gui.SolutionView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

/**
 * Builder for SolutionModule.
 *  
 */
public class SolutionModuleBuilder extends AbstractDataModuleBuilder
{
	protected Module createModule()
	{
		return new SolutionModule();
	}
	
	protected ModuleView createView()
	{
		return new SolutionView();
	}
}
