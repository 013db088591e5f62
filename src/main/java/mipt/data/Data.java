package mipt.data;

/**
 * Record of named fields, read as plain values or through the typed getters.
 */
public interface Data {

  /** Value of the field, or null if absent. */
  Object get(String field);

  /** Value as a string: null for absent, else its text. */
  String getString(String field);

  /** Value as int: numbers are truncated, strings parsed, absent gives 0. */
  int getInt(String field);

  /** Value as double: strings are parsed, absent gives NaN. */
  double getDouble(String field);

  /** Value as boolean: strings "true" (any case); absent gives false. */
  boolean getBoolean(String field);

  /** Value that is itself a data (or null). */
  Data getData(String field);

  /** Value that is a set of data (or null). */
  DataSet getDataSet(String field);

  String[] getFieldNames();

  /** Values of all fields in the order of getFieldNames(). */
  Object[] getFields();

  /** Kind of the data (e.g. "VARIANT", "METHOD"), or null. */
  String getType();

  /** Whether two values of a field are equal (arrays by their elements). */
  boolean isFieldEqual(Object value1, Object value2);
}
