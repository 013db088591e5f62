package mipt.math.array;

import mipt.math.Number;

/**
 * An array (vector or matrix) taken as a number: its value is its modulus.
 */
public abstract class ArrayNumber extends Number implements Array
{
  /**
   * Returns <code>modulusValue()</code>.
   */
  public double doubleValue()
  {
    return modulusValue();
  }

  /**
   * Compares the moduli.
   */
  public int compareTo(Number number)
  {
    return compare(doubleValue(), number.doubleValue());
  }

  public void setMinusElements()
  {
    setMinus();
  }

  /**
   * Returns true if the number is a plain scalar, so operations can use its double value.
   */
  protected static boolean isScalar(Number a)
  {
    return a.getType() == SCALAR_NUMBER;
  }
}
