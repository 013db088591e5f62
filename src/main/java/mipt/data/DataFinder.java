package mipt.data;

/**
 * Set that finds its data by a field value.
 */
public interface DataFinder {

  /** First data whose field equals the value, or null. */
  Data findDataWith(String field, Object value);
}
