package mipt.data;

/**
 * Data whose fields are read knowing the type of the data they hold.
 */
public interface TypedFieldData extends Data {

  Object get(String fieldType, String field);

  Data getData(String fieldType, String field);

  DataSet getDataSet(String fieldType, String field);
}
