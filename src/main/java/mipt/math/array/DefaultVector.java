package mipt.math.array;

import mipt.math.Number;

/**
 * Default implementation of Vector interface.<br>
 * 
 */
public class DefaultVector extends AbstractVector implements Cloneable 
{

  /**
   * Backing array; size() is its length. It may be the caller's own array, so the two can share
   * changes.
   */
  protected Number[] elements;
  
  /**
   * Creates a new vector with the given array of numbers.
   * All elements of the array are used as a reference,
   * so the array is not copied to another one.
   * It is convenient constructor for programmers,
   * but it may cause bugs then arrays are used 
   * in several vectors as references.  
   *
   * @param elements
   */
  public DefaultVector(Number[] elements)
  {
    setElements(elements);
  }
  
  /**
   * Creates new vector of a given size.
   * Size 0 is allowed.
   * 
   * @param size
   */
  public DefaultVector(int size)
  {
    elements = new Number[size];
  }
  
  public Vector addElement(Number element)
  {
    int n = size();
    // Each append copies into a new array one longer. An array obtained earlier from getElements()
    // no longer reflects this vector.
    elements = toArray(new Number[n + 1], 0);
    elements[n] = element;
    return this;
  }
  
  public Vector addElements(Number[] elements)
  {
    int n = size();
    int m = elements.length;
    // The parameter hides the field, so only this.elements is the target. An empty argument still
    // reallocates.
    this.elements = toArray(new Number[n + m], 0);
    System.arraycopy(elements, 0, this.elements, n, m);
    return this;
  }
  
  
  /* (non-Javadoc)
   * @see mipt.math.array.AbstractVector#createVector(mipt.math.Number[])
   */
  protected AbstractVector createVector(Number[] elements)
  {
    return new DefaultVector(elements);
  }

  /* (non-Javadoc)
   * @see mipt.math.array.Vector#get(int)
   */
  public final Number get(int index)
  {
    return elements[index];
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.Vector#getElements()
   */
  public final Number[] getElements()
  {
    // Returns the backing array itself, so writes to it change this vector.
    return elements;
  }

  /* (non-Javadoc)
   * @see mipt.math.array.Vector#set(int, mipt.math.Number)
   */
  public final void set(int index, Number value)
  {
    elements[index] = value;
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.Vector#setElements(mipt.math.Number[])
   */
  public void setElements(Number[] newElements)
  {
    this.elements = newElements;
  }

  /* (non-Javadoc)
   * @see mipt.math.array.Vector#size()
   */
  public final int size() 
  {
    return elements.length;
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.Vector#toArray(mipt.math.Number[], int)
   */
  public Number[] toArray(Number[] copy, int fromIndex)
  {
    // copy must have room for fromIndex + size() elements.
    System.arraycopy(elements, 0, copy, fromIndex, size());
    return copy;    
  }
  
}
