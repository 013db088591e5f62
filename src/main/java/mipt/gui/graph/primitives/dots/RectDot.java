/*
 * Draws a filled or outlined rectangle centred on a screen point, in the colour passed to draw or,
 * when that is null, its own.
 */
package mipt.gui.graph.primitives.dots;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import mipt.gui.graph.primitives.Dot;

/**
 * A rectangle (filled or not) of the given size centred at the point.
 */
public class RectDot extends Dot {
  protected Dimension size;
  protected boolean filled;
  protected Color color;
  
  public RectDot(Dimension size, boolean filled, Color color) {
    this.size = size;
    this.filled = filled;
    this.color = color;
  }
  
  public void draw(Graphics g, int x, int y, Color color) {
    g.setColor(color == null ? this.color : color);
    // Integer halving puts the centre to the right of the middle for even sizes: width 4 at x = 10
    // gives x0 = 8, covering 8 to 11.
    int x0 = x - size.width / 2, y0 = y - size.height / 2;
    if (filled) g.fillRect(x0, y0, size.width, size.height);
    else g.drawRect(x0, y0, size.width - 1, size.height - 1);
  }
}
