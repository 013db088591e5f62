/*
 * Tests the least-squares pipeline. A DefaultGridFunction of nodes and values feeds a
 * LeastSquaresProblem, and a LeastSquaresMethod with a basis, a degree and an optional linear
 * solver computes the coefficients. A LeastSquaresSolver joins problem and method into a solution
 * whose summed error and value at a point are checked. Orthogonal bases are checked through the
 * value of their degree-2 member, and a grid function with an internal grid is checked for the
 * nodes its index, lookup and iterator reach.
 */
package mipt.math.sys.num.over;

import static org.junit.Assert.*;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.sys.num.ae.DirectAESolver;
import mipt.math.sys.num.ae.LinAESolver;
import mipt.math.sys.num.ae.PrincipalInColumnElement;
import mipt.math.sys.num.ae.QRDecompositionAESolver;
import mipt.math.sys.pde.grid.SimpleGrid1D;

import org.junit.Test;

/**
 * Least-squares fit (the console program over.Test) and the functional bases it rests on.
 */
public class LeastSquaresRulesTest {

  /**
   * Turns each double into a scalar Number, so that plain arrays can serve as grid nodes and
   * values.
   */
  static Vector vector(double... v) {
    Number[] n = new Number[v.length];
    for (int i = 0; i < v.length; i++) n[i] = Number.createScalar(v[i]);
    return new DefaultVector(n);
  }

  /**
   * Wires the problem, the method and the solver, then asks the solver for its solution; a null
   * linSolver leaves the method with the solver it already has.
   */
  static LeastSquaresSolution fit(double[] x, double[] f, FunctionalBasis basis, int degree, LinAESolver linSolver) {
    LeastSquaresProblem problem = new LeastSquaresProblem();
    problem.setPolyGrid(new DefaultGridFunction(vector(x), vector(f)));
    LeastSquaresMethod method = new LeastSquaresMethod();
    method.setBasis(basis);
    method.setDegree(degree);
    if (linSolver != null) method.setSolver(linSolver);
    LeastSquaresSolver solver = new LeastSquaresSolver();
    solver.setProblem(problem);
    solver.setMethod(method);
    return solver.getSolution();
  }

  @Test
  public void overTestFitAndPolynomials() {
    double[] x = {1, 2, 3, 4}, f = {-1, 5, 2, -20};
    LeastSquaresMethod method = new LeastSquaresMethod();
    method.setBasis(new PowerDependenceFunctionBasis());
    method.setDegree(2);
    LeastSquaresProblem problem = new LeastSquaresProblem();
    problem.setPolyGrid(new DefaultGridFunction(vector(x), vector(f)));
    Number[] c = method.getCoefficients(problem);
    // The fit -23.5 + 29x - 7x² gives -1.5, 6.5, 0.5 and -19.5 at x = 1..4, and the squared
    // residuals sum to 0.25 + 2.25 + 2.25 + 0.25 = 5, which is the sum error asserted below.
    assertEquals(-23.5, c[0].doubleValue(), 1e-9);
    assertEquals(29, c[1].doubleValue(), 1e-9);
    assertEquals(-7, c[2].doubleValue(), 1e-9);
    // residuals 0.5, -1.5, 1.5, -0.5
    assertEquals(5, fit(x, f, new PowerDependenceFunctionBasis(), 2, null).getSumError().doubleValue(), 1e-9);

    // P2 of Legendre (Jacobi 0,0) and L2 of Laguerre at x = 2 on [1.1, 11]: the formula and the dependence agree
    double t = (4 - 12.1) / 9.9, s = 2 - 1.1;
    OrthogonalFunctionalBasis[] bases = {new JacobiPolynomialBasis(), new JacobiPolynomialDependentBasis(),
      new LaguerrePolynomialBasis(), new LaguerrePolynomialDependentBasis()};
    // t is x = 2 mapped onto [-1, 1] as (2x - 12.1) / 9.9 ≈ -0.818, and s = 0.9 is x shifted by
    // the lower bound.
    double[] expected = {(3 * t * t - 1) / 2, (3 * t * t - 1) / 2, (s * s - 4 * s + 2) / 2, (s * s - 4 * s + 2) / 2};
    for (int i = 0; i < bases.length; i++) {
      bases[i].setIntervalBounds(Number.createScalar(1.1), Number.createScalar(11.0));
      // Degree 5 makes the basis list long enough for get(2) to return the second-degree member.
      bases[i].setDegree(5);
      assertEquals(bases[i].getClass().getSimpleName(), expected[i],
        bases[i].getBasis().get(2).calc(Number.createScalar(2.0)).doubleValue(), 1e-9);
    }
  }

  @Test
  public void basesAndSolversReproduceDataOfTheirSpan() {
    // poly is an exact parabola and trig an exact mix of 1, sin and cos, so each case below
    // expects zero error.
    double[] x = {0, 0.3, 0.7, 1, 1.4, 1.8, 2}, poly = new double[x.length], trig = new double[x.length];
    for (int i = 0; i < x.length; i++) {
      poly[i] = 1 + 2 * x[i] - x[i] * x[i];
      trig[i] = 0.5 + Math.sin(x[i]) - 2 * Math.cos(x[i]);
    }
    LinAESolver direct = new DirectAESolver();
    ((DirectAESolver) direct).getDirectAlgorithm().setMethod(new PrincipalInColumnElement());
    LegendrePolynomialBasis legendre = new LegendrePolynomialBasis();
    legendre.setIntervalBounds(Number.createScalar(0), Number.createScalar(2));
    Object[][] cases = {{new PowFunctionBasis(), direct, poly}, {new PowFunctionBasis(), new QRDecompositionAESolver(), poly},
      {legendre, null, poly}, {new TrigonometricFunctionBasis(), null, trig}};
    for (Object[] c : cases) {
      LeastSquaresSolution sol = fit(x, (double[]) c[2], (FunctionalBasis) c[0], 2, (LinAESolver) c[1]);
      String name = c[0].getClass().getSimpleName() + " " + (c[1] == null ? "" : c[1].getClass().getSimpleName());
      assertEquals(name, 0, sol.getSumError().doubleValue(), 1e-9);
      // For poly, the value at 0.5 is 1 + 1 - 0.25 = 1.75; c[2] is compared by reference to choose
      // the expected formula.
      double at = c[2] == poly ? 1 + 2 * 0.5 - 0.25 : 0.5 + Math.sin(0.5) - 2 * Math.cos(0.5);
      assertEquals(name, at, sol.calcValue(Number.createScalar(0.5)).doubleValue(), 1e-9);
    }
    // a degree below the data's: the error is the least of all (here: more than that of a line through the ends)
    LeastSquaresSolution line = fit(x, poly, new PowFunctionBasis(), 1, null);
    assertTrue(line.getSumError().doubleValue() > 0.1);
  }

  @Test
  public void internalGridIndexesItsOwnNodes() {
    DefaultGridFunction f = new DefaultGridFunction(vector(0, 1, 2, 3), vector(10, 11, 12, 13));
    // The internal grid keeps only nodes 1 and 3, whose values are 11 and 13.
    f.setInternalGrid(new SimpleGrid1D(vector(1, 3)));
    assertEquals(13, f.getValue(1).doubleValue(), 0); // the node 3, the second of getGrid()
    assertEquals(13, f.calc(Number.createScalar(3)).doubleValue(), 0);
    double[] values = {11, 13};
    int i = 0;
    // Iteration walks only the internal nodes, so exactly two values are seen.
    for (Number v : f) assertEquals(values[i++], v.doubleValue(), 0);
    assertEquals(2, i);
  }
}
