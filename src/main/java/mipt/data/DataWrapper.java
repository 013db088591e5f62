package mipt.data;

/**
 * Identified holder of data contents: reads and writes go to the contents.
 */
public interface DataWrapper extends MutableComparableData {

  MutableComparableData getContents();

  int getId();

  /** Sets the fields of the contents to those of the given data; false if one is refused. */
  boolean changeAs(Data data);
}
