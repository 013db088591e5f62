package mipt.math;

/**
 * Immutable constant of the kind and value of a delegate number: operations on it return new numbers.
 */

public class ConstantNumber extends Number {
  
  private Number delegate;
  
  /**
   * Creates a constant with the kind and value of <code>delegate</code>,
   * which must not be changed afterwards.
   */
  public ConstantNumber(Number delegate) {
    this.delegate = delegate;
  }
  
  /**
   * Returns the number that holds the value of this constant (it must not be changed).
   */
  public final Number getDelegate() {
    return delegate;
  }
  
  public final Number copy() {
    return delegate.copy();
  }
  
  public final int getType() {
    return delegate.getType();
  }
  
  public final double doubleValue() {
    return delegate.doubleValue();
  }
  
  public final double squareValue() {
    return delegate.squareValue();
  }
  
  public double modulusValue() {
    return delegate.modulusValue();
  }
  
  public int compareTo(Number number) {
    return delegate.compareTo(number);
  }
  
  public final Number add(Number a) {
    return add(this, a);
  }
  
  public final Number mult(Number a) {
    return mult(this, a);
  }
  
  public final Number minus(Number a) {
    return minus(this, a);
  }
  
  public final Number divide(Number a) {
    return divide(this, a);
  }
  
  public final Number setMinus() {
    return copy().setMinus();
  }
  
  public final Number setInverse() {
    return copy().setInverse();
  }
  
  public String toString() {
    return delegate.toString();
  }
  
}
