package mipt.gui.graph.function;

import java.awt.geom.Path2D;

import mipt.gui.graph.Graph;

/**
 * The renderer joining its points by parabolas through the triples of points 0-1-2, 2-3-4, ...
 * (Simpson's rule); a last single interval is a straight line.
 */
public class PseudoLinearCurveRenderer extends LinearCurveRenderer {
  private static final int STEPS = 16;
  
  protected void addLines(Path2D path, Graph graph, double[][] points) {
    boolean joined = false;
    int n = points.length, i = 0;
    if (n > 0) joined = lineTo(path, toScreen(graph, points[0][0], points[0][1]), false);
    for (; i + 2 < n; i += 2) {
      double[] a = points[i], b = points[i + 1], c = points[i + 2];
      for (int k = 1; k <= STEPS; k++) {
        double x = a[0] + (c[0] - a[0]) * k / STEPS;
        double y = a[1] * (x - b[0]) * (x - c[0]) / ((a[0] - b[0]) * (a[0] - c[0]))
          + b[1] * (x - a[0]) * (x - c[0]) / ((b[0] - a[0]) * (b[0] - c[0]))
          + c[1] * (x - a[0]) * (x - b[0]) / ((c[0] - a[0]) * (c[0] - b[0]));
        joined = lineTo(path, toScreen(graph, x, y), joined);
      }
    }
    for (i++; i < n; i++) joined = lineTo(path, toScreen(graph, points[i][0], points[i][1]), joined);
  }
}
