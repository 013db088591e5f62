/*
 * Completes a built data module by subscribing its view, and optionally other listeners, to data
 * models so that they receive change events.
 */
package mipt.crec.lab.data;

import mipt.crec.lab.AbstractModuleBuilder;
import mipt.crec.lab.Module;
import mipt.data.event.DataModelListener;
import mipt.data.event.SingleDataModel;

public abstract class AbstractDataModuleBuilder extends AbstractModuleBuilder
{
	public void completeModule(Module module)
	{
		// A view that does not implement DataModuleView fails this cast.
		completeModule((DataModule) module, (DataModuleView) module.getView());
	}
	
	protected void completeModule(DataModule module, DataModuleView view)
	{
		if(view == null) return;
		link(module.getDataModel(), view);
	}

	public static void link(SingleDataModel model, DataModelListener listener)
	{
		model.addDataModelListener(listener);
	}
	
	public static void linkOther(String moduleID, DataModule thisModule, DataModelListener listener)
	{
		// The other module must be found, since getOtherModule's result is used directly.
		link(thisModule.getOtherModule(moduleID).getDataModel(), listener);
	}
}
