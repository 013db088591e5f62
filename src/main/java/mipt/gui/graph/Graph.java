package mipt.gui.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JComponent;

import mipt.gui.graph.primitives.GridTick;
import mipt.gui.graph.primitives.Label;
import mipt.gui.graph.primitives.LineStyle;
import mipt.gui.graph.primitives.SimpleLabel;

/**
 * A Swing component drawing data in a rectangle with axes: ticks with numbers, grid and axis names.
 * An error thrown while painting is kept (see {@link #getErrorInPaint()}) instead of breaking the window.
 */
public abstract class Graph extends JComponent {
  protected String plotName;
  protected GridTick majorTick = new GridTick(new LineStyle(Color.black), 4, false, false);
  protected Throwable errorInPaint;
  protected Label xNameLabel, yNameLabel;
  protected AxisFormat xFormat = new AxisFormat(), yFormat = new AxisFormat();
  protected LogScale yScale;
  protected double xMin = 0., xMax = 1., yMin = 0., yMax = 1.;
  
  /** The rectangle of the data (inside the axes) at the last painting. */
  protected Rectangle area = new Rectangle(0, 0, 1, 1);
  private Map<Object, Consumer<Graphics2D>> overlays = new LinkedHashMap<>();
  
  public Graph() {
    setBackground(Color.white);
    setOpaque(true);
    setPreferredSize(new Dimension(300, 200));
  }
  
  /** The description of the graph (e.g. the results shown), written into the saved files. */
  public String getPlotName() {
    return plotName;
  }
  
  public void setPlotName(String plotName) {
    this.plotName = plotName;
  }
  
  public void setMajorTick(GridTick tick) {
    majorTick = tick;
  }
  
  /** The error thrown by the last painting that failed, or null. */
  public Throwable getErrorInPaint() {
    return errorInPaint;
  }
  
  public void clearErrorInPaint() {
    errorInPaint = null;
  }
  
  public void setXName(String name) {
    xNameLabel = new SimpleLabel(name);
  }
  
  public void setYName(String name) {
    setYNameLabel(new SimpleLabel(name));
  }
  
  public void setYNameLabel(Label label) {
    yNameLabel = label;
    repaint();
  }
  
  public AxisFormat getXAxisFormat() {
    return xFormat;
  }
  
  public AxisFormat getYAxisFormat() {
    return yFormat;
  }
  
  /** Sets the scale of the y axis: null for the linear one. */
  public void setYScale(LogScale scale) {
    yScale = scale;
  }
  
  public void setXLimits(double min, double max) {
    xMin = min;
    xMax = max;
    repaint();
  }
  
  public void setYLimits(double min, double max) {
    yMin = min;
    yMax = max;
    repaint();
  }
  
  /** The rectangle of the data (inside the axes) at the last painting. */
  public Rectangle getPlotArea() {
    return new Rectangle(area);
  }
  
  /** The position of y on the y axis (its logarithm on the logarithmic scale). */
  public double toScaleY(double y) {
    return yScale == null ? y : yScale.toScale(y);
  }
  
  /** The value at the position p on the y axis. */
  public double fromScaleY(double p) {
    return yScale == null ? p : yScale.fromScale(p);
  }
  
  public double toScreenX(double x) {
    return area.x + (x - xMin) / (xMax - xMin) * area.width;
  }
  
  public double toScreenY(double y) {
    double lo = toScaleY(yMin), hi = toScaleY(yMax);
    return area.y + area.height - (toScaleY(y) - lo) / (hi - lo) * area.height;
  }
  
  public double fromScreenX(int x) {
    return xMin + (x - area.x) * (xMax - xMin) / area.width;
  }
  
  public double fromScreenY(int y) {
    double lo = toScaleY(yMin), hi = toScaleY(yMax);
    return fromScaleY(lo + (area.y + area.height - y) * (hi - lo) / area.height);
  }
  
