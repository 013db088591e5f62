package mipt.math;

/**
 * The arithmetic that every kind of number (scalar, float, big, complex, array ...) offers.
 */

public interface AbstractNumber {
  
  /**
   * Returns a mutable copy of this number.
   */
  Number copy();
  
  /**
   * Adds <code>a</code> to this number; returns the result, which is this number if it is mutable.
   */
  Number add(Number a);
  
  /**
   * Multiplies this number by <code>a</code>; returns the result, which is this number if it is mutable.
   */
  Number mult(Number a);
  
  /**
   * Subtracts <code>a</code> from this number; returns the result.
   */
  Number minus(Number a);
  
  /**
   * Divides this number by <code>a</code>; returns the result.
   */
  Number divide(Number a);
  
  /**
   * Changes the sign of this number; returns the result.
   */
  Number setMinus();
  
  /**
   * Replaces this number by its inverse; returns the result.
   */
  Number setInverse();
  
}
