package mipt.gui.graph.field;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import mipt.gui.graph.Graph;

/**
 * Fills the plot area with the colours of a scalar field: the grid nodes are spread evenly over the area
 * (the first and last ones at its edges), each node colouring the cell around it.
 */
public class FillScalarFieldRenderer {
  
  public void draw(Graphics2D g, Graph graph, ScalarFieldFunction function, FieldStyle style) {
    int nx = function.getXCount(), ny = function.getYCount();
    Rectangle a = graph.getPlotArea();
    for (int i = 0; i < nx; i++) {
      int x0 = edge(a.x, a.width, i, nx), x1 = edge(a.x, a.width, i + 1, nx);
      for (int j = 0; j < ny; j++) {
        int y0 = edge(a.y + a.height, -a.height, j + 1, ny), y1 = edge(a.y + a.height, -a.height, j, ny);
        g.setColor(style.getColor(function.getValueAt(i, j)));
        g.fillRect(x0, y0, x1 - x0, y1 - y0);
      }
    }
  }
  
  /** The screen coordinate of the lower edge of the cell of node k of n spread over [start, start + length]. */
  private static int edge(int start, int length, int k, int n) {
    if (k <= 0) return start;
    if (k >= n) return start + length;
    return start + (int)Math.round(length * (k - 0.5) / (n - 1));
  }
}
