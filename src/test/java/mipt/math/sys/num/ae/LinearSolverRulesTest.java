/*
 * JUnit tests of the linear algebraic solvers: Gauss-type direct algorithms with different pivot
 * choices, LU, QR, matrix inversion, the three- and five-diagonal Thomas algorithms, banded
 * residuals and diagonal dominance, several iterative methods with their convergence checks and
 * iteration counts, and the order of Chebyshev parameters. Small systems are built with the vector
 * and matrix helpers, whose known solutions are checked in the comments, and results are compared
 * component by component through assertVector.
 */
package mipt.math.sys.num.ae;

import static org.junit.Assert.*;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.BandedMatrix;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.DefaultBandedAEProblem;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.ConvergenceInfo;
import mipt.math.sys.num.ae.iter.DefaultConvergenceAEAlgorithm;
import mipt.math.sys.num.ae.iter.IterativeAEAlgorithm;
import mipt.math.sys.num.ae.iter.IterativeLinAESolver;
import mipt.math.sys.num.ae.iter.JacobiIterativeAEAlgorithm;
import mipt.math.sys.num.ae.iter.QConvergenceAEAlgorithm;
import mipt.math.sys.num.ae.iter.RelaxationIterativeAEAlgorithm;
import mipt.math.sys.num.ae.iter.SimpleIterativeAEAlgorithm;
import mipt.math.sys.num.ae.iter.ThreeLayeredIterativeAEAlgorithm;
import mipt.math.sys.num.ae.iter.ZeidelIterativeAEAlgorithm;
import mipt.math.sys.num.ae.iter.param.ChebyshevParameterRegulater;
import mipt.math.sys.num.ae.iter.param.ConjugateGradientsMethod;
import mipt.math.sys.num.ae.iter.param.SteepestDescentMethod;

import org.junit.Test;

/**
 * Direct and iterative linear solvers: the console programs LinTest, LinTest2, Thomas tests and the rules behind them.
 */
public class LinearSolverRulesTest {

  /**
   * Wraps each double as a scalar Number in a DefaultVector of the same length.
   */
  static Vector vector(double... v) {
    Number[] n = new Number[v.length];
    for (int i = 0; i < v.length; i++) n[i] = Number.createScalar(v[i]);
    return new DefaultVector(n);
  }

  /**
   * Copies a rectangular array into a ColumnMatrix entry by entry; the column count is taken from
   * the first row.
   */
  static Matrix matrix(double[][] a) {
    Matrix m = new ColumnMatrix(a.length, a[0].length);
    for (int i = 0; i < a.length; i++)
      for (int j = 0; j < a[0].length; j++) m.set(i, j, Number.createScalar(a[i][j]));
    return m;
  }

  /**
   * Checks the size first, then each component, labelled x0, x1 and so on so a failure names the
   * entry.
   */
  static void assertVector(double[] expected, Vector actual, double eps) {
    assertEquals(expected.length, actual.size());
    for (int i = 0; i < expected.length; i++) assertEquals("x" + i, expected[i], actual.get(i).doubleValue(), eps);
  }

