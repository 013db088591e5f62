package mipt.gui.graph.primitives;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The mark drawn at a point of a curve.
 */
public abstract class Dot {
  
  /**
   * Draws the dot centred at (x, y) in the given colour, or in its own if color is null.
   */
  public abstract void draw(Graphics g, int x, int y, Color color);
}
