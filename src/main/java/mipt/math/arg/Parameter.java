/*
 * Mutable Number holder that may start empty and then prints as "x"; equals compares values with
 * any Argument.
 */
package mipt.math.arg;

public class Parameter implements ValueWrapper {
  protected mipt.math.Number value;
  
  public Parameter() {
    
  }
  
  public Parameter(mipt.math.Number value) {
    setValue(value);
  }
  
  public Parameter(double value) {
    setValue(value);
  }

  public mipt.math.Number getValue() {
    return value;
  }

  public void setValue(mipt.math.Number newValue) {
    value = newValue;
  }

  public void setValue(double newValue) {
    // A plain double is stored wrapped in a new ScalarNumber.
    value = mipt.math.Number.createScalar(newValue);
  }
  
  public String toString() {
    return value == null ? "x" : value.toString();
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof Argument) {
      // A Parameter holding 2 equals any Argument whose value compares equal to 2.
      return getValue().equals(((Argument) obj).getValue());
    }
    else
      return false;
  }
}
