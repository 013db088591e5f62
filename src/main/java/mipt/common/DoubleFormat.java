package mipt.common;

/**
 * A format of double numbers with one size parameter (digits or length, as the format defines it).
 */
public interface DoubleFormat {
  
  /**
   * Returns the text of the number.
   */
  String format(double d);
  
  /**
   * Returns an independent copy of this format.
   */
  DoubleFormat copy();
  
  /**
   * Sets the size of the format (e.g. the number of fraction digits or the text length).
   */
  void setSize(int size);
}
