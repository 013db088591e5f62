/*
 * Checks Plot.getTicks: ticks are multiples of a round step inside the range, majorTickCount
 * limits their number, a LogScale gives powers of ten, and an empty range gives none.
 */
package mipt.gui.graph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import mipt.gui.graph.plot.Plot;

public class GraphTicksRulesTest {
  
  @Test
  public void ticksAreMultiplesOfARoundStep() {
    Plot plot = new Plot();
    AxisFormat f = new AxisFormat();
    // With the default format, -0.3 to 6.3 takes step 2, so the ticks are 0, 2, 4 and 6.
    assertArrayEquals(new double[] {0, 2, 4, 6}, plot.getTicks(f, -0.3, 6.3, null), 1e-12);
    f.majorTickCount = 4; // a step of 1 gives 4 ticks at most
    assertArrayEquals(new double[] {0, 1, 2, 3}, plot.getTicks(f, 0, 3, null), 1e-12);
    f.majorTickCount = 6;
    // On the log scale, 1e-7 to 3 with at most 6 ticks takes every second decade: 1e-6, 1e-4,
    // 1e-2, 1.
    assertArrayEquals(new double[] {1e-6, 1e-4, 1e-2, 1}, plot.getTicks(f, 1e-7, 3, new LogScale()), 1e-15);
    assertEquals(0, plot.getTicks(f, 1, 1, null).length);
  }
}
