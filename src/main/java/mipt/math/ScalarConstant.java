/*
 * Holds a double that its own methods never change: every arithmetic call, setMinus and setInverse
 * included, works on a mutable copy made by copy() and returns that copy. Number's zero() and
 * one() constants are instances of this class.
 */
package mipt.math;

/**
 * Provides values of double primitive type. 
 */

public class ScalarConstant extends Number {
  
  private double value;
  
  /**
   * Creates ScalarConstant with value = <code>value</code>
   */
  public ScalarConstant(double value) {
    this.value = value;
  }
  
  /**
   * Creates ScalarConstant with value = <code>value.doubleValue()</code>
   */
  public ScalarConstant(Number value) {
    this.value = value.doubleValue();
  }
  
  /**
   * Creates ScalarConstant with value = <code>Double.parseDouble(value)</code>
   * @param value string containing a floating point number
   * @throws NumberFormatException
   */
  public ScalarConstant(String value) throws NumberFormatException {
    this.value = Double.parseDouble(value);
  }
  
  /**
   * Picks the copy's class at call time: a CountScalarNumber when the count from
   * CountScalarNumber.getCount() reports it is used, else a plain ScalarNumber.
   */
  public final Number copy() {
    if (CountScalarNumber.getCount().isUsed())
      return new CountScalarNumber(value);
    else
      return new ScalarNumber(value);      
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
  
  public final boolean equals(Number other) {
    if (other == null)
      return false;
    
    if (compare(value, other.doubleValue()) == 0)
      return true;
    else
      return false;
  }
  
  public final Number add(Number a) {
    // Number.add(this, a) copies first, so one().add(x) returns a new number worth 1+x while one()
    // stays 1.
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
  
  /**
   * Despite the set prefix, this constant is left as it is; only the negated copy changes.
   */
  public final Number setMinus() {
    return copy().setMinus();
  }
  
  public final Number setInverse() {
    return copy().setInverse();
  }
  
  public String toString() {    
    
    return toString(value);
    
  }  
}
