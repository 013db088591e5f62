package mipt.gui.graph.primitives.dots;

import java.awt.Color;
import java.awt.Graphics;

import mipt.gui.graph.primitives.Dot;

/**
 * The dot that draws nothing (a curve without marks at its points).
 */
public class NullDot extends Dot {
  
  public void draw(Graphics g, int x, int y, Color color) {}
}
