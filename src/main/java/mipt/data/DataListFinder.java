package mipt.data;

/**
 * List that finds the index of its data by a field value.
 */
public interface DataListFinder extends DataFinder {

  /** Index of the first data whose field equals the value, or -1. */
  int indexOfDataWith(String field, Object value);
}
