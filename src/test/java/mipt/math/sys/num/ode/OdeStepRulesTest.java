/*
 * JUnit tests of initial value problem solvers: the observed orders of the explicit Runge-Kutta
 * tables and of Adams-Bashforth 3, and the adaptive step rules (Runge's rule, a derivative-based
 * step, embedded pairs) with their bounds. The tests also cover copying a solution and the ways a
 * two-step algorithm gets its order. Each run goes through the solve helper: a
 * DefaultInitialSolver is built from the algorithm and step rule, given a problem and solved.
 * Accuracy is read as the first component at the last point, or checked against exp(-x) for the
 * decay problem.
 */
package mipt.math.sys.num.ode;

import static org.junit.Assert.*;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.function.array.DefaultMultiVectorFunction;
import mipt.math.sys.num.ode.impl.ExplicitAdamsAlgorithm;
import mipt.math.sys.num.ode.impl.ExplicitRKAlgorithm;
import mipt.math.sys.num.ode.impl.RungeKuttaAlgorithm.ButcherTable;
import mipt.math.sys.num.ode.impl.RungeKuttaAlgorithm.DefaultButcherTable;
import mipt.math.sys.num.ode.impl.TwoStepInitialAlgorithm;
import mipt.math.sys.num.ode.step.DerivativeStepAlgorithm;
import mipt.math.sys.num.ode.step.EmbeddedRKStepAlgorithm;
import mipt.math.sys.num.ode.step.PowerStepMethod;
import mipt.math.sys.num.ode.step.RungeStepAlgorithm;
import mipt.math.sys.ode.NonlinInitialProblem;

import org.junit.Test;

/**
 * Initial value problems: the order of the Runge-Kutta tables, the adaptive step algorithms and their step rules.
 */
public class OdeStepRulesTest {

  /** y1' = -y1 + y2, y2' = -y1*y2 on [0, 1] from (1, 0.5); or y' = -y if decay. */
  static NonlinInitialProblem problem(boolean decay) {
    // The decay problem has the exact solution exp(-x), which the adaptive tests compare against.
    return decay
      ? new NonlinInitialProblem(Number.createScalar(0), Number.createScalar(1),
          new DefaultMultiVectorFunction(new String[]{"-y1"}, 1), new DefaultVector(new Number[]{Number.createScalar(1)}))
      : new NonlinInitialProblem(Number.createScalar(0), Number.createScalar(1),
          new DefaultMultiVectorFunction(new String[]{"-y1+y2", "-y1*y2"}, 2),
          new DefaultVector(new Number[]{Number.createScalar(1), Number.createScalar(0.5)}));
  }

  /**
   * A new solver and a new problem are built for every run, so runs share no state.
   */
  static ODESolution solve(InitialAlgorithm alg, StepAlgorithm step, boolean decay) {
    DefaultInitialSolver solver = new DefaultInitialSolver(alg, step);
    solver.setProblem(problem(decay));
    solver.solve();
    return solver.getODESolution();
  }

  /**
   * The first component at the last point; for the decay problem this is about exp(-1).
   */
  static double last(ODESolution sol) {
    return sol.getPointComponent(sol.getPointCount() - 1, 0).doubleValue();
  }

  @Test
  public void methodsReachTheirOrder() {
    // A reference end value from the default table with step 1/2000, far finer than the steps
    // compared below.
    double exact = last(solve(new ExplicitRKAlgorithm(), new FixedStepAlgorithm(1. / 2000), false));
    ButcherTable[] tables = {ExplicitRKAlgorithm.initOrder1Default(), ExplicitRKAlgorithm.initOrder2Default(),
      ExplicitRKAlgorithm.initOrder3Default(), ExplicitRKAlgorithm.initOrder4Default(),
      ExplicitRKAlgorithm.initOrder5Default(), ExplicitRKAlgorithm.initOrder6Default()};
    for (ButcherTable table : tables) {
      double e1 = last(solve(new ExplicitRKAlgorithm(table), new FixedStepAlgorithm(0.1), false)) - exact;
      double e2 = last(solve(new ExplicitRKAlgorithm(table), new FixedStepAlgorithm(0.05), false)) - exact;
      // The error of a method of order p falls by 2^p when the step halves, so log2(e1/e2)
      // estimates p; for order 4 the errors fall about 16 times, giving 4.
      assertEquals("order of the table of order " + table.getOrder(), table.getOrder(), Math.log(e1 / e2) / Math.log(2), 0.8);
    }
    double e1 = last(solve(new ExplicitAdamsAlgorithm(ExplicitAdamsAlgorithm.initOrder3Default()), new FixedStepAlgorithm(0.02), false)) - exact;
    double e2 = last(solve(new ExplicitAdamsAlgorithm(ExplicitAdamsAlgorithm.initOrder3Default()), new FixedStepAlgorithm(0.01), false)) - exact;
    // The same order estimate for Adams-Bashforth 3 with steps 0.02 and 0.01, to within 0.3.
    assertEquals("Adams-Bashforth 3", 3, Math.log(e1 / e2) / Math.log(2), 0.3);
  }