  /**
   * Sets what is painted over the graph under the key (the painter gets the graph's Graphics), or removes it
   * if painter is null.
   */
  public void setOverlay(Object key, Consumer<Graphics2D> painter) {
    if (painter == null) overlays.remove(key);
    else overlays.put(key, painter);
    repaint();
  }
  
  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g.create();
    try {
      g2.setColor(getBackground());
      g2.fillRect(0, 0, getWidth(), getHeight());
      paintGraph(g2);
    } catch (RuntimeException e) {
      errorInPaint = e;
    } finally {
      g2.dispose();
    }
  }
  
  /**
   * The values of the major ticks of the axis from min to max: the multiples of the step (1, 2 or 5 times a power
   * of ten, on the axis scale) that is the least one giving at most the format's major tick count;
   * none if the limits are not a proper range.
   */
  protected double[] getTicks(AxisFormat format, double min, double max, LogScale scale) {
    double lo = scale == null ? min : scale.toScale(min), hi = scale == null ? max : scale.toScale(max);
    if (!(hi > lo) || Double.isInfinite(hi - lo)) return new double[0];
    double step = getTickStep((hi - lo) / (Math.max(format.majorTickCount, 2) - 1));
    double first = Math.ceil(lo / step - 1e-9) * step;
    double[] ticks = new double[(int)Math.floor((hi - first) / step + 1e-9) + 1];
    for (int k = 0; k < ticks.length; k++) {
      double p = first + k * step;
      if (Math.abs(p) < step * 1e-9) p = 0.;
      ticks[k] = scale == null ? p : scale.fromScale(p);
    }
    return ticks;
  }
  
  /** The least of 1, 2, 5 times a power of ten that is not less than the step. */
  protected static double getTickStep(double step) {
    double power = Math.pow(10., Math.floor(Math.log10(step)));
    for (double m : new double[] {1., 2., 5.}) if (m * power >= step * (1 - 1e-9)) return m * power;
    return 10. * power;
  }
  
  protected void paintGraph(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    FontMetrics fm = g.getFontMetrics();
    double[] xTicks = getTicks(xFormat, xMin, xMax, null), yTicks = getTicks(yFormat, yMin, yMax, yScale);
    String[] yLabels = new String[yTicks.length];
    int labelWidth = 0;
    for (int k = 0; k < yTicks.length; k++) {
      yLabels[k] = yFormat.doubleFormat.format(yTicks[k]);
      labelWidth = Math.max(labelWidth, fm.stringWidth(yLabels[k]));
    }
    String lastX = xTicks.length == 0 ? "" : xFormat.doubleFormat.format(xTicks[xTicks.length - 1]);
    int tick = majorTick.getSize(), h = fm.getHeight();
    int left = labelWidth + tick + 8, top = h + 6, bottom = 2 * h + tick + 6;
    int right = Math.max(12, fm.stringWidth(lastX) / 2 + 4);
    area.setBounds(left, top, Math.max(getWidth() - left - right, 1), Math.max(getHeight() - top - bottom, 1));
    
    Graphics2D c = (Graphics2D)g.create();
    c.clip(area);
    paintBackground(c);
    for (double x : xTicks) majorTick.drawXGrid(c, area, (int)Math.round(toScreenX(x)));
    for (double y : yTicks) majorTick.drawYGrid(c, area, (int)Math.round(toScreenY(y)));
    c.setStroke(new BasicStroke());
    paintContents(c);
    c.dispose();
    
    g.setStroke(new BasicStroke());
    g.setColor(Color.black);
    g.drawRect(area.x, area.y, area.width, area.height);
    int bottomY = area.y + area.height, textY = bottomY + tick + fm.getAscent() + 2;
    for (double x : xTicks) {
      int sx = (int)Math.round(toScreenX(x));
      majorTick.drawXTick(g, area, sx);
      String s = xFormat.doubleFormat.format(x);
      g.drawString(s, sx - fm.stringWidth(s) / 2, textY);
    }
    for (int k = 0; k < yTicks.length; k++) {
      int sy = (int)Math.round(toScreenY(yTicks[k]));
      majorTick.drawYTick(g, area, sy);
      g.drawString(yLabels[k], area.x - tick - 3 - fm.stringWidth(yLabels[k]), sy + fm.getAscent() / 2 - 1);
    }
    if (yNameLabel != null) yNameLabel.draw(g, 4, fm.getAscent() + 2);
    if (xNameLabel != null) xNameLabel.draw(g, area.x + area.width - xNameLabel.getWidth(g), textY + h);
    for (Consumer<Graphics2D> painter : overlays.values()) painter.accept(g);
  }
  
  /** Paints what lies under the grid in the plot area (clipped to it). */
  protected void paintBackground(Graphics2D g) {}
  
  /** Paints the data in the plot area (clipped to it). */
  protected abstract void paintContents(Graphics2D g);
}
