package mipt.gui.graph.function;

import java.awt.geom.Path2D;

import mipt.gui.graph.Graph;

/**
 * The renderer joining its points by straight lines in their order (broken at the points that can't be drawn).
 */
public class LinearCurveRenderer extends InterpCurveRenderer {
  
  public LinearCurveRenderer() {
    this(null);
  }
  
  public LinearCurveRenderer(double[][] data) {
    super(data);
  }
  
  protected void addLines(Path2D path, Graph graph, double[][] points) {
    boolean joined = false;
    for (double[] p : points) joined = lineTo(path, toScreen(graph, p[0], p[1]), joined);
  }
}
