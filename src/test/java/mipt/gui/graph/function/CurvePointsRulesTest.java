/*
 * Tests curve renderers and the Interpolator: added points keep their order and the given table is
 * not changed, the range of drawable points leaves out NaN and infinite values, and interpolation
 * uses the first pair of neighbours around x in table order.
 */
package mipt.gui.graph.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CurvePointsRulesTest {
  
  @Test
  public void pointsKeepTheirOrderAndCanBeRemoved() {
    double[][] data = {{5, 0}, {1, 1}};
    LinearCurveRenderer r = new LinearCurveRenderer(data);
    // Two points given plus twenty added gives 22, the added ones after the given ones.
    for (int i = 0; i < 20; i++) r.addPoint(new double[] {-i, i});
    assertEquals(22, r.getPointCount());
    assertArrayEquals(new double[] {5, 0}, r.getPoints()[0], 0);
    assertArrayEquals(new double[] {-19, 19}, r.getPoints()[21], 0);
    Interpolator in = r.getInterpolator();
    // The interpolator's table may be longer than its real size; only the first getRealSize() rows
    // hold points.
    assertTrue(in.getDataTable().length >= in.getRealSize());
    assertArrayEquals(new double[] {-19, 19}, in.getDataTable()[in.getRealSize() - 1], 0); // the last added
    // Adding points did not write into the table passed to the constructor.
    assertArrayEquals(new double[] {1, 1}, data[1], 0); // the given table is not changed
    r.removeAllPoints();
    assertEquals(0, r.getPoints().length);
    r.setDataTable(data);
    // setDataTable keeps the given rows themselves, not copies.
    assertSame(data[1], r.getPoints()[1]);
    r.setDataTable(null);
    assertEquals(0, r.getPointCount());
  }
  
  @Test
  public void rangeOfTheDrawablePoints() {
    StepCurveRenderer r = new StepCurveRenderer();
    // With no points the range is NaN.
    assertTrue(Double.isNaN(r.getMinMaxXY()[0]));
    r.addPoint(new double[] {2, Double.NaN});
    r.addPoint(new double[] {-1, 3});
    r.addPoint(new double[] {Double.NEGATIVE_INFINITY, 5});
    r.addPoint(new double[] {4, -2});
    // The NaN y and the infinite x are left out, and the whole point with infinite x too (its y 5
    // is not the maximum): x from -1 to 4, y from -2 to 3.
    assertArrayEquals(new double[] {-1, 4, -2, 3}, r.getMinMaxXY(), 0);
  }
  
  @Test
  public void interpolationBetweenNeighbours() {
    Interpolator in = new Interpolator(new double[][] {{0, 0}, {2, 4}, {1, 10}});
    // Table order, not sorting: (0,0) and (2,4) are the first pair around 1, giving 2, and 1.5
    // gives 3; 3 is beyond every point, so NaN.
    assertEquals(2, in.getValue(1), 0); // the first pair around x, not the later point (1, 10)
    assertEquals(3, in.getValue(1.5), 0);
    assertTrue(Double.isNaN(in.getValue(3)));
  }
}
