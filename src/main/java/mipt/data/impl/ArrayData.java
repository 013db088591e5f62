/*
 * Keeps field values in an array whose positions match a list of field names; the indexed base
 * class turns a name into its index, and get and set here work on that slot.
 */
package mipt.data.impl;

import java.util.List;

import mipt.data.MutableComparableData;
import mipt.data.indexed.IndexedAbstractData;

/**
 * Data of an array of values and a list of their field names.
 */
public class ArrayData extends IndexedAbstractData {

  protected Object[] fields;

  protected List fieldNames;

  public ArrayData(Object[] fields, List fieldNames) {
    this.fields = fields;
    this.fieldNames = fieldNames;
  }

  /** All fields null. */
  public ArrayData(List fieldNames) {
    // The array gets one null slot per name, so values and names stay the same length.
    this(new Object[fieldNames.size()], fieldNames);
  }

  public List getFieldNamesList() {
    return fieldNames;
  }

  protected Object get(int index) {
    return fields[index];
  }

  protected boolean set(Object value, int index) {
    fields[index] = value;
    return true;
  }

  public MutableComparableData copy() {
    // The values array is cloned, but the names list and the values themselves are shared with the
    // copy.
    return new ArrayData(fields.clone(), fieldNames);
  }
}
