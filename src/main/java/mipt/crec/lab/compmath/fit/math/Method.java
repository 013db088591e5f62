/*
 * Holds the solver codes that Calculator compares methodType against, plus a small polynomial
 * evaluator. The constructor solves one linear system for a coefficient vector, and calcValue sums
 * those coefficients times powers of x. An instance is therefore usable as soon as it is built.
 */
package mipt.crec.lab.compmath.fit.math;

import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.sys.num.ae.AbstractLinAESolver;

/** ............................................................................
 * A class that creates approximating curve.
 * ............................................................................ */

public class Method {

/** ............................................................................
 * Gauss elimination.
 * ............................................................................ */

  public static final int GAUSS = 0;

/** ............................................................................
 * Conjugate gradients method.
 * ............................................................................ */

  public static final int CONJUGATE_GRADIENTS = 1;

/** ............................................................................
 * QR-decomposition.
 * ............................................................................ */

  public static final int QR_DECOMPOSITION = 2;

/** ............................................................................
 * Calculates value of approximating polynomial at given node.
 * ............................................................................ */

  public mipt.math.Number calcValue(mipt.math.Number x) {
    // Evaluates a0 + a1*x + ... + an*x^n term by term: each coefficient is copied, multiplied by x
    // i times and added to result. The copies are needed because mult and add change their
    // receiver and would otherwise overwrite the stored coefficients. For a = [1, 2, 3] and x = 2,
    // the sum is 1 + 4 + 12 = 17. The vector must hold at least one coefficient.
    mipt.math.Number result = a.get(0).copy(); mipt.math.Number sum;
    for (int i = 1; i < a.size(); i++) {
      sum = a.get(i).copy();
      for (int j = 1; j <= i; j++) sum.mult(x);
      result.add(sum); }
    return result; }

/** ............................................................................
 * Creates calculator of approximation coefficients.
 * ............................................................................ */

  public Method(AbstractLinAESolver solver, mipt.math.Number[][] columnMatrix, mipt.math.Number[] rightMember) {
    // The system is solved once here, with null as the third argument of solve, and the
    // coefficients stay fixed for the life of this object.
    this.a = solver.solve(new ColumnMatrix(columnMatrix), new DefaultVector(rightMember), null); }

/** ............................................................................
 * Approximation polynomial coefficients.
 * ............................................................................ */

  private Vector a; }
