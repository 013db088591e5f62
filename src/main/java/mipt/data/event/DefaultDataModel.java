package mipt.data.event;

import java.util.ArrayList;

import mipt.data.Data;
import mipt.data.DataWrapper;

/**
 * Single data model that gets its data from initData() when first asked and fires dataChanged
 * (event type 1, a change of fields) to its listeners when a field is set through it.
 * Setting the whole data fires nothing: whoever sets it tells the views (event type 0).
 */
public class DefaultDataModel implements SingleDataModel {

  private DataWrapper data;

  private ArrayList<DataModelListener> listeners = new ArrayList<DataModelListener>();

  /** The data of a model that has none yet: null here. */
  protected DataWrapper initData() {
    return null;
  }

  public final DataWrapper getData() {
    if (data == null) data = initData();
    return data;
  }

  public final boolean isDataNull() {
    return data == null;
  }

  public void setData(DataWrapper data) {
    this.data = data;
  }

  public void addDataModelListener(DataModelListener listener) {
    listeners.add(listener);
  }

  public void fireDataChanged() {
    fireDataChanged(data, this);
  }

  /** Tells every listener that the data changed, as an event from the source. */
  public void fireDataChanged(Data data, Object source) {
    DataModelEvent e = new DataModelEvent(source, 1, data, null);
    for (DataModelListener listener : new ArrayList<DataModelListener>(listeners))
      listener.dataChanged(e);
  }

  public boolean set(Object value, String field) {
    return changed(getData().set(value, field));
  }

  public boolean setInt(int value, String field) {
    return changed(getData().setInt(value, field));
  }

  public boolean setDouble(double value, String field) {
    return changed(getData().setDouble(value, field));
  }

  public boolean setBoolean(boolean value, String field) {
    return changed(getData().setBoolean(value, field));
  }

  public boolean setFields(Object[] fields) {
    return changed(getData().setFields(fields));
  }

  private boolean changed(boolean changed) {
    if (changed) fireDataChanged();
    return changed;
  }
}