  @Test
  public void linTestGaussLUSolvesAndInverts() {
    // Check: 3*2 + 1*(-3) - 5*(-1) = 8, 12*2 - 3 + 3 = 24, -15*2 + 4*(-3) = -42, so the solution
    // is (2, -3, -1).
    double[][] a = {{3, 1, -5}, {12, 1, -3}, {-15, 4, 0}};
    DirectAESolver solver = new DirectAESolver();
    solver.setAlgorithm(new GaussLUAEAlgorithm(new PrincipalInRowElement()));
    assertVector(new double[]{2, -3, -1}, solver.solve(new LinAEProblem(matrix(a), vector(8, 24, -42))).getSolution(), 1e-12);
    // LinTest2: inverse by the solver
    Matrix A = matrix(new double[][]{{1, 2}, {3, 4}});
    solver = new DirectAESolver(new GaussLUAEAlgorithm());
    // Check: 1 + 2*2 = 5 and 3 + 4*2 = 11.
    assertVector(new double[]{1, 2}, solver.solve(new LinAEProblem(A, vector(5, 11))).getSolution(), 1e-12);
    // The inverse is found by solving against the columns of the identity; det A = -2, so the
    // inverse is [[4, -2], [-3, 1]] / -2 = [[-2, 1], [1.5, -0.5]].
    Matrix inv = solver.inverseMatrix(A, AbstractMutableMatrix.createIdentityMatrix(2));
    assertEquals(-2, inv.get(0, 0).doubleValue(), 1e-12);
    assertEquals(1, inv.get(0, 1).doubleValue(), 1e-12);
    assertEquals(1.5, inv.get(1, 0).doubleValue(), 1e-12);
    assertEquals(-0.5, inv.get(1, 1).doubleValue(), 1e-12);
  }

  @Test
  public void directAlgorithmsAgreeWhenPivotingIsNeeded() {
    // Without a row or column exchange the first step would divide by this 0. Check: 0 - 2 + 2 =
    // 0, 1 - 1 + 2 = 2, 2 - 1 + 6 = 7.
    double[][] a = {{0, 2, 1}, {1, 1, 1}, {2, 1, 3}}; // zero leading element
    double[] x = {1, -1, 2};
    // Column, row and whole-matrix pivoting, plus LU, must all give the same solution; QR is
    // checked on the same system afterwards.
    DirectAEAlgorithm[] algorithms = {new GaussAEAlgorithm(new PrincipalInColumnElement()),
      new GaussAEAlgorithm(new PrincipalInRowElement()), new SimpleGaussAEAlgorithm(new PrincipalInMatrixElement()),
      new GaussLUAEAlgorithm(new PrincipalInColumnElement())};
    for (DirectAEAlgorithm alg : algorithms) {
      DirectAESolver solver = new DirectAESolver(alg);
      assertVector(x, solver.solve(new LinAEProblem(matrix(a), vector(0, 2, 7))).getSolution(), 1e-12);
    }
    assertVector(x, new QRDecompositionAESolver().solve(new LinAEProblem(matrix(a), vector(0, 2, 7))).getSolution(), 1e-12);
  }

  @Test
  public void inverseWithVariablePivotingKeepsItsColumns() {
    double[][] a = {{0.1, 0.2, 0.3}, {0.5, 0.1, 0.2}, {0.3, 0.7, 0.1}}; // entries smaller than the identity's
    for (GaussAEAlgorithm.ChoiceMethod method : new GaussAEAlgorithm.ChoiceMethod[]{new PrincipalInRowElement(), new PrincipalInMatrixElement()}) {
      // Each inverse is checked by multiplying A by it; every entry of the product must be within
      // 1e-12 of the identity.
      Matrix inv = new DirectAESolver(new GaussAEAlgorithm(method)).inverseMatrix(matrix(a), AbstractMutableMatrix.createIdentityMatrix(3));
      for (int i = 0; i < 3; i++)
        for (int j = 0; j < 3; j++) {
          double e = 0;
          for (int k = 0; k < 3; k++) e += a[i][k] * inv.get(k, j).doubleValue();
          assertEquals(i == j ? 1 : 0, e, 1e-12);
        }
    }
  }

