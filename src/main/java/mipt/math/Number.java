package mipt.math;

import java.math.BigDecimal;

/**
 * Class Number is a picker class, which provides unified access to
 * all kinds of mutable and immutable basic numbers.  
 * <p>
 * This class also represents LCD over all kinds of basic numbers. 
 */

public abstract class Number implements AbstractNumber, Comparable, Cloneable {
  
  /**
   * Global switch read by every Number; off by default.
   */
  private static boolean throwArithmeticExceptions = false;
  
  protected static BigDecimal maxReasonableValue = new BigDecimal(1.0E20);
  
  /**
   * SCALAR_NUMBER is a value returned by <code>getType()</code> method.
   */
  public static final int SCALAR_NUMBER = 0;
  
  private static Number zero = new mipt.math.ScalarConstant(0.0);  
  private static Number one = new mipt.math.ScalarConstant(1.0);
  
  /**
   * Returns an immutable constant zero
   */
  public static Number zero() {
    return zero;
  }
  
  /**
   * Returns an immutable constant one
   */
  public static Number one() {
    return one;
  }
  
  /**
   * Returns an immutable constant of type and precision same as in <code>sample</code>
   */
  public static final Number createConstant(Number sample, boolean isOne) {
    switch (sample.getType()) {
      case FloatNumber.FLOAT_NUMBER:
        return isOne ? FloatNumber.oneFloat() : FloatNumber.zeroFloat();
        
      case 2: // big number
        // Only sample.copy() must be a BigNumber; otherwise this throws ClassCastException.
        int p = ((BigNumber) sample.copy()).getPrecision();
        return isOne ? BigNumber.oneBig(p) : BigNumber.zeroBig(p);
        
      case SCALAR_NUMBER:
        // Checked before the exact-class test. Any other scalar class falls through to the float
        // constants.
        if (sample instanceof CountScalarNumber)
          return new ConstantNumber(new CountScalarNumber(isOne ? 1.0 : 0.0));
        if (sample.getClass() == ScalarNumber.class ||
            sample.getClass() == ScalarConstant.class)
          return isOne ? one() : zero();
        return isOne ? FloatNumber.oneFloat() : FloatNumber.zeroFloat();
        
      default:
        // Both constants are derived from sample itself, so with double-like arithmetic a zero,
        // infinite or NaN sample gives NaN rather than an exact one or zero.
        return isOne ? divide(sample, sample) : sample.copy().mult(0.0);
    }
  }
  
  /**
   * Returns a number of type and precision same as in <code>sample</code>
   * and value = <code>value</code>
   */
  public static final Number createNumber(Number sample, double value) {
    switch (sample.getType()) {
      case FloatNumber.FLOAT_NUMBER:
        return new FloatNumber(value);
        
      case 2: // big number
        return new BigNumber(value, ((BigNumber) sample.copy()).getPrecision());
        
      case SCALAR_NUMBER:
        return (sample instanceof CountScalarNumber) ? new CountScalarNumber(value) : createScalar(value);
        
      default:
        // Copies sample and shifts it by the difference. Example: sample 3, value 5 adds 2. The
        // difference is rounded in double, so sample 1e20 with value 1 gives 0.
        return sample.copy().add(value - sample.doubleValue());
    }
  }
  
  /**
   * Returns a number of type SCALAR_NUMBER and value = <code>value</code>
   */
  public static final Number createScalar(double value) {
    return new ScalarNumber(value);
  }
  
  /**
   * Returns true if ArithmeticException
   * may be thrown by methods of a Number.
   */
  public static final boolean shouldThrowArithmeticExceptions() {
    return throwArithmeticExceptions;
  }
  
  /**
   * If ArithmeticException
   * may be thrown by methods of a Number.
   */
  public static void setThrowArithmeticExceptions(boolean throwAE) {
    throwArithmeticExceptions = throwAE;
  }
  
  /**
   * Sets a maximum number which is reasonable for any calculation
   */
  public static void setMaxReasonableValue(BigDecimal maxValue) {
    maxReasonableValue = maxValue;
  }
  
