/*
 * Contract for a module that owns a single data model, accepts new data and finds other modules by
 * ID.
 */
package mipt.crec.lab.data;

import mipt.crec.lab.Module;
import mipt.data.DataWrapper;
import mipt.data.event.SingleDataModel;

public interface DataModule extends Module
{
	SingleDataModel getDataModel();
	
	public void setData(DataWrapper data);
	
	public DataModule getOtherModule(String id);
}
