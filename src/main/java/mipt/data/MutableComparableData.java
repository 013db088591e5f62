package mipt.data;

/**
 * Data that can be changed, copied and compared field by field (equals).
 */
public interface MutableComparableData extends Data, MutableData {

  /** Copy whose fields can be changed without changing this one. */
  MutableComparableData copy();
}
