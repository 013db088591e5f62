/*
 * Implements the vector and number operations of a vector through the abstract get, set and size,
 * with createVector supplying new vectors of the concrete class. Arithmetic calls each element's
 * own operation and stores the result back with set, then returns this same vector, so a caller
 * that needs the original must copy it first.
 */
package mipt.math.array;

import java.util.Iterator;

import mipt.math.Number;

/**
 * Base implementation of vectors: all operations over get(i), set(i, x) and size().
 * Operations that return "this vector" change it in place.
 */
public abstract class AbstractVector extends ArrayNumber implements MutableVector
{
  /**
   * Creates a vector of this vector's own class over the given elements.
   */
  protected abstract AbstractVector createVector(Number[] elements);

  public abstract Vector addElement(Number element);

  public abstract Vector addElements(Number[] elements);

  /**
   * A vector argument is added element by element and needs the same size; any other number is
   * added to every element.
   */
  public Number add(Number a)
  {
    if (a instanceof Vector) sum((Vector) a); else sum(a);
    return this;
  }

  public Matrix asColumn()
  {
    return new ColumnMatrix(new Vector[] {this});
  }

  public Matrix asRow()
  {
    return new RowMatrix(new Vector[] {this});
  }

  protected void checkSize(Vector v)
  {
    if (size() != v.size()) throw new IllegalArgumentException("Vectors must have equal size");
  }

  /**
   * Deep copy: the elements are copied too.
   */
  public Vector cloneVector()
  {
    return (Vector) copy();
  }

  public Number copy()
  {
    // toArray only gathers references, so copyElements then replaces each one with its own copy,
    // and later changes to the copy leave this vector's elements as they were.
    AbstractVector copy = createVector(toArray());
    copy.copyElements();
    return copy;
  }

  public void copyElements()
  {
    for (int i = 0; i < size(); i++) set(i, get(i).copy());
  }

  /**
   * Returns a new vector over the same elements.
   */
  public Vector copyVector()
  {
    // Unlike copy(), the new vector holds the same element objects, so in-place arithmetic on one
    // vector can show in the other.
    return createVector(toArray());
  }

  /**
   * The vector product of two 3-vectors.
   */
  public Vector crossProduct(Vector B)
  {
    if (size() != 3 || B.size() != 3) throw new IllegalArgumentException("Vector product is defined for 3-vectors only");
    Number[] c = new Number[3];
    for (int i = 0; i < 3; i++) {
      // For i = 0 this gives j = 1, k = 2 and c[0] = a1*b2 - a2*b1; the cyclic indices give the
      // other two components the same way.
      int j = (i + 1) % 3, k = (i + 2) % 3;
      c[i] = Number.minus(Number.mult(get(j), B.get(k)), Number.mult(get(k), B.get(j)));
    }
    return createVector(c);
  }

  public Number dotProduct(Vector B)
  {
    checkSize(B);
    // The sum starts from the first product, so both vectors need at least one element; each later
    // product is added into that running sum.
    Number sum = Number.mult(get(0), B.get(0));
    for (int i = 1; i < size(); i++) sum = sum.add(Number.mult(get(i), B.get(i)));
    return sum;
  }

  public boolean equals(Object obj)
  {
    return (obj instanceof Vector) ? equals((Vector) obj) : false;
  }

  public boolean equals(Number other)
  {
    return (other instanceof Vector) ? equals((Vector) other) : false;
  }

  public boolean equals(Vector v)
  {
    // Null or a different size is unequal; otherwise each pair of elements is compared with the
    // elements' own equals.
    if (v == null || size() != v.size()) return false;
    for (int i = 0; i < size(); i++)
      if (!get(i).equals(v.get(i))) return false;
    return true;
  }

  public int getDimension()
  {
    return 1;
  }

  public Number[] getElements()
  {
    return toArray();
  }

  /**
   * Type code of a vector
   */
  public int getType()
  {
    return 16;
  }

  public Iterator<Number> iterator()
  {
    return new Iterator<Number>() {
      // hasNext reads size() on every step, so the iterator follows the vector's current length.
      int i = 0;
      public boolean hasNext() { return i < size(); }
      public Number next() { return get(i++); }
      public void remove() { throw new UnsupportedOperationException("Elements set is read only."); }
    };
  }

  /**
   * The Euclidean length.
   */
  public double modulusValue()
  {
    return Math.sqrt(squareValue());
  }

  public Number mult(Number a)
  {
    if (a instanceof Vector) product((Vector) a); else product(a);
    return this;
  }

  public Vector product(Vector B)
  {
    checkSize(B);
    // Storing the returned value with set is needed because a ConstantNumber element returns a new
    // number instead of changing itself, and the vector must then hold that result.
    for (int i = 0; i < size(); i++) set(i, get(i).mult(B.get(i)));
    return this;
  }

  public Vector product(Number k)
  {
    // Scalar factors go through the double overload; any other number is passed unchanged to each
    // element's mult.
    if (isScalar(k)) return product(k.doubleValue());
    for (int i = 0; i < size(); i++) set(i, get(i).mult(k));
    return this;
  }

  public Vector product(double k)
  {
    for (int i = 0; i < size(); i++) set(i, get(i).mult(k));
    return this;
  }

  public Number setInverse()
  {
    for (int i = 0; i < size(); i++) set(i, get(i).setInverse());
    return this;
  }

  public Number setMinus()
  {
    for (int i = 0; i < size(); i++) set(i, get(i).setMinus());
    return this;
  }

  /**
   * The sum of the elements' squares.
   */
  public double squareValue()
  {
    double s = 0.0;
    for (int i = 0; i < size(); i++) s += get(i).squareValue();
    return s;
  }

  /**
   * Returns a new vector over the elements [from, to).
   */
  public Vector subvector(int from, int to)
  {
    // Elements are taken by reference, not copied; from = 1, to = 3 gives a vector of elements 1
    // and 2.
    Number[] e = new Number[to - from];
    for (int i = from; i < to; i++) e[i - from] = get(i);
    return createVector(e);
  }

  public Vector subtract(Vector B)
  {
    checkSize(B);
    for (int i = 0; i < size(); i++) set(i, get(i).minus(B.get(i)));
    return this;
  }

  public Vector sum(Vector y)
  {
    checkSize(y);
    for (int i = 0; i < size(); i++) set(i, get(i).add(y.get(i)));
    return this;
  }

  public Vector sum(Number a)
  {
    if (isScalar(a)) return sum(a.doubleValue());
    for (int i = 0; i < size(); i++) set(i, get(i).add(a));
    return this;
  }

  public Vector sum(double a)
  {
    for (int i = 0; i < size(); i++) set(i, get(i).add(a));
    return this;
  }

  public Number[] toArray()
  {
    return toArray(new Number[size()], 0);
  }

  public Number[] toArray(Number[] copy, int fromIndex)
  {
    // The given array needs room for fromIndex + size() entries; elements are written from
    // fromIndex on and that same array is returned.
    for (int i = 0; i < size(); i++) copy[fromIndex + i] = get(i);
    return copy;
  }

  /**
   * The elements separated by tabs.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < size(); i++) {
      if (i > 0) buf.append('\t');
      buf.append(get(i));
    }
    return buf.toString();
  }
}
