/*
 * Represents a vector fixed at size one by keeping its single Number in one field, so the index
 * passed to get or set is ignored. Arithmetic methods replace that field with the Number result
 * and return this vector so calls can chain. Those taking a Vector first check that it has size
 * one. Growth is refused by throwing, so the size never changes.
 */
package mipt.math.array;

import mipt.math.Number;

public class OneElementVector extends AbstractVector implements Cloneable
{

  protected Number element;
  
  public OneElementVector() {}
  
  public OneElementVector(Number element) 
  {  
    set(0, element);
  }

  public Vector addElement(Number element)
  {
    // Always throws, whatever the argument; addElements relies on this to refuse growth too.
    throw new RuntimeException("Cannot add element to OneElementVector");
  }
  
  public Vector addElements(Number[] elements)
  {
    return addElement(null);
  }

  protected final void checkSize(Vector v)
  {
    if (1 != v.size()) {
      throw new IllegalArgumentException("Vector length must be equal to 1");
    }
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.AbstractVector#copy()
   */
  public final Number copy()
  {
    return new OneElementVector(element.copy());
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.AbstractVector#copyElements()
   */
  public final void copyElements()
  {
    element = element.copy();
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.AbstractVector#copyVector()
   */
  public final Vector copyVector()
  {
    // Unlike copy, the new vector shares the same element object rather than a copy of it.
    return new OneElementVector(element);
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.AbstractVector#createVector(mipt.math.Number[])
   */
  protected AbstractVector createVector(Number[] elements)
  {
    return new OneElementVector(elements[0]);
  }
 
  public final Number dotProduct(Vector v) {
    // A vector of any size other than one makes this throw IllegalArgumentException before any
    // multiplication.
    checkSize(v);
    return Number.mult(element, v.get(0));
  }
  
  public boolean equals(Vector v)
  {
    if (1 != v.size()) return false;
    return element.equals(v.get(0));
  }
  
  /**
   * The index is not checked, so get(5) returns the element rather than throwing.
   */
  public final Number get(int index) { return element; }
  
  public final double modulusValue() { return Math.abs(element.doubleValue()); }
  
  /**
   * @param v
   * will not be modified.
   */
  public final Vector product(Vector v) 
  {
    checkSize(v);
    // The element is replaced by the result of mult; v is only read, never changed.
    element = element.mult(v.get(0));
    return this;
  }
  
  public final Vector product(Number k) 
  { 
    element = element.mult(k);
    return this;
  }
  
  /**
   * @param index
   * would not be used.
   */
  
  public void set(int index, Number element) { this.element = element; }

  /**
   * Sets the element equal to <code>newElements[0]</code>.
   * Other elements of the array are ignored.
   */
  public void setElements(Number[] newElements)
  {
    // An empty array throws ArrayIndexOutOfBoundsException here.
    element = newElements[0];
  }
  
  public final Number setInverse()
  {
    // Keeps whatever setInverse returns, which may be a different object from the old element.
    element = element.setInverse();
    return this;
  }
  
  public final Number setMinus()
  {
    element = element.setMinus();
    return this;
  }
  
  public final int size() { return 1; }
  
  public final double squareValue() 
  { 
    return element.squareValue(); 
  }
  
  public final Vector subvector(int fromIndex, int toIndex)
  {
    // Only the full range from 0 to 1 is accepted; any other bounds throw
    // IllegalArgumentException.
    if (fromIndex == 0 && toIndex == 1) {
      return new OneElementVector(element);
    } else {
      throw new IllegalArgumentException("Improper useage of OneElementVector.subvector()");
    }
  }
  
  public final Vector sum(Vector v) 
  {
    checkSize(v);
    element = element.add(v.get(0));
    return this;
  }
  
  public final Vector sum(Number a)
  {
    element = element.add(a);
    return this;
  }
  
  public final Vector subtract(Vector v) 
  {
    checkSize(v);
    element = element.minus(v.get(0));
    return this;
  }
  
  public final Number[] toArray(Number[] copy, int fromIndex) 
  { 
    // Writes only the slot copy[fromIndex], leaving the rest of the array untouched.
    copy[fromIndex] = element;
    return copy; 
  }  
  
  public final Number[] toArray() { return new Number[] { element }; }
  
}
