/*
 * Builds the Errors solution module around a SolutionDelegate, under the ID the params module
 * looks up, with its own view.
 */
package mipt.crec.lab.compmath.errors;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.compmath.errors.gui.SolutionModuleView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;
import mipt.math.function.set.MathFactory;

public class SolutionModuleBuilder extends AbstractDataModuleBuilder
{
	protected Module createModule()
	{
		return new ComputingGraphDataModule(new SolutionDelegate()) {
			public String getID() { return "Errors_SolutionModule"; }

			public void setMathFactory(MathFactory manager, boolean isPreliminary)
			{
				// On a preliminary factory the "number" part of the view is updated before the
				// factory is passed on.
				if (isPreliminary) updateView("number");
				super.setMathFactory(manager, isPreliminary);
			}
		};
	}

	protected ModuleView createView()
	{
		return new SolutionModuleView();
	}
}
