package mipt.math;

/**
 * Scalar number of double value that counts the arithmetic operations (+, -, *, /, inverse)
 * done with it in the {@link Count} shared by all such numbers; sign changes and copies are not counted.
 */

public class CountScalarNumber extends Number {
  
  private static final Count count = new Count();
  
  private double value;
  
  /**
   * Creates CountScalarNumber with value = <code>value</code>.
   */
  public CountScalarNumber(double value) {
    this.value = value;
    count.use();
  }
  
  /**
   * Creates CountScalarNumber with value = <code>Double.parseDouble(value)</code>
   * @throws NumberFormatException
   */
  public CountScalarNumber(String value) throws NumberFormatException {
    this(Double.parseDouble(value));
  }
  
  /**
   * Returns the count of operations of all CountScalarNumbers.
   */
  public static Count getCount() {
    return count;
  }
  
  public Number copy() {
    return new CountScalarNumber(value);
  }
  
  public final int getType() {
    return SCALAR_NUMBER;
  }
  
  public final double doubleValue() {
    return value;
  }
  
  public final double squareValue() {
    return value*value;
  }
  
  public int compareTo(Number number) {
    return compare(value, number.doubleValue());
  }
  
  public final Number add(Number a) {
    count.operationDone();
    value += a.doubleValue();
    return this;
  }
  
  public final Number mult(Number a) {
    count.operationDone();
    value *= a.doubleValue();
    return this;
  }
  
  public final Number minus(Number a) {
    count.operationDone();
    value -= a.doubleValue();
    return this;
  }
  
  public final Number divide(Number a) {
    count.operationDone();
    checkDivision(value, a.doubleValue());
    value /= a.doubleValue();
    return this;
  }
  
  public final Number setMinus() {
    value = -value;
    return this;
  }
  
  public final Number setInverse() {
    count.operationDone();
    checkDivision(1.0, value);
    value = 1.0/value;
    return this;
  }
  
  public String toString() {
    return toString(value);
  }
  
}
