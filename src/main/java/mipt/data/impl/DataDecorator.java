/*
 * Forwards reads, writes, field names, type, field equality, copying and text to a wrapped data,
 * so a subclass overrides only what it changes.
 */
package mipt.data.impl;

import mipt.data.AbstractData;
import mipt.data.MutableComparableData;

/**
 * Data that passes everything to its contents; subclasses change some fields.
 */
public class DataDecorator extends AbstractData {

  protected MutableComparableData contents;

  /**
   * Leaves contents null, so a subclass has to set it before any call, since every method here
   * reads it.
   */
  public DataDecorator() {
  }

  public DataDecorator(MutableComparableData contents) {
    this.contents = contents;
  }

  public final MutableComparableData getContents() {
    return contents;
  }

  public Object get(String field) {
    return contents.get(field);
  }

  public boolean set(Object value, String field) {
    return contents.set(value, field);
  }

  public String[] getFieldNames() {
    return contents.getFieldNames();
  }

  public String getType() {
    return contents.getType();
  }

  public boolean isFieldEqual(Object value1, Object value2) {
    return contents.isFieldEqual(value1, value2);
  }

  /** Copy of the contents. */
  public MutableComparableData copy() {
    // The result is a copy of the contents alone, not a decorator over it.
    return contents.copy();
  }

  public String toString() {
    return contents.toString();
  }
}
