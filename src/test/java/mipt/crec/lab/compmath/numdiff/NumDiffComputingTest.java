package mipt.crec.lab.compmath.numdiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.common.containers.ContainerModule;
import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.io.VariantIO;
import mipt.data.DataWrapper;
import mipt.math.Number;

public class NumDiffComputingTest {

  /** The lab's modules as its initializer joins them, on the default variant (automatic recount on). */
  static GraphsModule build() {
    CompMathInit.resources();
    NumDiffTestInitializer init = new NumDiffTestInitializer();
    ModuleBuilder builder = init.createTopBuilder();
    Module top = builder.buildModule();
    init.initTopModule(top);
    builder.completeModule(top);
    return (GraphsModule) ((ContainerModule) top).getModule("NumDiff_GraphsModule");
  }

  /**
   * Largest |value| in column 1; 0 for an empty table, and every row must be non-null.
   */
  static double max(Number[][] table) {
    double m = 0;
    for (Number[] row : table) m = Math.max(m, Math.abs(row[1].doubleValue()));
    return m;
  }

  /** sin on [0, 2], h = 0.1, central difference: the error is cos(x)(sin(h)/h - 1), largest at x = 0. */
  @Test
  public void defaultVariant() {
    GraphsModule m = build();
    Number[][] num = m.getNumerical();
    // [0, 2] with h = 0.1 gives 20 steps, so 21 rows, and row 10 is x = 1.
    assertEquals(21, num.length);
    assertEquals(Math.cos(1) * Math.sin(0.1) / 0.1, num[10][1].doubleValue(), 1e-12);
    assertEquals(Math.cos(1), m.getSymbolic()[10][1].doubleValue(), 1e-12);
    // At x = 0, cos = 1: 1 - sin(0.1)/0.1 is about 0.001666, near h^2/6.
    assertEquals(1 - Math.sin(0.1) / 0.1, max(m.getDifference()), 1e-12);
    // at the center the error falls as h^2 (slope 2 in the log scale) until the rounding errors grow
    Number[][] s = m.getErrorOnStep();
    // Columns 0 and 1 are logs of the step and the error; rows 3 and 4 lie where the truncation
    // error dominates.
    double slope = (s[3][1].doubleValue() - s[4][1].doubleValue()) / (s[3][0].doubleValue() - s[4][0].doubleValue());
    assertEquals(2, slope, 0.01);
    Number[] last = s[s.length - 1];
    // The last row may be null.
    assertTrue(last == null || last[1].doubleValue() > s[12][1].doubleValue());
  }

  /** First order (right difference) and fourth order, against the formulas worked out at x = 1. */
  @Test
  public void orders() {
    GraphsModule m = build();
    DataWrapper d = m.getData();
    d.set(1, ParamsModule.ORDER);
    // With automatic recount on, dataChanged recomputes all tables for the new order.
    m.dataChanged(null);
    double h = 0.1, c = Math.cos(1);
    assertEquals((Math.sin(1 + h) - Math.sin(1)) / h - c, m.getDifference()[10][1].doubleValue(), 1e-12);
    d.set(4, ParamsModule.ORDER);
    m.dataChanged(null);
    double n4 = (Math.sin(1 - 2 * h) / 12 - Math.sin(1 - h) * 2 / 3 + Math.sin(1 + h) * 2 / 3 - Math.sin(1 + 2 * h) / 12) / h;
    assertEquals(n4 - c, m.getDifference()[10][1].doubleValue(), 1e-12);
    // The fourth order error is -h^4 f^(5)/30: with h = 0.1 and cos 1 about 0.54, that is about
    // -1.8e-6.
    assertEquals(-h * h * h * h / 30 * c, n4 - c, 1e-8);
    // The fourth derivative of sin is sin itself.
    assertEquals(Math.sin(1), m.getDerivativeValue(4, 1, d), 1e-12);
  }

  /** Single precision: the optimal step of the central difference is near eps^(1/3), far larger than in double. */
  @Test
  public void precision() {
    GraphsModule m = build();
    DataWrapper d = m.getData();
    d.set(0, ParamsModule.PRECISION);
    m.dataChanged(null);
    Number[][] s = m.getErrorOnStep();
    double best = Double.POSITIVE_INFINITY, bestH = 0;
    for (Number[] row : s)
      if (row != null && row[1].doubleValue() < best) { best = row[1].doubleValue(); bestH = row[0].doubleValue(); }
    // Column 0 is log10 of h: float's eps of 1.19e-7 has a cube root of about 4.9e-3, whose log10
    // is about -2.3.
    assertEquals(-2.5, bestH, 1);
    d.set(2, ParamsModule.PRECISION);
    m.dataChanged(null);
    // s still holds the single precision table; precision 2 must give more rows.
    assertTrue(s.length < m.getErrorOnStep().length);
  }

  /** The derivatives of x*exp(x) at 0, the later ones taken while x is still set to 0 by the first. */
  @Test
  public void derivativesOfAProductAtZero() {
    GraphsModule m = build();
    m.setFunction("x*exp(x)");
    // (x e^x)^(n) = (n + x) e^x, so the values are 1 and 3 at x = 0.
    assertEquals(1, m.getDerivativeValue(1, 0, m.getData()), 1e-12);
    assertEquals(3, m.getDerivativeValue(3, 0, m.getData()), 1e-12);
  }

  /** Without automatic recount a change computes nothing; a formula that doesn't parse is refused. */
  @Test
  public void noRecountAndBadFormula() {
    GraphsModule m = build();
    m.getData().setBoolean(false, ParamsModule.AUTOCALC);
    m.getData().set(0.2, ParamsModule.STEP);
    m.dataChanged(null);
    // Still 21 rows of h = 0.1; a recount with 0.2 would give 11.
    assertEquals(21, m.getNumerical().length);
    try {
      // Unbalanced parenthesis.
      m.setFunction("sin(x");
      fail("parsed");
    } catch (IllegalArgumentException e) {
    }
  }

  /** File > Open sets a variant's data (exp(x), h = 0.01): recomputed at once, largest error e^2 h^2/6 at x = 2. */
  @Test
  public void openRecomputes() throws Exception {
    GraphsModule m = build();
    DataModule top = (DataModule) m.getParentModule();
    DataWrapper d = (DataWrapper) VariantIO.getVariantIO().loadVariant(m.getEnvironment(), "default");
    d.set("exp(x)", ParamsModule.FUNCTION);
    d.set(0.01, ParamsModule.STEP);
    // setData alone recomputes; no dataChanged call is made.
    top.setData(d);
    // e^2 is about 7.389, so 7.389 * 1e-4 / 6 is about 1.23e-4.
    assertEquals(Math.exp(2) * 1e-4 / 6, max(m.getDifference()), 1e-7);
  }
}
