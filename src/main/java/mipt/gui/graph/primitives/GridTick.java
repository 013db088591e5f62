package mipt.gui.graph.primitives;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A tick of an axis, which can also draw the grid line across the plot area through it.
 */
public class GridTick {
  protected LineStyle gridStyle;
  protected int size;
  protected boolean grid, outside;
  
  /**
   * @param gridStyle the style of the grid lines
   * @param size the length of the tick in pixels
   * @param grid whether the grid line is drawn
   * @param outside whether the tick goes out of the plot area (else into it)
   */
  public GridTick(LineStyle gridStyle, int size, boolean grid, boolean outside) {
    this.gridStyle = gridStyle;
    this.size = size;
    this.grid = grid;
    this.outside = outside;
  }
  
  public int getSize() {
    return size;
  }
  
  /** Draws the grid line of the x axis tick at x (if any). */
  public void drawXGrid(Graphics2D g, Rectangle area, int x) {
    if (!grid) return;
    gridStyle.apply(g);
    g.drawLine(x, area.y, x, area.y + area.height);
  }
  
  /** Draws the grid line of the y axis tick at y (if any). */
  public void drawYGrid(Graphics2D g, Rectangle area, int y) {
    if (!grid) return;
    gridStyle.apply(g);
    g.drawLine(area.x, y, area.x + area.width, y);
  }
  
  /** Draws the tick at x on the lower side of the area. */
  public void drawXTick(Graphics2D g, Rectangle area, int x) {
    g.setColor(Color.black);
    int y = area.y + area.height;
    g.drawLine(x, y, x, outside ? y + size : y - size);
  }
  
  /** Draws the tick at y on the left side of the area. */
  public void drawYTick(Graphics2D g, Rectangle area, int y) {
    g.setColor(Color.black);
    g.drawLine(area.x, y, outside ? area.x - size : area.x + size, y);
  }
}
