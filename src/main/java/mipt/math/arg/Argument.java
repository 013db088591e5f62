/*
 * Read access to a Number value, plus its text form.
 */
package mipt.math.arg;

public interface Argument {

  mipt.math.Number getValue();
  
  String toString();
  
}
