package mipt.data;

/**
 * Data set that can be copied and compared element by element (equals).
 */
public interface MutableComparableDataSet extends DataSet {

  /** Copy holding the same data in a separate set. */
  MutableComparableDataSet copy();
}
