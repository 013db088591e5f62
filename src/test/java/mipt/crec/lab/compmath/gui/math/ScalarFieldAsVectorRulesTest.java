package mipt.crec.lab.compmath.gui.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import mipt.math.Number;
import mipt.math.array.DefaultVector;

public class ScalarFieldAsVectorRulesTest {
  
  private static DefaultVector vector(double... values) {
    Number[] elements = new Number[values.length];
    for (int i = 0; i < values.length; i++) elements[i] = Number.createScalar(values[i]);
    return new DefaultVector(elements);
  }
  
  /** Poisson's order (x fastest) with xThenY false, x outer with xThenY true; removeAll empties the grid. */
  @Test
  public void mapsNodesToElementsInBothOrders() {
    ScalarFieldAsVector f = new ScalarFieldAsVector();
    f.setXThenY(false);
    f.setField(vector(0, 1, 2, 10, 11, 12), 3); // 3 nodes along x, 2 along y
    assertEquals(3, f.getXCount());
    assertEquals(2, f.getYCount());
    // With x fastest, an element's index is y * xCount + x: (2, 0) is index 2 and (0, 1) is index
    // 3, which holds 10.
    assertEquals(2., f.getValueAt(2, 0), 0.);
    assertEquals(10., f.getValueAt(0, 1), 0.);
    f.setXThenY(true);
    f.setField(vector(0, 1, 2, 10, 11, 12), 2); // 2 along x, 3 along y
    // With x outer, an element's index is x * yCount + y: (0, 2) is index 2 and (1, 0) is index 3,
    // which holds 10.
    assertEquals(2., f.getValueAt(0, 2), 0.);
    assertEquals(10., f.getValueAt(1, 0), 0.);
    f.removeAll();
    assertEquals(0, f.getXCount());
    assertEquals(0, f.getYCount());
  }
}
