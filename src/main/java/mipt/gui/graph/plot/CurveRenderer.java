package mipt.gui.graph.plot;

import java.awt.Graphics2D;

import mipt.gui.graph.Graph;

/**
 * The points {x, y} of a curve, kept in the order they were added, and their drawing.
 */
public abstract class CurveRenderer {
  
  /** Appends the point {x, y}. */
  public abstract void addPoint(double[] point);
  
  public abstract void removeAllPoints();
  
  public abstract int getPointCount();
  
  /** The points in their order (a new array of the point arrays). */
  public abstract double[][] getPoints();
  
  /** Draws the points in the style on the graph. */
  public abstract void draw(Graphics2D g, Graph graph, CurveStyle style);
  
  /**
   * The range {xMin, xMax, yMin, yMax} of the points whose coordinates are both finite (NaN if there are none).
   */
  public double[] getMinMaxXY() {
    double[] mm = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
    for (double[] p : getPoints()) {
      if (!isFinite(p[0]) || !isFinite(p[1])) continue;
      for (int k = 0; k < 2; k++) {
        if (!(mm[2 * k] <= p[k])) mm[2 * k] = p[k];
        if (!(mm[2 * k + 1] >= p[k])) mm[2 * k + 1] = p[k];
      }
    }
    return mm;
  }
  
  protected static boolean isFinite(double d) {
    return !Double.isNaN(d) && !Double.isInfinite(d);
  }
}
