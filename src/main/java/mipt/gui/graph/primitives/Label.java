package mipt.gui.graph.primitives;

import java.awt.Graphics;

/**
 * A text drawn on a graph (e.g. the name of an axis).
 */
public interface Label {
  
  /** Draws the label from x with its baseline at y. */
  void draw(Graphics g, int x, int y);
  
  /** The width of the label drawn by g. */
  int getWidth(Graphics g);
}
