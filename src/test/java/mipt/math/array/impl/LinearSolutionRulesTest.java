/*
 * Checks the LU and LUP decompositions of StandardLinAlgebra on one 3x3 matrix A, and solving A x
 * = b through the inverse matrix with both StandardLinAlgebra and JamaLinAlgebra. The helpers
 * numbers and values convert between double arrays and Number arrays, and mult multiplies plain
 * double matrices. Each decomposition is therefore checked by multiplying its factors back in
 * doubles, not through the library's own products.
 */
package mipt.math.array.impl;

import static org.junit.Assert.*;

import org.junit.Test;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

/**
 * LU and LUP decompositions and the direct solution of A x = b through the inverse matrix.
 */
public class LinearSolutionRulesTest {

  /**
   * Sizes come from a[0], so the array must be rectangular with at least one row.
   */
  private static Number[][] numbers(double[][] a) {
    Number[][] r = new Number[a.length][a[0].length];
    for (int i = 0; i < a.length; i++)
      for (int j = 0; j < a[0].length; j++) r[i][j] = Number.createScalar(a[i][j]);
    return r;
  }

  private static double[][] values(Number[][] a) {
    double[][] r = new double[a.length][a[0].length];
    for (int i = 0; i < a.length; i++)
      for (int j = 0; j < a[0].length; j++) r[i][j] = a[i][j].doubleValue();
    return r;
  }

  /**
   * Index k runs over the rows of b, so the column count of a must equal the row count of b.
   */
  private static double[][] mult(double[][] a, double[][] b) {
    double[][] c = new double[a.length][b[0].length];
    for (int i = 0; i < a.length; i++)
      for (int j = 0; j < b[0].length; j++)
        for (int k = 0; k < b.length; k++) c[i][j] += a[i][k] * b[k][j];
    return c;
  }

  /**
   * Rows are compared one by one, each element within 1e-12.
   */
  private static void assertMatrix(double[][] expected, double[][] actual) {
    for (int i = 0; i < expected.length; i++) assertArrayEquals(expected[i], actual[i], 1e-12);
  }

  /**
   * det A = 2(2+4) - 2(-4-2) + 1(4-1) = 12+12+3 = 27.
   */
  private static final double[][] A = {{2, 2, 1}, {-2, 1, 2}, {1, -2, 2}};

  /** The LUTest job: P A = L U, det 27, A A^-1 = E, by LUP and by LU. */
  @Test
  public void luTestDecomposesTheMatrix() {
    Matrix m = new ColumnMatrix(numbers(A));
    StandardLinAlgebra algebra = new StandardLinAlgebra();
    LUPDecomposition d = algebra.getLUP(m);
    double[][] L = values(d.getL()), U = values(d.getU()), P = values(d.getP());
    // With row pivoting, L U equals P A rather than A.
    assertMatrix(mult(P, A), mult(L, U));
    assertMatrix(new double[][] {{1, 0, 0}, {-1, 1, 0}, {-0.5, -0.5, 1}}, L);
    assertEquals(-1, d.getPivot().doubleValue(), 0);
    assertEquals(27, d.det().doubleValue(), 1e-12);
    // A times the inverse from the LUP must give the identity.
    assertMatrix(new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}}, mult(A, values(d.inverse())));
    LUDecomposition lu = algebra.getLU(m);
    // Without pivoting, L U gives A itself.
    assertMatrix(A, mult(values(lu.getL()), values(lu.getU())));
    assertEquals(27, lu.det().doubleValue(), 1e-12);
  }

  /** x = A^-1 b solves the system with either algebra; the determinant is the matrix modulus. */
  @Test
  public void directSolutionByBothAlgebras() {
    // A times (1,-2,3): 2-4+3 = 1, -2-2+6 = 2, 1+4+6 = 11, which is b.
    double[] x = {1, -2, 3};
    Vector b = new DefaultVector(new Number[] {Number.createScalar(1), Number.createScalar(2), Number.createScalar(11)});
    LinAlgebra[] algebras = {new StandardLinAlgebra(), new JamaLinAlgebra()};
    for (LinAlgebra algebra : algebras) {
      // A fresh matrix for each algebra; setAlgebra picks the algebra that modulusValue and
      // inverseMatrix use.
      AbstractMatrix m = new DefaultMatrix(numbers(A));
      m.setAlgebra(algebra);
      // The modulus is the determinant, 27.
      assertEquals(27, m.modulusValue(), 1e-9);
      Vector solution = m.inverseMatrix().product(b);
      for (int i = 0; i < 3; i++) assertEquals(x[i], solution.get(i).doubleValue(), 1e-9);
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void nonSquareMatrixHasNoInverse() {
    // A 2x3 matrix has no inverse, so IllegalArgumentException is expected.
    new DefaultMatrix(numbers(new double[][] {{1, 2, 3}, {4, 5, 6}})).inverseMatrix();
  }
}
