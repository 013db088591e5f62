/*
 * Creates the graphs module and its view. completeModule subscribes the module to changes in the
 * parameters module's data, and it starts a first computation right away when automatic
 * recomputation is on.
 */
package mipt.crec.lab.compmath.numdiff;

import mipt.crec.lab.AbstractModuleBuilder;
import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.numdiff.gui.GraphsModuleView;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.ModuleView;

public class NumDiffGraphsModuleBuilder extends AbstractModuleBuilder {
	protected Module createModule() {
		return new GraphsModule();
	}
	protected ModuleView createView() {
		GraphsModuleView viewModule = new GraphsModuleView();
		return viewModule;
	}
	public void completeModule(Module module) {
		// Finds the sibling by the ID that ParamsModule.getID builds with the "NumDiff_" prefix.
		DataModule m = ((DataModule) module).getOtherModule(
					"NumDiff_ParamsModule");		
		m.getDataModel().addDataModelListener((GraphsModule) module);
		// Without this initial event, the graphs would stay empty until the first parameter edit.
		if (m.getDataModel().getData().getBoolean(ParamsModule.AUTOCALC))
			AbstractDataModule.fireModelChanged(m, null);
	}
}
