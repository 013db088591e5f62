package mipt.data;

/**
 * Collection of data.
 */
public interface DataSet extends Cloneable {

  /** Iterator over the data of a set. */
  interface Iterator {

    boolean hasNext();

    Data next();
  }

  Iterator dataIterator();

  int size();

  boolean isEmpty();

  boolean add(Data data);

  boolean remove(Data data);

  void clear();

  Data[] toArray();

  /** Shallow copy: a new set of the same data. */
  Object clone();
}
