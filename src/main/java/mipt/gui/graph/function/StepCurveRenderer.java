package mipt.gui.graph.function;

import java.awt.geom.Path2D;

import mipt.gui.graph.Graph;

/**
 * The renderer of a step function: the value of a point holds up to the x of the next point.
 */
public class StepCurveRenderer extends InterpCurveRenderer {
  
  public StepCurveRenderer() {
    this(null);
  }
  
  public StepCurveRenderer(double[][] data) {
    super(data);
  }
  
  protected void addLines(Path2D path, Graph graph, double[][] points) {
    boolean joined = false;
    for (int i = 0; i < points.length; i++) {
      if (joined) joined = lineTo(path, toScreen(graph, points[i][0], points[i - 1][1]), true);
      joined = lineTo(path, toScreen(graph, points[i][0], points[i][1]), joined);
    }
  }
}
