/*
 * Tests AutoLimits, which computes axis limits from a data range as min, max for x and then y:
 * automatic sides take the data range widened by insets, fixed sides take the given limits, and a
 * Plot feeds it only points drawable on its scales.
 */
package mipt.gui.graph.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mipt.gui.graph.LogScale;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.Plot;

public class AutoLimitsRulesTest {
  /**
   * The limits used on fixed sides and when there is no data.
   */
  private static final double[] LIMITS = {-5, 5, -5, 5};
  
  @Test
  public void automaticLimitsAreTheDataRangeWithInsets() {
    AutoLimits a = new AutoLimits();
    a.setInsets(0.1, 0.5);
    // Insets are fractions of the range: x 0..10 widens by 1 on each side to -1..11, y -1..1 by
    // 0.5*2 = 1 to -2..2.
    assertArrayEquals(new double[] {-1, 11, -2, 2}, a.update(new double[] {0, 10, -1, 1}, LIMITS), 1e-12);
    assertArrayEquals(new double[] {-1, 11, -2, 2}, a.getMinMaxXYAuto(), 1e-12);
    a.setAuto(false, false, true, true); // fixed x limits stay
    // x is fixed now, so it takes -5..5 from LIMITS; y stays automatic.
    assertArrayEquals(new double[] {-5, 5, -2, 2}, a.update(new double[] {0, 10, -1, 1}, LIMITS), 1e-12);
  }
  
  @Test
  public void fixedMinUnderAutomaticMax() {
    AutoLimits a = new AutoLimits();
    a.setInsets(0, 0.1);
    // y min is fixed at -5 from LIMITS; the max widens by 0.1 of 7 - (-5), giving 8.2.
    a.setAuto(true, true, false, true);
    assertArrayEquals(new double[] {1, 3, -5, 8.2}, a.update(new double[] {1, 3, 2, 7}, LIMITS), 1e-12);
    // With min 0 for the automatic max, the max is 7 + 0.1*(7 - 0) = 7.7.
    a.setYMinForAutomax(0);
    assertArrayEquals(new double[] {1, 3, 0, 7.7}, a.update(new double[] {1, 3, 2, 7}, LIMITS), 1e-12);
    // all data under the fixed min: an empty range, widened on its automatic side
    assertArrayEquals(new double[] {1, 3, 0, 1}, a.update(new double[] {1, 3, -3, -2}, LIMITS), 1e-12);
  }
  
  @Test
  public void singleValuesAreWidenedAndNoDataKeepsLimits() {
    AutoLimits a = new AutoLimits();
    a.setInsets(0, 0);
    // A zero-width range is widened: x 2 to 1.8..2.2, y 0 to -1..1.
    assertArrayEquals(new double[] {1.8, 2.2, -1, 1}, a.update(new double[] {2, 2, 0, 0}, LIMITS), 1e-12);
    a = new AutoLimits();
    double nan = Double.NaN;
    // With only NaN data the given limits come back, and the automatic ones stay NaN.
    assertArrayEquals(LIMITS, a.update(new double[] {nan, nan, nan, nan}, LIMITS), 0);
    assertTrue(Double.isNaN(a.getMinMaxXYAuto()[2]));
  }
  
  @Test
  public void plotLimitsFitItsDrawablePointsOnTheScale() {
    Plot plot = new Plot();
    plot.setAutolimitInsets(0, 0);
    // The NaN point is left out, and the infinite x point in the second curve too.
    LinearCurveRenderer r = new LinearCurveRenderer(new double[][] {{0, 1e-3}, {1, 0}, {2, Double.NaN}});
    plot.addCurve(new Curve(r, null));
    plot.addCurve(new Curve(new LinearCurveRenderer(new double[][] {{4, 10}, {Double.POSITIVE_INFINITY, 1}}), null));
    plot.update();
    // On the linear scale y 0 is drawable, so y spans 0 to 10.
    assertArrayEquals(new double[] {0, 4, 0, 10}, plot.getMinMaxXYAuto(), 1e-12);
    plot.setYScale(new LogScale()); // 0 can't be drawn on it
    plot.update();
    // On the log scale 0 cannot be drawn, so the lowest y is 1e-3.
    assertArrayEquals(new double[] {0, 4, 1e-3, 10}, plot.getMinMaxXYAuto(), 1e-12);
  }
}
