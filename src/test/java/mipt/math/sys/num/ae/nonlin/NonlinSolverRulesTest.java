/*
 * Solves small nonlinear systems with Newton's method and simple iteration, and checks both the
 * root found and the number of iterations. A shared helper builds a solver with tolerance 1e-12,
 * starts it from (1, 2), and stores the iteration count in a static field that callers read right
 * after the call. The circle-and-line system is solved with an analytic Jacobian and again with
 * numeric derivatives. The fixed point of a contraction is checked against Newton's root of x -
 * phi(x).
 */
package mipt.math.sys.num.ae.nonlin;

import static org.junit.Assert.*;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.function.array.DefaultMultiVectorFunction;
import mipt.math.function.array.MultiFunctionVector;
import mipt.math.function.array.RowMultiMatrixFunction;
import mipt.math.sys.ae.DiffNonlinAEProblem;
import mipt.math.sys.ae.NonlinAEProblem;
import mipt.math.sys.num.ConvergenceInfo;
import mipt.math.sys.num.ae.iter.DefaultConvergenceAEAlgorithm;
import mipt.math.sys.num.ae.iter.IterativeAEAlgorithm;

import org.junit.Test;

/**
 * Nonlinear systems: Newton's method and its relatives find the root, Newton in few iterations.
 */
public class NonlinSolverRulesTest {

  static Vector vector(double... v) {
    Number[] n = new Number[v.length];
    for (int i = 0; i < v.length; i++) n[i] = Number.createScalar(v[i]);
    return new DefaultVector(n);
  }

  /**
   * Overwritten by every solve call, so it must be read before the next one.
   */
  static int count;

  /** Solves the problem from (1, 2) and keeps the iteration count. */
  static Vector solve(IterativeAEAlgorithm alg, NonlinAEProblem problem) {
    DefaultNonlinAESolver solver = new DefaultNonlinAESolver(
      new DefaultConvergenceAEAlgorithm(new ConvergenceInfo(1e-12, false, 500)), alg);
    solver.setCreateInexactSolution(true);
    solver.setInitialEstimate(vector(1, 2));
    Vector x = solver.solve(problem).getSolution();
    // The count can be read only because inexact solutions were switched on before solve.
    count = solver.getInexactitude().getIterationCount();
    return x;
  }

  /** Solves x^2+y^2=4, x=y and returns the iteration count. */
  static int solveCircle(IterativeAEAlgorithm alg, NonlinAEProblem problem) {
    Vector x = solve(alg, problem);
    assertEquals(Math.sqrt(2), x.get(0).doubleValue(), 1e-9);
    assertEquals(Math.sqrt(2), x.get(1).doubleValue(), 1e-9);
    return count;
  }

  static MultiFunctionVector system() {
    // y1 and y2 are the unknowns; the root that lies nearer (1, 2) is (sqrt 2, sqrt 2).
    return new DefaultMultiVectorFunction(new String[]{"y1^2+y2^2-4", "y1-y2"}, 2);
  }

  @Test
  public void newtonConvergesQuadratically() {
    // Rows hold the partial derivatives of each equation; the constant derivatives 1 and -1 are
    // written with a zero term so the formula still names the variable.
    RowMultiMatrixFunction jacobi = new RowMultiMatrixFunction(new MultiFunctionVector[]{
      new DefaultMultiVectorFunction(new String[]{"2*y1", "2*y2"}, 2),
      new DefaultMultiVectorFunction(new String[]{"1+0*y1", "-1+0*y2"}, 2)});
    int analytic = solveCircle(new NewtonAEAlgorithm(), new DiffNonlinAEProblem(system(), jacobi));
    assertTrue("Newton iterations: " + analytic, analytic <= 7);
    // Without a Jacobian, the problem takes derivatives numerically, which is allowed one extra
    // iteration.
    int numeric = solveCircle(new NewtonAEAlgorithm(), new DiffNonlinAEProblem(system()));
    assertTrue("Newton iterations with numeric derivatives: " + numeric, numeric <= 8);
  }

  @Test
  public void simpleIterationFindsTheFixedPointOfAContraction() {
    // x = cos(y)/2, y = sin(x)/2 + 0.1: the fixed point is the root of x - phi(x)
    Vector fixed = solve(new SimpleIterativeAEAlgorithm(),
      new NonlinAEProblem(new DefaultMultiVectorFunction(new String[]{"cos(y2)/2", "sin(y1)/2+0.1"}, 2)));
    // More than five iterations shows that simple iteration converges only linearly, unlike
    // Newton's method.
    assertTrue(count > 5);
    // Newton is applied to x - phi(x) = 0, so its root must match the fixed point to 1e-10.
    Vector root = solve(new NewtonAEAlgorithm(),
      new DiffNonlinAEProblem(new DefaultMultiVectorFunction(new String[]{"y1-cos(y2)/2", "y2-sin(y1)/2-0.1"}, 2)));
    for (int i = 0; i < 2; i++) assertEquals(root.get(i).doubleValue(), fixed.get(i).doubleValue(), 1e-10);
  }
}
