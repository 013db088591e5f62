package mipt.math;

/**
 * FloatNumber is implementation of a single uniform precision 32-bit
 * floating point magnitude. 
 */

public class FloatNumber extends Number {
  
  /**
   * FLOAT_NUMBER is a value returned by <code>getType()</code> method.
   */
  public static final int FLOAT_NUMBER = 1;
  
  private static java.text.DecimalFormat format = null;
  /**
   * The same shared instance is returned on every call to zeroFloat().
   */
  private static Number zeroFloat = new mipt.math.ConstantNumber(new FloatNumber(0.0f)); 
  private static Number oneFloat = new mipt.math.ConstantNumber(new FloatNumber(1.0f)); 
  
  private float value;
  
  /**
   * Creates FloatNumber with value = <code>value.doubleValue()</code>
   */
  public FloatNumber(mipt.math.Number value) {
    // Narrowing to float loses digits, and magnitudes beyond float range become infinite.
    this.value = (float)value.doubleValue();
  }
  
  /**
   * Creates FloatNumber with value = <code>value</code>
   */
  public FloatNumber(double value) {
    this.value = (float)value;
  }
 
  /**
   * Creates FloatNumber with value = <code>value</code>
   */  
  public FloatNumber(float value) {
    this.value = value;
  }
  
  /**
   * Creates FloatNumber with value = <code>Float.parseFloat(value)</code>
   * @param value string containing a floating point number
   * @throws NumberFormatException
   */ 
  public FloatNumber(String value) throws NumberFormatException {
    this.value = Float.parseFloat(value);
  }
  
  /**
   * Returns an immutable constant zeroFloat of type float
   */
  public static Number zeroFloat() {
    return zeroFloat;
  }
  
  /**
   * Returns an immutable constant oneFloat of type float
   */
  public static Number oneFloat() {
    return oneFloat;
  }
   
  /**
   * Sets a value of this number to <code>d</code>
   */
  public final void setDouble(double d) {
    value = (float) d;
  }
  
  /**
   * Sets a value of this number to <code>f</code>
   */
  public final void setFloat(float f) { 
    value = f;
  }
  
  /**
   * Returns a value of this number of type float
   */
  public final float getFloat() {
    return value;
  }
  
  public Number copy() {
    return new FloatNumber(value);
  }
  
  public final int getType() {
    return FLOAT_NUMBER;
  }

  public final double doubleValue() {
    return value;
  }

  public final double squareValue() {
    // Squares in float and then widens, so overflow happens at float range: 2e19f squared gives
    // Infinity.
    return value*value;
  }

  public int compareTo(Number number) {
    // Widens the float to double before comparing, so 0.1f does not equal the double 0.1: it
    // widens to 0.10000000149011612.
    return ScalarNumber.compare(value, number.doubleValue());
  }

  public boolean equals(Number other) {
    if (other == null)
      return false;
    
    if (ScalarNumber.compare(value, other.doubleValue()) == 0)
      return true;
    else
      return false;
  }

  public final Number add(Number a) {
    // Mutates and returns this; the argument is narrowed to float before adding.
    value += (float) a.doubleValue();
    return this;
  }

  public final Number mult(Number a) {
    value *= (float) a.doubleValue();
    return this;
  }
  
  public Number minus(Number a) {
    switch (a.getType()) {      
      case FLOAT_NUMBER:
        value -= (float) a.doubleValue();
        return this;
        
      default:
        // For other types this number is left unchanged and the result comes from a.minus(), so
        // callers must use the return value.
        return a.minus().add(value);                 
    }
  }
  
  public Number divide(Number a) {
    switch (a.getType()) {
      case FLOAT_NUMBER:
        double aValue = a.doubleValue();
        
        // Throws only when exceptions are enabled; otherwise a zero divisor gives Infinity or NaN.
        checkDivision(value, aValue); 
        value /= (float) aValue;
        
        return this;
        
      default:
        // As in minus, this is not changed and the result comes from a.inverse().
        return a.inverse().mult(value);
    }
  }
  
  public final Number minus() {
    return new FloatNumber(-value);
  }
  
  public final Number inverse() {
    checkDivision(1.0, value);
    return new FloatNumber(1.0f/value);  
  }
  
  public final Number setMinus() {
    value = -value;
    return this;
  }
  
  public final Number setInverse() {
    checkDivision(1.0, value);  
    value = 1.0f/value;
    return this;
  }
  
  public String toString() {    
    
    // Until setFormat is called, this shares ScalarNumber's DecimalFormat object, so changes to
    // either affect both.
    return getFormat().format(value);
  }  
  
  public static java.text.DecimalFormat getFormat() {
    if (format == null)
      format = ScalarNumber.getFormat();
    
    return format;
  }
  
  public static void setFormat(java.text.DecimalFormat newFormat) {
    format = newFormat;
  }

}
