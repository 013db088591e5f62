/*
 * Checks DefaultVector and DefaultMatrix. Vector operations change the receiver and return it, so
 * calls can be chained. A vector also acts as a Number whose doubleValue is its modulus, and a
 * matrix's modulusValue is its determinant. The tests separate copyVector, which shares elements,
 * from cloneVector, which copies them, and also cover products, iteration and size checks.
 */
package mipt.math.array;

import static org.junit.Assert.*;

import org.junit.Test;

import mipt.math.Number;

/**
 * Vectors and matrices as arrays and as numbers: operations in place, copies, signs, products.
 */
public class ArrayRulesTest {

  /**
   * Each element comes from createScalar.
   */
  private static Vector vector(double... v) {
    Number[] e = new Number[v.length];
    for (int i = 0; i < v.length; i++) e[i] = Number.createScalar(v[i]);
    return new DefaultVector(e);
  }

  private static void assertVector(Vector v, double... expected) {
    assertEquals(expected.length, v.size());
    for (int i = 0; i < expected.length; i++) assertEquals(expected[i], v.get(i).doubleValue(), 1e-12);
  }

  @Test
  public void vectorOperationsChangeTheVectorInPlace() {
    Vector x = vector(1, 2, 3);
    // sum returns the same vector it changed.
    assertSame(x, x.sum(vector(1, 1, 1)));
    assertVector(x, 2, 3, 4);
    // (2,3,4)*2 = (4,6,8), then minus 1 gives (3,5,7).
    x.product(2.0).sum(-1.0);
    assertVector(x, 3, 5, 7);
    x.subtract(vector(3, 5, 7));
    assertVector(x, 0, 0, 0);
    // as a Number: add/mult take vectors or scalars
    Number n = (Number) vector(1, 2);
    // (1,2)+(1,1) = (2,3), then times 3 = (6,9), all stored in n itself.
    n.add((Number) vector(1, 1)).mult(Number.createScalar(3));
    assertVector((Vector) n, 6, 9);
    // The modulus is sqrt(36+81) = sqrt(117).
    assertEquals(Math.sqrt(117), n.doubleValue(), 1e-12);
  }

  @Test
  public void vectorProductsAndModulus() {
    // 4+10+18 = 32.
    assertEquals(32, vector(1, 2, 3).dotProduct(vector(4, 5, 6)).doubleValue(), 0);
    assertVector(vector(1, 0, 0).crossProduct(vector(0, 1, 0)), 0, 0, 1);
    assertEquals(5, vector(3, 4).modulusValue(), 0);
    assertEquals(25, vector(3, 4).squareValue(), 0);
    // subvector(1,3) holds indices 1 and 2, so the end index is not included.
    assertVector(((MutableVector) vector(1, 2, 3, 4)).subvector(1, 3), 2, 3);
  }

  @Test
  public void cloneCopiesElementsButCopyVectorSharesThem() {
    Vector x = vector(1, 2);
    Vector shallow = x.copyVector(), deep = x.cloneVector();
    x.get(0).add(10); // ScalarNumber is mutable
    // The shallow copy sees the change: 1+10 = 11.
    assertEquals(11, shallow.get(0).doubleValue(), 0);
    assertEquals(1, deep.get(0).doubleValue(), 0);
    // The deep copy still equals a fresh (1,2).
    assertEquals(vector(1, 2), deep);
  }

  @Test
  public void setMinusElementsNegatesVectorsAndMatrices() {
    Vector x = vector(1, -2);
    x.setMinusElements();
    assertVector(x, -1, 2);
    Matrix m = new DefaultMatrix(new Vector[] {vector(1, 2), vector(3, 4)});
    m.setMinusElements();
    // setMinusElements on a matrix negates every element, as both rows and columns show.
    assertVector(m.getRow(1), -3, -4);
    assertVector(m.getColumn(0), -1, -3);
  }

  @Test
  public void matrixProductsAndIteration() {
    Matrix m = new DefaultMatrix(new Vector[] {vector(1, 2), vector(3, 4)});
    assertVector(m.product(vector(1, 1)), 3, 7);
    // Row 0 is (1+6, 2+8) = (7,10) and row 1 is (3+12, 6+16) = (15,22).
    Matrix square = m.product(m);
    assertVector(square.getRow(0), 7, 10);
    assertVector(square.getRow(1), 15, 22);
    // 1*4 - 2*3 = -2.
    assertEquals(-2, m.modulusValue(), 1e-12); // determinant
    double sum = 0;
    // Iteration visits all four elements: 1+2+3+4 = 10.
    for (Number e : m) sum += e.doubleValue();
    assertEquals(10, sum, 0);
    assertEquals(2, m.getDimension());
    assertEquals(1, vector(1).getDimension());
    try {
      // A vector of 3 against a 2x2 matrix throws IllegalArgumentException.
      m.product(vector(1, 2, 3));
      fail("sizes differ");
    } catch (IllegalArgumentException e) {}
  }
}
