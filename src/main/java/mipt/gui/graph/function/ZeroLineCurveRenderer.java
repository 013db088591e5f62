package mipt.gui.graph.function;

import java.awt.geom.Path2D;

import mipt.gui.graph.Graph;

/**
 * The renderer of deviations: the zero line under the points and a vertical line from it to each point.
 */
public class ZeroLineCurveRenderer extends InterpCurveRenderer {
  
  public ZeroLineCurveRenderer() {
    super(null);
  }
  
  protected void addLines(Path2D path, Graph graph, double[][] points) {
    double[] mm = getMinMaxXY();
    lineTo(path, toScreen(graph, mm[1], 0.), lineTo(path, toScreen(graph, mm[0], 0.), false));
    for (double[] p : points) lineTo(path, toScreen(graph, p[0], p[1]), lineTo(path, toScreen(graph, p[0], 0.), false));
  }
}
