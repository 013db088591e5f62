/*
 * Editor state for a DataWrapper. data is the original, and current is a mutable copy that
 * receives the edits, so comparing the two shows whether anything changed.
 */
package mipt.aaf.edit.data;

import mipt.aaf.edit.AbstractEditor;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.TypedFieldData;

public abstract class AbstractDataEditor extends AbstractEditor implements DataEditor
{
  
  protected MutableComparableData current;
  protected DataWrapper data = null;

  
  public Object get()
  {
    return data;
  }
  
  public final boolean set(Object obj)
  {
  	return setData((DataWrapper)obj);
  }

  /**
   * Compares by identity only, so an equal but distinct wrapper counts as different.
   */
  public boolean hasTheSame(Object obj)
  {
    if(obj == data)
      return true;
    return false;
  }
  
  public final MutableComparableData getCurrent()
  {
    return current;
  }
  
  public final DataWrapper getData()
  {
    return data;
  }

  /**
   * A MutableComparableData is copied whole; any other wrapper has its contents copied. newData
   * must not be null.
   */
  protected void putCurrent(DataWrapper newData)
  {
    current = newData instanceof MutableComparableData ? ((MutableComparableData)newData).copy()
                                              : newData.getContents().copy();
  }

  /**
   * Returns -1 when saveChanges vetoes the switch and 0 for null, keeping the old data. It returns
   * 1 after storing the new data with current cleared, so the caller must build a fresh copy.
   */
  protected int putData(DataWrapper newData)
  {
    if(saveChanges())
      return -1;
    setUnchanged();
    if(newData == null)
      return 0;
    data = newData;
    current = null;
    return 1;
  }

  public final Data getDataField(DataWrapper newData, String dataType, String fieldName)
  {
    return ((TypedFieldData)newData).getData(dataType, fieldName);
  }
}
