/*
 * Checks the text PlotDataSaver writes: each line of the plot name as a "#" comment, then for each
 * curve a "# curve N" header, its points as tab-separated x and y, and a blank line between
 * curves. The test replaces line separators with "|" to compare.
 */
package mipt.gui.graph.actions;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.junit.Test;

import mipt.common.DoubleFormatter;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.Plot;

public class PlotDataSaverRulesTest {
  
  @Test
  public void writesTheNameAndThePointsOfEachCurve() throws Exception {
    Plot plot = new Plot();
    // The CRLF in the name splits it into two comment lines.
    plot.setPlotName("Error: 0.1\r\n---Tip");
    plot.addCurve(new Curve(new LinearCurveRenderer(new double[][] {{0, 1.5}, {0.25, -2}}), null));
    plot.addCurve(new Curve(new LinearCurveRenderer(), null));
    // The second curve gets its point after being added to the plot.
    plot.getCurve(1).getRenderer().addPoint(new double[] {1, 1. / 3});
    PlotDataSaver saver = new PlotDataSaver();
    StringWriter w = new StringWriter();
    saver.write(plot, w);
    // With no format set, numbers are written like Double.toString: 0.0, -2.0, 0.3333333333333333.
    assertEquals("# Error: 0.1|# ---Tip|# curve 1|0.0\t1.5|0.25\t-2.0||# curve 2|1.0\t0.3333333333333333|",
      w.toString().replace(System.lineSeparator(), "|"));
    // With two fractional digits and no trailing zeros: 0, 1.5, -2, 0.33; with a null name no name
    // line is written.
    saver.setDoubleFormat(new DoubleFormatter.FractionalFormat(2, false));
    plot.setPlotName(null);
    w = new StringWriter();
    saver.write(plot, w);
    assertEquals("# curve 1|0\t1.5|0.25\t-2||# curve 2|1\t0.33|", w.toString().replace(System.lineSeparator(), "|"));
  }
}
