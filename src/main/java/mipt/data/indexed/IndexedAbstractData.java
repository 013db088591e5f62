package mipt.data.indexed;

import java.util.List;

import mipt.data.AbstractData;

/**
 * Data whose fields are kept by index, in the order of a fixed list of field names.
 */
public abstract class IndexedAbstractData extends AbstractData {

  public abstract List getFieldNamesList();

  protected abstract Object get(int index);

  protected abstract boolean set(Object value, int index);

  public Object get(String field) {
    int index = getFieldNamesList().indexOf(field);
    return index < 0 ? null : get(index);
  }

  /** False for a field that is not in the list. */
  public boolean set(Object value, String field) {
    int index = getFieldNamesList().indexOf(field);
    return index >= 0 && set(value, index);
  }

  public String[] getFieldNames() {
    return (String[]) getFieldNamesList().toArray(new String[0]);
  }
}
