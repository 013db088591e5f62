/*
 * Turns data model events into simpler data callbacks for module views. Events whose source is
 * this view are dropped, so the view does not handle its own changes twice. Only dataChanged must
 * be implemented.
 */
package mipt.crec.lab.data;

import mipt.crec.lab.gui.AbstractModuleView;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;

public abstract class AbstractDataModuleView extends AbstractModuleView implements DataModuleView
{
	protected final Data getData()
	{
		// Reads through the module's model, which may create and load it on first access.
		return ((DataModule) getModule()).getDataModel().getData();
	}
	
	public void dataAdded(DataModelEvent e)
	{
		if(e.getSource()==this) return;
		dataAdded(e.getData());
	}
	
	public void dataChanged(DataModelEvent e)
	{
		if(e.getSource()==this) return;
		dataChanged(e.getData());
	}
	
	public void dataRemoved(DataModelEvent e)
	{
		if(e.getSource()==this) return;
		dataRemoved(e.getData());
	}

	public abstract void dataChanged(Data data);
	
	public void dataAdded(Data data) {}
	
	public void dataRemoved(Data data) {}
}
