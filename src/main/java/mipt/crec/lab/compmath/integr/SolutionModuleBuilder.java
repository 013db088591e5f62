/*
 * Builds the solution module of the integration lab: a graph-capable computing data module driven
 * by a new SolutionDelegate, shown in a SolutionModuleView. Its ID must match the name
 * ParamsModuleBuilder looks up.
 */
package mipt.crec.lab.compmath.integr;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.compmath.integr.gui.SolutionModuleView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

public class SolutionModuleBuilder
	extends AbstractDataModuleBuilder {
	protected Module createModule() {
		return new ComputingGraphDataModule(new SolutionDelegate() ) {
		    public String getID()		{return "Integr_SolutionModule";}
		};
	}

	protected ModuleView createView() {
		return new SolutionModuleView();
	}
}
