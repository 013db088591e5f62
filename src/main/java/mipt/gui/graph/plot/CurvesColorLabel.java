package mipt.gui.graph.plot;

import java.awt.Color;
import java.awt.Graphics;

import mipt.gui.graph.primitives.Label;

/**
 * A label of comma separated names, each drawn in the colour of the plot curve of its index.
 */
public class CurvesColorLabel implements Label {
  protected Plot plot;
  protected String text;
  
  public CurvesColorLabel(Plot plot, String text) {
    this.plot = plot;
    this.text = text;
  }
  
  public void draw(Graphics g, int x, int y) {
    String[] parts = text.split(", ");
    for (int i = 0; i < parts.length; i++) {
      if (i > 0) {
        g.setColor(Color.black);
        g.drawString(", ", x, y);
        x += g.getFontMetrics().stringWidth(", ");
      }
      g.setColor(plot.getCurve(i).getStyle().getColor());
      g.drawString(parts[i], x, y);
      x += g.getFontMetrics().stringWidth(parts[i]);
    }
  }
  
  public int getWidth(Graphics g) {
    return g.getFontMetrics().stringWidth(text);
  }
}
