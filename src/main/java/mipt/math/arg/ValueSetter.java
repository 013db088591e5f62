/*
 * Replaces a held value, given as a Number or a double.
 */
package mipt.math.arg;

public interface ValueSetter {

  void setValue(mipt.math.Number newValue);

  void setValue(double newValue);

}
