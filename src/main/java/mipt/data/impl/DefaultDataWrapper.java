/*
 * Adds a type and an id to the data it wraps, with an id of -1 when none is given. changeAs copies
 * another data's fields into the contents.
 */
package mipt.data.impl;

import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.TypedFieldData;

/**
 * Wrapper of contents with its own type (or that of the contents) and id;
 * its typed fields are those of the contents.
 */
public class DefaultDataWrapper extends DataDecorator implements DataWrapper, TypedFieldData {

  protected String type;

  protected int id;

  public DefaultDataWrapper(MutableComparableData contents) {
    this(contents, null, -1);
  }

  public DefaultDataWrapper(MutableComparableData contents, String type, int id) {
    super(contents);
    this.type = type;
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    // A null type falls back to the contents' type.
    return type != null ? type : contents.getType();
  }

  public boolean changeAs(Data data) {
    String[] names = data.getFieldNames();
    boolean result = true;
    for (int i = 0; i < names.length; i++) {
      Object value = data.get(names[i]);
      // Only fields that differ by isFieldEqual are set; a refused set makes the result false, but
      // the loop still sets the remaining fields.
      if (!contents.isFieldEqual(value, contents.get(names[i])))
        result &= contents.set(value, names[i]);
    }
    return result;
  }

  /**
   * The field type is ignored: typed reads go to the plain field getters.
   */
  public Object get(String fieldType, String field) {
    return get(field);
  }

  public Data getData(String fieldType, String field) {
    return getData(field);
  }

  public DataSet getDataSet(String fieldType, String field) {
    return getDataSet(field);
  }
}
