package mipt.math.array;

import mipt.math.Number;

/**
 * An array of numbers: a vector (dimension 1) or a matrix (dimension 2).
 */
public interface Array extends Iterable<Number>
{
  /**
   * Returns 1 for a vector, 2 for a matrix.
   */
  public int getDimension();

  /**
   * Replaces every element by its copy.
   */
  public void copyElements();

  /**
   * Changes the sign of every element.
   */
  public void setMinusElements();

  public double squareValue();

  public double modulusValue();
}