  @Test
  public void thomasAlgorithmsSolveBandedSystems() {
    // ThomasAlgorithmTest: sub-, main and super-diagonal
    Matrix a = new BandedMatrix(new Vector[]{vector(2, 1, -3, 0), vector(2, 4, 7, 5, 2), vector(1, 2, -2, 1)});
    ThomasAlgorithm thomas = new ThomasAlgorithm();
    thomas.setDirection(0);
    thomas.setProblem(new DefaultBandedAEProblem(a, vector(1, 2, 3, 4, 5)));
    // Check of the first two rows: 2*(6/11) + 1*(-1/11) = 1, and 2*(6/11) + 4*(-1/11) + 2*(7/11) =
    // 2; so the first sub-diagonal entry belongs to the second row.
    assertVector(new double[]{6. / 11, -1. / 11, 7. / 11, 15. / 22, 2.5}, thomas.getSolution().getSolution(), 1e-12);
    // ThomasAlgorithmFivePointsTest: the same solution as Gauss
    Vector[] d5 = {vector(-2, 1, 1), vector(2, 1, -3, 0), vector(3, 5, 7, 5, 2), vector(1, 2, -2, 1), vector(1, -1, 1)};
    // Five diagonals, lowest first, with lengths 3, 4, 5, 4, 3; the result must agree with Gauss
    // elimination on the same matrix and right part.
    Matrix a5 = new BandedMatrix(d5);
    ThomasAlgorithmFivePoints thomas5 = new ThomasAlgorithmFivePoints();
    thomas5.setProblem(new DefaultBandedAEProblem(a5, vector(1, 2, 3, 4, 5)));
    Vector gauss = new DirectAESolver(new GaussAEAlgorithm(new PrincipalInColumnElement()))
      .solve(new LinAEProblem(a5, vector(1, 2, 3, 4, 5))).getSolution();
    Vector x5 = thomas5.getSolution().getSolution();
    for (int i = 0; i < 5; i++) assertEquals(gauss.get(i).doubleValue(), x5.get(i).doubleValue(), 1e-12);
  }

  @Test
  public void bandedDiagonalDominationTakesEveryDiagonalByModule() {
    // ThomasAlgorithmTest prints it: the super-diagonal 5 outweighs the main 1; |1| < |-4|
    assertFalse(new BandedMatrix(new Vector[]{vector(0, 0), vector(1, 1, 1), vector(5, 5)}).diagDomination());
    // The main diagonal -4 outweighs 1 + 0 by absolute value, so a negative main diagonal still
    // dominates.
    assertTrue(new BandedMatrix(new Vector[]{vector(0, 0), vector(-4, -4, -4), vector(1, 1)}).diagDomination());
  }

  @Test
  public void bandedProblemResidual() {
    // DefaultBandedAEProblemTest: A*x - b with five diagonals, the lowest first
    DefaultBandedAEProblem prob = new DefaultBandedAEProblem();
    // Diagonals run lowest first, so the third is the main one. Check of the first row: 5*101 +
    // 13*102 + 51*103 - 31 = 505 + 1326 + 5253 - 31 = 7053.
    prob.setDiagonals(new Vector[]{vector(8, 36, 41), vector(22, 16, 21, 45), vector(5, 4, 3, 2, 1),
      vector(13, 11, 19, 25), vector(51, 52, 53)});
    prob.setRightPart(vector(31, 32, 33, 34, 35));
    assertVector(new double[]{7053, 9139, 10257, 8634, 8973}, prob.calcSystem(vector(101, 102, 103, 104, 105)), 1e-9);
  }

