package mipt.gui.graph.primitives;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The colour, width and type (0 solid, 1 dashed, 2 dotted) of a line.
 */
public class LineStyle {
  private static final float[][] DASHES = {null, {6f, 4f}, {1f, 3f}};
  
  protected Color color;
  protected int width, type;
  
  public LineStyle(Color color) {
    this(color, 0, 0);
  }
  
  /**
   * @param width in pixels (0 is the thinnest line)
   */
  public LineStyle(Color color, int width, int type) {
    this.color = color;
    this.width = width;
    this.type = type;
  }
  
  public Color getColor() {
    return color;
  }
  
  /** Makes g draw lines of this style. */
  public void apply(Graphics2D g) {
    g.setColor(color);
    g.setStroke(new BasicStroke(Math.max(width, 1), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
      DASHES[type < 0 || type >= DASHES.length ? 0 : type], 0f));
  }
}
