package mipt.data.event;

import mipt.data.DataWrapper;
import mipt.data.MutableData;

/**
 * Model holding one data: its setters change the data and tell the listeners.
 */
public interface SingleDataModel extends MutableData {

  DataWrapper getData();

  void setData(DataWrapper data);

  void addDataModelListener(DataModelListener listener);
}