  @Test
  public void iterativeMethodsConvergeToTheSolution() {
    // Check: 4 - 2 = 2, 1 - 10 + 6 = -3, -4 + 18 = 14.
    double[][] a = {{4, 1, 0}, {1, 5, 2}, {0, 2, 6}}; // symmetric, diagonally dominant
    double[] x = {1, -2, 3};
    // The fixed parameters are 1.2 for the relaxation method and 0.15 for the simple iteration;
    // the other two choose their parameters by steepest descent and conjugate gradients.
    IterativeAEAlgorithm[] algorithms = {new JacobiIterativeAEAlgorithm(), new ZeidelIterativeAEAlgorithm(),
      new RelaxationIterativeAEAlgorithm(1.2), new SimpleIterativeAEAlgorithm(0.15),
      new SimpleIterativeAEAlgorithm(new SteepestDescentMethod()),
      new ThreeLayeredIterativeAEAlgorithm(new SteepestDescentMethod(), new ConjugateGradientsMethod())};
    for (IterativeAEAlgorithm alg : algorithms) {
      IterativeLinAESolver solver = new IterativeLinAESolver(
        new DefaultConvergenceAEAlgorithm(new ConvergenceInfo(1e-10, false, 1000)), alg);
      solver.setInitialEstimate(vector(0, 0, 0));
      solver.setCreateInexactSolution(true);
      Vector sol = solver.solve(new LinAEProblem(matrix(a), vector(2, -3, 14))).getSolution();
      // The solution is checked to 1e-8, looser than the 1e-10 passed to the convergence check.
      assertVector(x, sol, 1e-8);
      // The iteration count is read from the solver's inexactitude after the solve.
      int count = solver.getInexactitude().getIterationCount();
      // conjugate gradients end in n steps (+1 to see it), the others stop by the tolerance
      assertTrue(alg.getClass().getSimpleName() + " took " + count, count <= (alg instanceof ThreeLayeredIterativeAEAlgorithm ? 4 : 100));
    }
  }

  @Test
  public void clearedConvergenceCountsAsFirstTime() {
    // the lab's iterations on a parameter clear the inexactitude between solves
    IterativeLinAESolver solver = new IterativeLinAESolver(
      new DefaultConvergenceAEAlgorithm(new ConvergenceInfo(1e-4, false, 1000)), new JacobiIterativeAEAlgorithm());
    solver.setCreateInexactSolution(true);
    int[] counts = new int[2];
    for (int r = 0; r < 2; r++) {
      // Both rounds start from zero and clear the inexactitude first, so the second round must
      // take as many iterations as the first.
      solver.setInitialEstimate(vector(0, 0, 0));
      solver.getConvergenceAlgorithm().clearInexactitude();
      solver.solve(new LinAEProblem(matrix(new double[][]{{4, 1, 0}, {1, 5, 2}, {0, 2, 6}}), vector(2, -3, 14)));
      counts[r] = solver.getInexactitude().getIterationCount();
    }
    assertEquals(counts[0], counts[1]);
  }

  @Test
  public void clearedQConvergenceCountsAsFirstTime() {
    // the second solve, from near the solution (1, -2, 3), stops as a first solve from there does
    LinAEProblem problem = new LinAEProblem(matrix(new double[][]{{4, 1, 0}, {1, 5, 2}, {0, 2, 6}}), vector(2, -3, 14));
    int[] counts = new int[2];
    for (int r = 0; r < 2; r++) {
      IterativeLinAESolver solver = new IterativeLinAESolver(
        new QConvergenceAEAlgorithm(new ConvergenceInfo(1e-4, false, 1000)), new JacobiIterativeAEAlgorithm());
      solver.setCreateInexactSolution(true);
      // Only the second solver first runs a full solve from zero and then clears, so both counts
      // below come from the same start.
      if (r == 1) {
        solver.setInitialEstimate(vector(0, 0, 0));
        solver.solve(problem);
        solver.getConvergenceAlgorithm().clearInexactitude();
      }
      // Both rounds start just off the solution, shifted by 6e-5 in the first component.
      solver.setInitialEstimate(vector(1 + 6e-5, -2, 3));
      solver.solve(problem);
      counts[r] = solver.getInexactitude().getIterationCount();
    }
    assertEquals(counts[0], counts[1]);
  }

  @Test
  public void chebyshevParametersOrder() {
    // The 16 parameter indices must come out in this order, each of 0..15 exactly once.
    int[] expected = {0, 15, 7, 8, 3, 12, 4, 11, 1, 14, 6, 9, 2, 13, 5, 10};
    assertArrayEquals(expected, new ChebyshevParameterRegulater().regulatedSequence(16));
  }
}
