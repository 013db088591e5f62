package mipt.math.array;

import mipt.math.Number;

/**
 * A vector whose length can grow by appending.
 */
public interface MutableVector extends Vector 
{
  /**
   * Returns this vector. OneElementVector always throws, since its size is fixed.
   */
  Vector addElement(Number element);
  /**
   * Appends the given elements to the end of this vector.
   * <p><span style="color: rgb(255, 0, 0);"><strong>Warning!</strong>
   * <br>This operation may be very expensive.
   * Avoid to use it.</span>   
   * 
   * @param elements - elements to be appended.
   * @return - this vector.
   */
  Vector addElements(Number[] elements);
  /**
   * Returns subvector of this vector in 
   * range <code>[from, to-1]</code> indexes inclusive.
   * 
   * @param from
   * @param to
   * @return
   */
  Vector subvector(int from, int to);

}
