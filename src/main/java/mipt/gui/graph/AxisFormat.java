package mipt.gui.graph;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;

/**
 * The format of a graph axis: how its numbers are written and how many major ticks it has.
 */
public class AxisFormat {
  
  /** The format of the numbers at the ticks. */
  public DoubleFormat doubleFormat = new DoubleFormatter.Fractional9Format(3, 2, false);
  
  /** The greatest number of major ticks (see {@link Graph#getTicks(AxisFormat, double, double, LogScale)}). */
  public int majorTickCount = 6;
}
