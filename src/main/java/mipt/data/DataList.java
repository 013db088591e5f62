package mipt.data;

/**
 * Ordered data set.
 */
public interface DataList extends DataSet {

  Data getData(int index);

  void add(int index, Data data);

  /** Puts the data at the index in place of the one there. */
  void set(int index, Data data);

  /** Removes the data at the index and returns it. */
  Data removeData(int index);

  int indexOf(Data data);
}