  @Test
  public void rungeRuleKeepsTheStepErrorAndPlacesPointsByTheStepMade() {
    // The tolerance is 1e-8 and the initial step 0.5.
    ODESolution sol = solve(new TwoStepInitialAlgorithm(new ExplicitRKAlgorithm()),
      new RungeStepAlgorithm(1e-8, Number.createScalar(0.5), new PowerStepMethod(0.2, 0.25)), true);
    int n = sol.getPointCount();
    // The first step made must be shrunk from 0.5 to below 0.1.
    assertTrue("adapted from 0.5: " + sol.getArg(1), sol.getArg(1).doubleValue() < 0.1);
    for (int i = 1; i < n - 1; i++) { // the last point is interpolated to x1
      double x = sol.getArg(i).doubleValue();
      assertEquals("y(" + x + ")", Math.exp(-x), sol.getPointComponent(i, 0).doubleValue(), 1e-6);
    }
    assertEquals(1, sol.getArg(n - 1).doubleValue(), 0);
  }

  @Test
  public void derivativeStepKeepsTheStepBounds() {
    ODESolution sol = solve(new ExplicitRKAlgorithm(), new DerivativeStepAlgorithm(0.05, false,
      Number.createScalar(0.01), Number.createScalar(0.01), Number.createScalar(0.1), null, null), true);
    // Each step between interior points must lie in [0.01, 0.1] within 1e-12; the final step is
    // left out since it ends at x = 1.
    for (int i = 1; i < sol.getPointCount() - 1; i++) {
      double h = sol.getArg(i).doubleValue() - sol.getArg(i - 1).doubleValue();
      assertTrue("step " + h, h > 0.01 - 1e-12 && h < 0.1 + 1e-12);
    }
  }

  @Test
  public void embeddedStepNeedsRungeKutta() {
    // Two rows of weights: (0.5, 0.5) are Heun's and (1, 0) Euler's.
    EmbeddedRKStepAlgorithm.Coefficients heunEuler =
      new EmbeddedRKStepAlgorithm.DefaultCoefficients(new double[]{0.5, 0.5}, new double[]{1, 0});
    ODESolution sol = solve(new ExplicitRKAlgorithm(ExplicitRKAlgorithm.initOrder2Default()),
      new EmbeddedRKStepAlgorithm(heunEuler, 1e-4, Number.createScalar(0.5), null), true);
    // The run must reach exp(-1) within 1e-3 in more than five points.
    assertEquals(Math.exp(-1), last(sol), 1e-3);
    assertTrue(sol.getPointCount() > 5);
    try {
      // Pairing the embedded step with an Adams algorithm must throw IllegalStateException.
      solve(new ExplicitAdamsAlgorithm(), new EmbeddedRKStepAlgorithm(heunEuler, 1e-4, Number.createScalar(0.5), null), true);
      fail("EmbeddedRKStepAlgorithm accepted Adams");
    } catch (IllegalStateException e) {
    }
  }

  @Test
  public void solutionWithoutInexactitudesIsCopied() {
    ODESolution sol = solve(new ExplicitRKAlgorithm(), new FixedStepAlgorithm(0.25), true);
    DefaultODESolution copy = new DefaultODESolution(1, 1);
    ((AbstractODESolution) sol).copyTo(copy);
    assertEquals(sol.getPointCount(), copy.getPointCount());
    for (int i = 0; i < sol.getPointCount(); i++) {
      assertEquals(sol.getArg(i).doubleValue(), copy.getArg(i).doubleValue(), 0);
      assertEquals(sol.getPointComponent(i, 0).doubleValue(), copy.getPointComponent(i, 0).doubleValue(), 0);
    }
  }

  @Test
  public void tableWithoutOrderTakesTheStageCount() {
    // Heun's table, given no order
    ButcherTable heun = new DefaultButcherTable(new double[][]{{1.0}}, new double[]{0.5, 0.5});
    assertEquals(2, new ExplicitRKAlgorithm(heun).getOrder());
    ODESolution sol = solve(new TwoStepInitialAlgorithm(new ExplicitRKAlgorithm(heun)),
      new RungeStepAlgorithm(1e-6, Number.createScalar(0.5), new PowerStepMethod(1. / 3, 0.5)), true);
    assertEquals(Math.exp(-1), last(sol), 1e-3);
  }

  @Test
  public void twoStepAlgorithmFollowsTheOrderOfANewTable() {
    // The same order-2 two-step algorithm is built in three ways: table changed afterwards, table
    // given to the constructor, and algorithm and extrapolation set by setters.
    TwoStepInitialAlgorithm changed = new TwoStepInitialAlgorithm(new ExplicitRKAlgorithm(), true);
    changed.setMethod(ExplicitRKAlgorithm.initOrder2Default());
    TwoStepInitialAlgorithm built = new TwoStepInitialAlgorithm(new ExplicitRKAlgorithm(ExplicitRKAlgorithm.initOrder2Default()), true);
    TwoStepInitialAlgorithm set = new TwoStepInitialAlgorithm();
    set.setAlgorithm(new ExplicitRKAlgorithm(ExplicitRKAlgorithm.initOrder2Default()));
    set.setExtrapolationMode(true);
    double expected = last(solve(built, new RungeStepAlgorithm(1e-6, Number.createScalar(0.5), new PowerStepMethod(1. / 3, 0.5)), true));
    assertEquals(Math.exp(-1), expected, 1e-4);
    // All three must give exactly the same end value, not just a close one.
    assertEquals(expected, last(solve(set, new RungeStepAlgorithm(1e-6, Number.createScalar(0.5), new PowerStepMethod(1. / 3, 0.5)), true)), 0);
    assertEquals(expected, last(solve(changed, new RungeStepAlgorithm(1e-6, Number.createScalar(0.5), new PowerStepMethod(1. / 3, 0.5)), true)), 0);
  }
}
