/*
 * Creates the Fit solution module, a ComputingGraphDataModule driven by a SolutionDelegate, and
 * pairs it with a SolutionModuleView.
 */
package mipt.crec.lab.compmath.fit;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.compmath.fit.gui.SolutionModuleView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

public class SolutionModuleBuilder extends AbstractDataModuleBuilder
{
	/**
	 * Creates a ComputingGraphDataModule with computing delegate of type SolutionDelegate
	 * whose id is "Fit_SolutionModule"
	 */
	protected Module createModule()
	{
		// The ID "Fit_SolutionModule" must match the string ParamsModuleBuilder uses to find this
		// module and to bind its number-field creator.
		return new ComputingGraphDataModule(new SolutionDelegate())
		{
			public String getID()
			{
				return "Fit_SolutionModule";
			}
		};
	}

	protected ModuleView createView()
	{
		return new SolutionModuleView();
	}
}
