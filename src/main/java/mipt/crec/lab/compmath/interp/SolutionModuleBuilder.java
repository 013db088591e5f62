/*
 * Builds the solution module: a computing-graph module driven by a new SolutionDelegate,
 * identified as "Interp_SolutionModule" so the parameters builder can find it, and shown through
 * SolutionModuleView.
 */
package mipt.crec.lab.compmath.interp;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.compmath.interp.gui.SolutionModuleView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

public class SolutionModuleBuilder extends AbstractDataModuleBuilder
{
	public SolutionModuleBuilder()
	{

	}
	
	protected Module createModule()
	{
		return new ComputingGraphDataModule(new SolutionDelegate())
		{
			public String getID()
			{
				return "Interp_SolutionModule";
			}
		};
	}
	
	protected ModuleView createView()
	{
		return new SolutionModuleView();
	}
}
