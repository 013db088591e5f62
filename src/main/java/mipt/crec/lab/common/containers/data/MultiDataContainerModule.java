package mipt.crec.lab.common.containers.data;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.data.DataModule;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.impl.DefaultDataWrapper;

/**
 * An example of lab module that can be marked by its data
 * and can contain other data modules.
 */
public class MultiDataContainerModule extends DataContainerModule
{
  /**
   * Each child gets the field of this module's data named after the child. Data that is not a
   * DataWrapper is wrapped, and must then be MutableComparableData.
   */
  protected DataWrapper getDataField(DataModule child, DataWrapper parentData)
  {
    // Find proper data for child.
    Data data = getDataModel().getData().getData(getDataFieldName(child));
    if (data instanceof DataWrapper)
        return (DataWrapper) data;
    else
        return new DefaultDataWrapper((MutableComparableData) data);
  }

  /**
   * Short ID without a trailing "Module", lower-cased: e.g. "OpticsModule" gives "optics".
   */
  protected String getDataFieldName(DataModule module)
  {
    String moduleID = DefaultEnvironment.getTop().getShortModuleID(module, false);
    if (moduleID.endsWith("Module")) moduleID = moduleID.substring(0, moduleID.length() - "Module".length ());
    return moduleID.toLowerCase();
  }
}
