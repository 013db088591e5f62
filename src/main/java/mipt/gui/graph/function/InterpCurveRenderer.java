package mipt.gui.graph.function;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import mipt.gui.graph.Graph;
import mipt.gui.graph.impl.ColorsCollection;
import mipt.gui.graph.plot.CurveRenderer;
import mipt.gui.graph.plot.CurveStyle;
import mipt.gui.graph.primitives.Dot;

/**
 * A renderer that keeps its points in an {@link Interpolator} and joins them by lines of the subclass's shape.
 * It can also draw vertical lines from the points to a base level, and colour the dots by a colour policy.
 */
public abstract class InterpCurveRenderer extends CurveRenderer {
  protected Interpolator interpolator;
  protected boolean verticalLines;
  protected double verticalLineBase;
  protected int verticalLineMaxCount = -1;
  protected ColorsCollection colorPolicy;
  protected int colorOffset;
  
  protected InterpCurveRenderer(double[][] data) {
    interpolator = new Interpolator(data);
  }
  
  public Interpolator getInterpolator() {
    return interpolator;
  }
  
  /** Makes the rows of data (null for none) the points. */
  public void setDataTable(double[][] data) {
    interpolator.setDataTable(data);
  }
  
  public void addPoint(double[] point) {
    interpolator.addPoint(point);
  }
  
  public void removeAllPoints() {
    interpolator.removeAllPoints();
  }
  
  public int getPointCount() {
    return interpolator.getRealSize();
  }
  
  public double[][] getPoints() {
    return interpolator.getPoints();
  }
  
  /**
   * Sets whether vertical lines are drawn from the points to the level base (only while there are at most
   * maxCount points, any number if maxCount < 0).
   */
  public void setVerticalLinePolicy(boolean draw, double base, int maxCount) {
    verticalLines = draw;
    verticalLineBase = base;
    verticalLineMaxCount = maxCount;
  }
  
  /** Colours the dot of the i-th point by the colour (i + offset) of colors (null: the dot's own colour). */
  public void setColorPolicy(ColorsCollection colors, int offset) {
    colorPolicy = colors;
    colorOffset = offset;
  }
  
  public ColorsCollection getColorPolicy() {
    return colorPolicy;
  }
  
  public void draw(Graphics2D g, Graph graph, CurveStyle style) {
    double[][] points = getPoints();
    int n = points.length;
    if (style.getLineStyle() != null) {
      style.getLineStyle().apply(g);
      Path2D path = new Path2D.Double();
      addLines(path, graph, points);
      g.draw(path);
      if (verticalLines && (verticalLineMaxCount < 0 || n <= verticalLineMaxCount))
        for (double[] p : points) {
          double[] s = toScreen(graph, p[0], p[1]), b = toScreen(graph, p[0], verticalLineBase);
          if (s != null && b != null) g.draw(new Line2D.Double(s[0], s[1], b[0], b[1]));
        }
    }
    Dot dot = style.getDot();
    for (int i = 0; i < n; i += style.getDotSkip() + 1) {
      double[] s = toScreen(graph, points[i][0], points[i][1]);
      if (s != null)
        dot.draw(g, (int)Math.round(s[0]), (int)Math.round(s[1]), colorPolicy == null ? null : colorPolicy.getColor(i + colorOffset));
    }
  }
  
  /** Adds the lines joining the points to the path (in screen coordinates). */
  protected abstract void addLines(Path2D path, Graph graph, double[][] points);
  
  /** The screen point of (x, y), null if it can't be drawn. */
  protected static double[] toScreen(Graph graph, double x, double y) {
    double sx = graph.toScreenX(x), sy = graph.toScreenY(y);
    return isFinite(sx) && isFinite(sy) ? new double[] {sx, sy} : null;
  }
  
  /**
   * Continues the path to the screen point s (or starts it there if joined is false);
   * returns whether the next point can be joined to it (false if s is null).
   */
  protected static boolean lineTo(Path2D path, double[] s, boolean joined) {
    if (s == null) return false;
    if (joined) path.lineTo(s[0], s[1]);
    else path.moveTo(s[0], s[1]);
    return true;
  }
}
