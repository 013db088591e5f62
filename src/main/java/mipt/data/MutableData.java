package mipt.data;

/**
 * Setters of data fields; each returns false if the value was not accepted.
 */
public interface MutableData {

  boolean set(Object value, String field);

  boolean setInt(int value, String field);

  boolean setDouble(double value, String field);

  boolean setBoolean(boolean value, String field);

  /** Sets all fields in the order of the field names. */
  boolean setFields(Object[] fields);
}
