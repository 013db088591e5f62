/*
 * Runs the interpolation lab's computation on the shipped default variant or on a copy of it with
 * another method and node table. variant(...) stores a method class name and, for a formula,
 * recomputes the node table on [-1, 1]. compute(...) prepares a SolutionDelegate with the math
 * factory of the variant's "number" block and starts it, and each test reads the errors right
 * after start() returns.
 */
package mipt.crec.lab.compmath.interp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.gui.math.Function;
import mipt.crec.lab.io.IO;
import mipt.data.Data;
import mipt.data.MutableData;

import org.junit.Test;

public class InterpComputationTest {
  
  /**
   * Joined with a simple class name to give the "mathClass" value, e.g. METHODS +
   * "LagrangeMethod".
   */
  static final String METHODS = "mipt.crec.lab.compmath.interp.math.methods.";
  
  /** The shipped English default variant: 1/(1+25x^2) at 11 uniform nodes of [-1, 1], Newton's polynomial. */
  static Data variant() throws Exception {
    return (Data) IO.getIO().load(null, "labs/Interp/Variants/default^en.var");
  }
  
  /** Sets the method and, if function is not null, the function's table on the grid (as the form computes it). */
  static Data variant(String method, String function, int grid, int nodes) throws Exception {
    Data data = variant();
    ((MutableData) data.getData("algorithm")).set(METHODS + method, "mathClass");
    // With a null function the variant's own 11-node table stays, so only the method changes.
    if (function != null) {
      MutableData block = (MutableData) data.getData("table").getData("functionBlock");
      block.set(function, "function");
      block.set(Integer.valueOf(grid), "grid");
      block.set(Integer.valueOf(nodes), "countNode");
      Function f = new Function(function);
      // The Function gets the same node count and grid type as the block, so the stored xYPoints
      // match the fields; its interval is always [-1, 1], whatever the variant says.
      f.setCountNode(Integer.valueOf(nodes));
      f.setGridType(grid);
      f.setXInterval(new Double[] {-1.0, 1.0});
      ((MutableData) data.getData("table")).set(f.calcAllDataAsDouble(), "xYPoints");
    }
    return data;
  }
  
  static SolutionDelegate compute(Data data) {
    SolutionDelegate delegate = new SolutionDelegate();
    delegate.prepare(data, ComputingDataModule.createMathFactory(data.getData("number")), null);
    delegate.start();
    return delegate;
  }
  
  /** Runge's example: the degree 10 polynomial errs by 1.9156 (near x = +-0.96); Lebesgue constant 29.89. */
  @Test
  public void defaultVariantShowsRungesPhenomenon() throws Exception {
    Data data = variant();
    SolutionDelegate delegate = compute(data);
    assertEquals(11, delegate.getMainSolution());
    // 401 points over [-1, 1] are 2/400 = 0.005 apart, so index 200 is x = -1 + 200 * 0.005 = 0,
    // the point checked below.
    assertEquals(401, delegate.getInterpPointCount());
    assertEquals(1.915643, delegate.getMainError().doubleValue(), 1e-5);
    assertEquals(29.890695, delegate.getMaxLebesgue().doubleValue(), 1e-5);
    assertEquals(1, delegate.getInterpFunctionValue(200).doubleValue(), 1e-12); // x = 0 is a node
    // Writes into the variant's own "result" block, where the constant appears rounded to four
    // decimals.
    delegate.storeResult((MutableData) data.getData("result"), false);
    assertEquals("29.8907", data.getData("result").getString("errorLebesgue")); // for the results label
  }
  
  /** Each polynomial form gives the same interpolant; the piecewise ones are exact where their degree suffices. */
  @Test
  public void methodsOnTheUniformGrid() throws Exception {
    String[] same = {"DirectMethod", "LagrangeMethod"};
    for (int i = 0; i < same.length; i++)
      assertEquals(1.915643, compute(variant(same[i], null, 0, 0)).getMainError().doubleValue(), 1e-5);
    Data backward = variant();
    ((MutableData) backward.getData("algorithm")).set(Integer.valueOf(1), "methodParams");
    assertEquals(1.915643, compute(backward).getMainError().doubleValue(), 1e-5);
    // Each function is a polynomial of no higher degree than the method's pieces (5, 5 and 6
    // nodes), so the error is zero up to rounding.
    assertEquals(0, compute(variant("PiecewiseLinearMethod", "2*x-1", 0, 5)).getMainError().doubleValue(), 1e-12);
    assertEquals(0, compute(variant("QuadraticMethod", "x^2", 0, 5)).getMainError().doubleValue(), 1e-12);
    assertEquals(0, compute(variant("CubicMethod", "x^3-x", 0, 6)).getMainError().doubleValue(), 1e-12);
  }
  
  /** The Chebyshev and trigonometric methods on their own grids reproduce what they are built of. */
  @Test
  public void methodsOnTheirGrids() throws Exception {
    // Grid 0 is the one the uniform-grid test uses; here each method gets its own grid number and
    // enough nodes for its function, e.g. four nodes for the cubic 4x^3-3x.
    assertEquals(0, compute(variant("ZeroChebyshevMethod", "4*x^3-3*x", 1, 4)).getMainError().doubleValue(), 1e-12);
    assertEquals(0, compute(variant("ExtremumChebyshevMethod", "x^2", 2, 3)).getMainError().doubleValue(), 1e-12);
    String trig = "1+sin(3.141592653589793*x)";
    // The tolerance is looser than for the polynomial cases, 1e-9 against 1e-12.
    assertEquals(0, compute(variant("TrigonometricEvenMethod", trig, 3, 6)).getMainError().doubleValue(), 1e-9);
    assertEquals(0, compute(variant("TrigonometricOddMethod", trig, 4, 6)).getMainError().doubleValue(), 1e-9);
    assertEquals(0, compute(variant("TrigonometricArbitraryMethod", trig, 4, 5)).getMainError().doubleValue(), 1e-9);
  }
  
  @Test
  public void chebyshevMethodNeedsItsGrid() throws Exception {
    try {
      // On grid 0 the method refuses to compute, and the exception's message is its simple class
      // name.
      compute(variant("ZeroChebyshevMethod", null, 0, 0));
      fail();
    } catch (IllegalStateException e) {
      assertEquals("ZeroChebyshevMethod", e.getMessage());
    }
  }
}
