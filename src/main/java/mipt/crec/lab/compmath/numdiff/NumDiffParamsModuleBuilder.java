/*
 * Creates the parameters module and its view, then registers the view as a listener on the
 * module's own data model.
 */
package mipt.crec.lab.compmath.numdiff;

import mipt.crec.lab.AbstractModuleBuilder;
import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.numdiff.gui.ParamsModuleView;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.ModuleView;

public class NumDiffParamsModuleBuilder extends AbstractModuleBuilder {
	protected Module createModule() {
		return new ParamsModule();
	}
	protected ModuleView createView() {
		ParamsModuleView viewModule = new ParamsModuleView();
		return viewModule;
	}
	/**
	 * With this listener in place, values written by ParamsModule's update methods reach the view.
	 */
	public void completeModule(Module module) {
		((DataModule) module).getDataModel().addDataModelListener((DataModuleView) module.getView());						
	}
}
