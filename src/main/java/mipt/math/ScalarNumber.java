/*
 * Wraps a double that arithmetic methods change in place before returning this, so calls chain and
 * the caller's object is modified; Number's static add, mult, minus and divide copy first when the
 * left operand must survive. add and mult fold in any operand through doubleValue(), while minus
 * and divide do so only for SCALAR_NUMBER operands and otherwise build the result from the
 * operand's own negation or inverse, leaving this untouched. Zero divisors go through
 * checkDivision, which throws only when Number's exception flag is set.
 */
package mipt.math;

/**
 * Provides mutable values of double primitive type. 
 */

public class ScalarNumber extends Number {
  
  /**
   * Shared by all instances, by Number.toString(double) and by FloatNumber when it has no format
   * of its own; built on first use.
   */
  private static java.text.DecimalFormat format = null;
  
  private double value;
  
  /**
   * Creates ScalarNumber with value = <code>value</code>.
   */
  public ScalarNumber(double value) {
    this.value = value;
  }
  
  /**
   * Creates ScalarNumber with value = <code>value.doubleValue()</code>
   */
  public ScalarNumber(Number value) {
    this.value = value.doubleValue();
  }
  
  /**
   * Creates ScalarNumber with value = <code>Double.parseDouble(value)</code>
   * @param value String containing a floating point number
   * @throws NumberFormatException
   */
  public ScalarNumber(String value) throws NumberFormatException {
    this.value = Double.parseDouble(value);
  }
  
  /**
   * Sets a value of this number to <code>d</code>
   */
  public final void setDouble(double d) {
    this.value = d;
  }
  
  public Number copy() {
    return createScalar(value);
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
  
  public boolean equals(Number other) {
    if (other == null)
      return false;
    
    if (compare(value, other.doubleValue()) == 0)
      return true;
    else
      return false;
  }

  public Number add(double a) {  
    value += a;
    return this;
  }
    
  public Number mult(double a) {  
    value *= a;
    return this;
  }
    
  public final Number add(Number a) {
    value += a.doubleValue();
    return this;
  }
  
  public final Number mult(Number a) {
    value *= a.doubleValue();
    return this;
  }
  
  public Number minus(Number a) {
    switch (a.getType()) {      
      case SCALAR_NUMBER:
        value -= a.doubleValue();
        return this;
        
      // The result is -a + value in a's own type; a ScalarNumber 5 minus a FloatNumber 2 gives a
      // FloatNumber -2 plus 5, which is 3.
      default:
        return a.minus().add(value);                 
    }
  }
  
  public Number divide(Number a) {
    switch (a.getType()) {
      case SCALAR_NUMBER:
        // Checked before the value changes; with exceptions off, 1/0 gives Infinity and 0/0 gives
        // NaN.
        checkDivision(value, a.doubleValue());
        value /= a.doubleValue();
        return this;
        
      default:
        // Gives value/a in a's type; 6 divided by a FloatNumber 3 becomes 1/3 times 6, a
        // FloatNumber near 2.
        return a.inverse().mult(value);
    }
  }
  
  public final Number minus() {
    return createScalar(-value);  
  }
  
  public final Number inverse() {
    checkDivision(1.0, value);
    return createScalar(1.0/value);  
  }
  
  public final Number setMinus() {
    value = -value;
    return this;
  }
  
  public final Number setInverse() {
    checkDivision(1.0, value);
    value = 1.0/value;
    return this;
  }
  
  public String toString() {    
    
    return getFormat().format(value);
  }  
  
  public static java.text.DecimalFormat getFormat() {
    if (format == null) {
      // Starts from the locale's number format, then swaps in '.' as decimal separator and its own
      // NaN symbol when the locale's differ.
      format = (java.text.DecimalFormat) 
               java.text.DecimalFormat.getNumberInstance();
      
      java.text.DecimalFormatSymbols symb = 
        format.getDecimalFormatSymbols();
                
      if (symb.getDecimalSeparator() != '.' ||
          !(symb.getNaN()).equals(""))
        
      {
        symb.setDecimalSeparator('.');
        symb.setNaN("");
        format.setDecimalFormatSymbols(symb);
      }
      
      // No grouping and at most four fraction digits, so 1234.56789 prints as 1234.5679.
      format.setGroupingUsed(false);
      format.setMaximumFractionDigits(4);
      
    }
    
    return format;
  }
  
  /**
   * Affects every later toString; passing null makes the next getFormat rebuild the default.
   */
  public static void setFormat(java.text.DecimalFormat newFormat) {
    format = newFormat;
  }
  
}
