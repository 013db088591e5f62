/*
 * Implements the typed getters and setters over a subclass's get, set and getFieldNames. Equality
 * compares field names and values. Conversions accept stored numbers or text, and an absent field
 * gives a default instead of failing.
 */
package mipt.data;

import java.util.Arrays;
import java.util.Objects;

/**
 * Base of data: the typed getters and setters over get and set, field-wise equality.
 */
public abstract class AbstractData implements MutableComparableData {

  public String getString(String field) {
    Object value = get(field);
    return value == null ? null : value.toString();
  }

  public int getInt(String field) {
    Object value = get(field);
    // An absent field gives 0. Numbers are truncated, and text is trimmed and parsed, so " 12 "
    // gives 12, while "1.5" throws NumberFormatException.
    if (value == null) return 0;
    if (value instanceof Number) return ((Number) value).intValue();
    return Integer.parseInt(value.toString().trim());
  }

  public double getDouble(String field) {
    Object value = get(field);
    // An absent field gives NaN, so a missing value is not taken for zero.
    if (value == null) return Double.NaN;
    if (value instanceof Number) return ((Number) value).doubleValue();
    return Double.parseDouble(value.toString().trim());
  }

  public boolean getBoolean(String field) {
    Object value = get(field);
    if (value == null) return false;
    if (value instanceof Boolean) return ((Boolean) value).booleanValue();
    // Any text other than "true" in some case gives false.
    return Boolean.parseBoolean(value.toString().trim());
  }

  public Data getData(String field) {
    // A value that is not a Data throws ClassCastException.
    return (Data) get(field);
  }

  public DataSet getDataSet(String field) {
    return (DataSet) get(field);
  }

  public String getType() {
    return null;
  }

  public Object[] getFields() {
    String[] names = getFieldNames();
    Object[] fields = new Object[names.length];
    for (int i = 0; i < names.length; i++)
      fields[i] = get(names[i]);
    return fields;
  }

  public boolean setInt(int value, String field) {
    return set(Integer.valueOf(value), field);
  }

  public boolean setDouble(double value, String field) {
    return set(Double.valueOf(value), field);
  }

  public boolean setBoolean(boolean value, String field) {
    return set(Boolean.valueOf(value), field);
  }

  public boolean setFields(Object[] fields) {
    String[] names = getFieldNames();
    boolean result = true;
    for (int i = 0; i < names.length; i++)
      result &= set(fields[i], names[i]);
    return result;
  }

  public boolean isFieldEqual(Object value1, Object value2) {
    // deepEquals compares arrays, nested ones too, by their elements.
    return Objects.deepEquals(value1, value2);
  }

  /** Equal to a data with the same field names and equal field values. */
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof Data)) return false;
    Data data = (Data) obj;
    String[] names = getFieldNames();
    // Names must match in the same order.
    if (!Arrays.equals(names, data.getFieldNames())) return false;
    for (int i = 0; i < names.length; i++)
      if (!isFieldEqual(get(names[i]), data.get(names[i]))) return false;
    return true;
  }

  /** Hash of the field names only, so that it does not change with the values. */
  public int hashCode() {
    // Data that are equal have equal names, so this hash agrees with equals.
    return Arrays.hashCode(getFieldNames());
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (getType() != null) sb.append(getType());
    sb.append('{');
    String[] names = getFieldNames();
    for (int i = 0; i < names.length; i++) {
      if (i > 0) sb.append(", ");
      Object value = get(names[i]);
      // Object arrays are printed element by element, nested ones too.
      sb.append(names[i]).append('=').append(value instanceof Object[] ? Arrays.deepToString((Object[]) value) : value);
    }
    return sb.append('}').toString();
  }
}
