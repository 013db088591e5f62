package mipt.math;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Mutable number of a set precision (in decimal digits) on <code>java.math.BigDecimal</code>:
 * each operation rounds its result to that precision.
 */

public class BigNumber extends Number {
  
  /**
   * BIG_NUMBER is a value returned by <code>getType()</code> method.
   */
  public static final int BIG_NUMBER = 2;
  
  private BigDecimal value;
  
  private MathContext context;
  
  /**
   * Creates BigNumber with value = <code>value</code> rounded to <code>context</code>.
   */
  public BigNumber(double value, MathContext context) {
    this.context = context;
    this.value = toBigDecimal(value).round(context);
  }
  
  /**
   * Creates BigNumber with value = <code>value</code> rounded to <code>precision</code> decimal digits.
   */
  public BigNumber(double value, int precision) {
    this(value, new MathContext(precision));
  }
  
  /**
   * Creates BigNumber with the decimal <code>value</code> rounded to <code>precision</code> decimal digits.
   * @throws NumberFormatException
   */
  public BigNumber(String value, int precision) throws NumberFormatException {
    this(new BigDecimal(value.trim()), new MathContext(precision));
  }
  
  private BigNumber(BigDecimal value, MathContext context) {
    this.context = context;
    this.value = value.round(context);
  }
  
  /**
   * Returns an immutable constant one with <code>precision</code> decimal digits.
   */
  public static ConstantNumber oneBig(int precision) {
    return new ConstantNumber(new BigNumber(BigDecimal.ONE, new MathContext(precision)));
  }
  
  /**
   * Returns an immutable constant zero with <code>precision</code> decimal digits.
   */
  public static ConstantNumber zeroBig(int precision) {
    return new ConstantNumber(new BigNumber(BigDecimal.ZERO, new MathContext(precision)));
  }
  
  /**
   * Returns a BigNumber of the precision of <code>sample</code> and value = <code>value</code>
   * (rounded to that precision).
   */
  public static BigNumber createNumber(BigDecimal value, BigNumber sample) {
    return new BigNumber(value, sample.context);
  }
  
  /**
   * Returns the exact decimal value of <code>a</code>: its BigDecimal for a BigNumber
   * (or a constant of it), the shortest decimal form of its double value otherwise.
   */
  private static BigDecimal toBigDecimal(Number a) {
    if (a instanceof ConstantNumber)
      a = ((ConstantNumber) a).getDelegate();
    if (a instanceof BigNumber)
      return ((BigNumber) a).value;
    return toBigDecimal(a.doubleValue());
  }
  
  private static BigDecimal toBigDecimal(double d) {
    if (Double.isNaN(d) || Double.isInfinite(d))
      throw new ArithmeticException("BigNumber can't hold " + d);
    return BigDecimal.valueOf(d);
  }
  
  /**
   * Returns the value of this number.
   */
  public final BigDecimal getBigDecimal() {
    return value;
  }
  
  /**
   * Returns the rounding rules (precision) of this number.
   */
  public final MathContext getContext() {
    return context;
  }
  
  /**
   * Returns the precision of this number in decimal digits.
   */
  public final int getPrecision() {
    return context.getPrecision();
  }
  
  public Number copy() {
    return new BigNumber(value, context);
  }
  
  public final int getType() {
    return BIG_NUMBER;
  }
  
  public final double doubleValue() {
    return value.doubleValue();
  }
  
  public final double squareValue() {
    double d = value.doubleValue();
    return d*d;
  }
  
  public int signum() {
    return value.signum();
  }
  
  /**
   * Compares exactly with another BigNumber, by double values with other kinds.
   */
  public int compareTo(Number number) {
    if (number.getType() == BIG_NUMBER)
      return value.compareTo(toBigDecimal(number));
    return compare(doubleValue(), number.doubleValue());
  }
  
  public final Number add(Number a) {
    value = value.add(toBigDecimal(a), context);
    return this;
  }
  
  public final Number mult(Number a) {
    value = value.multiply(toBigDecimal(a), context);
    return this;
  }
  
  public final Number minus(Number a) {
    value = value.subtract(toBigDecimal(a), context);
    return this;
  }
  
  /**
   * @throws ArithmeticException if <code>a</code> is zero
   */
  public final Number divide(Number a) {
    value = value.divide(toBigDecimal(a), context);
    return this;
  }
  
  public final Number setMinus() {
    value = value.negate();
    return this;
  }
  
  /**
   * @throws ArithmeticException if this number is zero
   */
  public final Number setInverse() {
    value = BigDecimal.ONE.divide(value, context);
    return this;
  }
  
  public String toString() {
    return value.toString();
  }
  
}
