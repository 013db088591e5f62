package mipt.math.array;

import mipt.math.Number;

/**
 * Elements are indexed from 0. Arithmetic methods documented as returning "this vector" change it
 * in place.
 */
public interface Vector extends Array
{
  
  /**
   * Returns vector as
   * column presented matrix 
   * <em>[size(), 1]</em>.
   *  
   * @return
   */
  public Matrix asColumn();
  
  /**
   * Returns vector as 
   * line presented matrix 
   * <em>[1, size()]</em>.
   * 
   * @return
   * 
   */
  public Matrix asRow();
    
  public Vector cloneVector();
  
  /**
   * In OneElementVector this returns a new vector sharing the same element object. copy() copies
   * the element too.
   */
  public Vector copyVector();
      
  /**
   * Vector product C = A x B <br>
   * Written in convenient form
   * 
   * @param B
   * @return product of vectors being vector.
   */
  public Vector crossProduct(Vector B);

  /**
   * Convenient form of Dot product
   * 
   * @param B
   *          - another vector.
   * @return result of dot product in number representation.
   */
  public Number dotProduct(Vector B);

  /**
   * Returns <code>i-th</code> vector element.
   * Operation <code>i</code> is taken from range: <em>i in [0, n)</em>.
   * 
   * @param i
   * @return
   */
  public Number get(int i);
  
  /*
   * (non-Javadoc)
   * 
   * @see mipt.math.array.Array#getElements()
   */
  public Number[] getElements();

  /**
   * Returns the modulus of vector.
   * 
   * @return modulus.
   */
  public double modulusValue();
  
  /**
   * Product of vectors by each coordinate:
   * <em style="text-decoration: underline;"> x_i = x_i * y_i </em>.
   * It is defined only if <code>size() == B.size()</code>.
   * 
   * @param B
   * @return this vector.
   */
  public Vector product(Vector B);

  /**
   * Product of number by vector: <em style="text-decoration: underline;">
   * x_i = k * x_i </em>
   * 
   * @param k
   * @return this vector.
   */
  public Vector product(Number k);

  /**
   * Product of number by vector: <em style="text-decoration: underline;">
   * x_i = k * x_i </em>
   * 
   * @param k
   * @return this vector.
   */
  public Vector product(double k);
  
  /*
   * (non-Javadoc)
   * 
   * @see mipt.math.array.Array#set(int, mipt.math.Number)
   */
  public void set(int index, Number value);

  /*
   * (non-Javadoc)
   * 
   * @see mipt.math.array.Array#setElements(mipt.math.Number[])
   */
  public void setElements(Number[] newElements);

  /**
   * DefaultVector allows 0; OneElementVector always returns 1.
   */
  public int size();

  /* (non-Javadoc)
   * @see mipt.math.array.Array#squareValue()
   */
  public double squareValue();
  
  /**
   * Sum of x and y <em>z_i = x_i + y_i</em><br>
   * if <code>x.size() != y.size()</code> operation is undefined.
   * 
   * @param y
   *          - vector being added to <code>x</code>.
   * @return vector with <em>z_i</em> coordinates.
   */
  public Vector sum(Vector y);

  /**
   * Sum of vector and number <em style="text-decoration: underline;">
   * x_i = x_i + a </em>
   * 
   * @param a
   * @return this vector.
   */
  public Vector sum(Number a);

  /**
   * Sum of vector and number <em style="text-decoration: underline;">
   * x_i = x_i + a </em>
   * 
   * @param a
   * @return this vector.
   */
  public Vector sum(double a);
  
  /**
   * Difference of vectors by coordinates <em>z_i = x_i - y_i</em><br>
   * if <code>x.size() != y.size()</code> operation is undefined.
   * 
   * @param B
   *          - vector being subtracted.
   * @return vector with <em>z_i</em> coordinates.
   */
  public Vector subtract(Vector B);

  /**
   * Returns copy of vector as array of <code>Number</code> elements.
   * 
   * @return
   */
  public Number[] toArray();

  /*
   * (non-Javadoc)
   * 
   * @see mipt.math.array.Array#toArray(mipt.math.Number[], int)
   */
  public Number[] toArray(Number[] copy, int fromIndex);  

}
