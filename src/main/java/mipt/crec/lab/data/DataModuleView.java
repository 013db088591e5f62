/*
 * Marks a module view that also listens for data model events.
 */
package mipt.crec.lab.data;

import mipt.crec.lab.gui.ModuleView;
import mipt.data.event.DataModelListener;

public interface DataModuleView extends ModuleView, DataModelListener
{
}
