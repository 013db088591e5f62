package mipt.crec.lab.compmath.integr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.io.VariantIO;
import mipt.data.Data;
import mipt.data.MutableData;

import org.junit.Before;
import org.junit.Test;

/** The Integr lab's computing on its default variant: exp(x) over [0, 1] with the step 0.1. */
public class QuadratureLabTest {
  private static final double E1 = Math.E - 1, H = 0.1;
  /** The trapezium and midpoint rectangle sums of exp over [0, 1] in closed form. */
  private static final double TRAPEZIA = E1 * H / 2 / Math.tanh(H / 2), RECTANGLES = E1 * H / 2 / Math.sinh(H / 2);
  
  private Data data;
  
  @Before
  public void loadDefaultVariant() throws Exception {
    CompMathInit.resources();
    data = (Data) VariantIO.getVariantIO().loadVariant(DefaultEnvironment.getTop().getChild("Integr"), "default");
  }
  
  /** Runs the solution module's delegate as the module does, in this thread. */
  private SolutionDelegate compute() {
    ComputingGraphDataModule module = (ComputingGraphDataModule) new SolutionModuleBuilder().buildModule();
    SolutionDelegate delegate = (SolutionDelegate) module.getDelegate();
    delegate.prepare(data, ComputingDataModule.createMathFactory(data.getData("number")), null);
    // compute() runs in this thread, so the results are ready when it returns.
    delegate.compute();
    return delegate;
  }
  
  private void set(String group, Object value, String field) {
    ((MutableData) data.getData(group)).set(value, field);
  }
  
  private static double value(Object number) {
    return ((mipt.math.Number) number).doubleValue();
  }
  
  @Test
  public void defaultVariantIsTheTrapeziumSum() {
    SolutionDelegate s = compute();
    assertEquals(TRAPEZIA, value(s.getMainSolution()), 1e-13);
    // 10 steps of 0.1 over [0, 1].
    assertEquals(10, s.getIterationCount());
    assertEquals(11, s.getHPointCount()); // the method's picture: the nodes
    double error = s.getMainError().doubleValue();
    // The error estimate is no less than the real error, and less than twice it.
    assertTrue(error >= TRAPEZIA - E1 && error < 2 * (TRAPEZIA - E1));
  }
  
  @Test
  public void rectanglesAndSimpsonAgreeWithTheirFormulas() {
    set("algorithm", Integer.valueOf(0), "method");
    assertEquals(RECTANGLES, value(compute().getMainSolution()), 1e-13);
    set("algorithm", Integer.valueOf(2), "method");
    // Simpson's sum is (T + 2M) / 3.
    assertEquals((TRAPEZIA + 2 * RECTANGLES) / 3, value(compute().getMainSolution()), 1e-13);
  }
  
  /** h = 0.1 doesn't divide [0, pi]: the 31 nodes are dx = pi/31 apart, and the sums are weighed by dx. */
  @Test
  public void aStepThatDoesNotDivideTheInterval() {
    set("problem", "sin(x)", "function");
    set("problem", new Double[] {0.0, Math.PI}, "xInterval");
    // With n dx = pi, the sum of sin(k dx) is cot(dx/2) and the sum of sin((k + 1/2) dx) is
    // 1/sin(dx/2); each is then multiplied by dx.
    double dx = Math.PI / 31, trapezia = dx / Math.tan(dx / 2), rectangles = dx / Math.sin(dx / 2);
    double[] expected = {rectangles, trapezia, (trapezia + 2 * rectangles) / 3}; // 2.0009, 1.9983, 2.0000
    for (int m = 0; m < 3; m++) {
      set("algorithm", Integer.valueOf(m), "method");
      SolutionDelegate s = compute();
      assertEquals(expected[m], value(s.getMainSolution()), 1e-6);
      if (m == 0) assertEquals(Math.sin(dx / 2), value(s.getHFunctionValue(0)), 1e-12); // the first rectangle's midpoint
    }
  }
  
  /** h = 0.3 doesn't divide [0, 1]: the midpoints are those of the 3 steps dx = 1/3, so x is integrated exactly. */
  @Test
  public void midpointsAreThoseOfTheRealSpacing() {
    set("problem", "x", "function");
    set("algorithm", Double.valueOf(0.3), "step");
    for (int m = 0; m < 3; m++) {
      set("algorithm", Integer.valueOf(m), "method");
      // All three methods integrate a linear function exactly, and the integral of x over [0, 1]
      // is 0.5.
      assertEquals(0.5, value(compute().getMainSolution()), 1e-15);
    }
  }
  
  @Test
  public void errorFallsWithTheStepByTheMethodsOrder() {
    // Halving the step divides the error by 4 for the trapezium rule (order 2) and by 16 for
    // Simpson's rule (order 4).
    int[] methods = {1, 2}, ratios = {4, 16};
    for (int m = 0; m < methods.length; m++) {
      set("algorithm", Integer.valueOf(methods[m]), "method");
      SolutionDelegate s = compute();
      // The points of the error against the step are computed only on this call.
      s.calculateDepFuncPoints();
      int n = s.getDepPointCount();
      assertEquals(H, s.getDepArgument(n - 1).doubleValue(), 0); // the error at the given step is the last
      double ratio = s.getDepFunctionValue(n - 1).doubleValue() / s.getDepFunctionValue(n - 2).doubleValue();
      assertEquals(ratios[m], ratio, 0.1);
    }
  }
  
  @Test
  public void accuracyIsReachedByHalvingOrByTheVariableStep() {
    set("accuracy", Double.valueOf(1e-5), "tolerance");
    set("accuracy", Integer.valueOf(1), "calculationType");
    SolutionDelegate s = compute();
    assertEquals(E1, value(s.getMainSolution()), 1e-5);
    assertEquals(160, s.getIterationCount()); // h = 0.1/16: the halves' difference h^3 e^x/16 on a step is below 1e-5 h
    set("accuracy", Integer.valueOf(1), "stepType");
    s = compute();
    assertEquals(E1, value(s.getMainSolution()), 1e-5);
    assertTrue(s.getIterationCount() < 160); // steps grow where exp is small
  }
  
  /** The variable step's error is the sum of its steps' differences, near the real one (about 6e-6 here). */
  @Test
  public void theVariableStepsErrorIsNearTheRealOne() {
    set("accuracy", Double.valueOf(1e-5), "tolerance");
    set("accuracy", Integer.valueOf(1), "stepType");
    SolutionDelegate s = compute();
    double error = Math.abs(value(s.getMainSolution()) - E1);
    // The estimate must be within half of the real error.
    assertEquals(error, s.getMainError().doubleValue(), error / 2);
  }
  
  @Test
  public void aBreakPointIsRemovedByRedefiningTheFunction() {
    set("problem", "sin(x)/x", "function");
    // At x = 0, sin(x)/x is 0/0, a NaN that carries through into the sum.
    assertTrue(Double.isNaN(value(compute().getMainSolution())));
    set("improper", Boolean.TRUE, "defineValue");
    assertEquals(0.946083, value(compute().getMainSolution()), 5e-4); // Si(1)
  }
  
  @Test
  public void aStepLongerThanTheIntervalLeavesNoResult() {
    set("algorithm", Double.valueOf(2), "step");
    // A step of 2 is longer than the interval [0, 1].
    assertTrue(Double.isNaN(value(compute().getMainSolution())));
  }
}
