/*
 * Draws one text in black with its baseline starting at the given point, and measures its width in
 * the graphics' current font.
 */
package mipt.gui.graph.primitives;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A label of one black text.
 */
public class SimpleLabel implements Label {
  protected String text;
  
  public SimpleLabel(String text) {
    this.text = text;
  }
  
  public void draw(Graphics g, int x, int y) {
    g.setColor(Color.black);
    g.drawString(text, x, y);
  }
  
  public int getWidth(Graphics g) {
    return g.getFontMetrics().stringWidth(text);
  }
}