  /**
   * Checks for a division by zero and throws or not an
   * ArithmeticException according to <code>throwArithmeticExceptions</code> settings.
   */
  protected static final void checkDivision(double dividend, double divisor) {
    // Only an exact zero divisor, including -0.0, is rejected, and only while the flag is on. A
    // NaN divisor passes.
    if (shouldThrowArithmeticExceptions())
      if (divisor == 0)
        if (dividend == 0.0)
          throw new ArithmeticException("Division undefined");
        else
          throw new ArithmeticException("Division by zero");
  }
  
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy(), so it never throws CloneNotSupportedException here.
    return copy();
  }
  
  public abstract Number copy();
  
  /**
   * Compares two scalar number's values using the same logic as in
   * <code>java.lang.Double::compare</code>. This is a utility method
   * which helps to implement<code>compareTo(double another)</code>
   * methods of descendant scalars.
   * 
   * @see java.lang.Double#compare
   * @return an integer according to the
   *   compare contract.
   */
  protected static final int compare(double value, double another) {
    // Orders like Double.compare: NaN equals NaN and sorts above everything, and -0.0 sorts below
    // 0.0. Equality built on it differs from ==.
    if (value < another) {
      return -1;           // Neither val is NaN, thisVal is smaller
    } else if (value > another) {
      return 1;            // Neither val is NaN, thisVal is larger
    } else {
      long thisBits = Double.doubleToLongBits(value);
      long anotherBits = Double.doubleToLongBits(another);

      return (thisBits == anotherBits ?  0 : // Values are equal
          (thisBits < anotherBits ? -1 : // (-0.0, 0.0) or (!NaN, NaN)
            1));                           // (0.0, -0.0) or (NaN, !NaN)
    }
    
  }
  
  public final int compareTo(Object o) {
    // A non-Number argument throws ClassCastException.
    return compareTo((Number) o);
  }
  
  /**
   * Compares two numbers' values using the same logic as in
   * <code>java.lang.Double::compare</code>.
   * 
   * @see java.lang.Double#compare
   * @return an integer according to the
   *   compare contract.
   */
  public abstract int compareTo(Number number);
  
  /**
   * Compares two numbers' values using the same logic as in
   * <code>java.lang.Double::compare</code>. 
   * 
   * @see java.lang.Double#compare
   * @return an integer according to the
   *   compare contract.
   */
  public int compareTo(double otherValue) {
    return compare(doubleValue(), otherValue);
  }
  
  /**
   * Compares two numbers represented by an
   * <code>Object</code> parameter for equality. If parameter is
   * a Number then <code>equals(number)</code>
   * is called, otherwise <tt>false</tt> is returned.
   * 
   * @return True if values are equal,
   *   otherwise returns false.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Number) {
      return equals((Number) obj);
    } else {
      return false;
    }
  }
  
  /**
   * Compares two numbers represented by an
   * <code>Number</code> parameter for equality. To determine 
   * if two numbers have the same value, one should use the method
   * <code>equals</code> rather than the operator ==. For example,
   * the expression below is <tt>false</tt>
   * <pre>
   *     new Double(23.4) == new Double(23.4)
   * </pre>
   * while this one is <tt>true</tt>
   * <pre>
   *     new Double(23.4).equals(new Double(23.4))
   * </pre>
   * 
   * @return True if values are equal,
   *   otherwise returns false.
   */
  public boolean equals(Number other) {
    if (other == null)
      return false;
    
    if (compareTo(other) == 0)
      return true;
    else
      return false;
  }
  
  /**
   * Returns the type of number, such as SCALAR_NUMBER defined as
   * a constant in this class.
   */
  public abstract int getType();
  
  /**
   * Returns true if the absolute value of this number is not greater than
   * <code>maxReasonableValue</code>, which is predefined as 1.e+20 and which
   * may be also set by user.
   */
  public boolean isReasonable() {
    // NaN and infinite values are not reasonable, since every comparison with NaN is false.
    if (modulusValue() <= maxReasonableValue.doubleValue())
      return true;
    else
      return false;
  }
  
  /**
   * Returns a value of the number in the same scale as 
   * double primitive type
   */
  public abstract double doubleValue();

  /**
   * Returns a squared value of the number, which is just multiplication of a
   * doubleValue() by doubleValue().
   */
  public abstract double squareValue();
  
  /**
   * Returns a modulus value of the number, which is an absolute value of the 
   * <code>doubleValue()</code>.
   */
  public double modulusValue() {
    double a = doubleValue();
    
    // -0.0 and NaN are returned unchanged, because neither is less than 0.0.
    return (a < 0.0) ? -a : a;
  }
  
  /**
   * Returns number's sign derived from <code>doubleValue()</code>.
   * @return an int which may be <tt>-1</tt> for any strict negative value;
   *   <tt>0</tt> for <tt>+0.0</tt>, <tt>-0.0</tt> or <tt>Double.NaN</tt> and
   *   <tt>1</tt> for any strict positive value.
   */
  public int signum() {
    double a = doubleValue();
    
    return (a < 0.0) ? -1 : ((a > 0.0) ? 1 : 0);
  }
  
  public static Number add(Number a, Number b) {
    
    // The static forms mutate a.copy() and never a itself.
    return a.copy().add(b);
  }
  
  public Number add(double value) {
    
    return add(createScalar(value));
  }
  
  public abstract Number add(Number a);
  
  public static Number mult(Number a, Number b) {
    
    return a.copy().mult(b);
  }
  
  public Number mult(double value) {
    
    return mult(createScalar(value));
  }
  
  public abstract Number mult(Number a);
  
  public static Number minus(Number a, Number b) {
    
    return a.copy().minus(b);
  }
  
  public Number minus(Number a) {
    switch (a.getType()) {
      case SCALAR_NUMBER:
        return add(- a.doubleValue());
        
      default:
        return add(a.minus());                 
    }
  }
  
  public static Number divide(Number a, Number b) {
    
    return a.copy().divide(b);
  }
  
  public Number divide(Number a) {
    
    switch (a.getType()) {
      case SCALAR_NUMBER:
        // Multiplies by the reciprocal, so results can round twice: 49 divided by 49 gives
        // 0.9999999999999999. This path does not call checkDivision.
        return mult(1.0/a.doubleValue());
        
      default:
        return mult(a.inverse());
    }
  }
  
  public Number minus() {
    
    return copy().setMinus();
  }
  
  public abstract Number setMinus();
  
  public Number inverse() {
    
    return copy().setInverse();  
  }
  
  public abstract Number setInverse();
  
  public static String toString(double value) {

    return ScalarNumber.getFormat().format(value);
  }  
  
}
