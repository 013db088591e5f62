package mipt.gui.graph.primitives;

import java.awt.Color;
import java.awt.Graphics;

import mipt.gui.graph.Graph;

/**
 * A round mark at a point of a graph (in data coordinates).
 */
public class RoundMark {
  protected double x = Double.NaN, y = Double.NaN;
  protected int diameter = 8;
  protected Color color = Color.black;
  
  public void setCoords(double x, double y) {
    this.x = x;
    this.y = y;
  }
  
  public int getDiameter() {
    return diameter;
  }
  
  public Color getColor() {
    return color;
  }
  
  public void setColor(Color color) {
    this.color = color;
  }
  
  /** Draws the mark on the graph if its point has been set. */
  public void draw(Graphics g, Graph graph) {
    double sx = graph.toScreenX(x), sy = graph.toScreenY(y);
    if (Double.isNaN(sx) || Double.isNaN(sy) || Double.isInfinite(sx) || Double.isInfinite(sy)) return;
    drawMark(g, (int)Math.round(sx), (int)Math.round(sy));
  }
  
  /** Draws the mark centred at the screen point (x, y). */
  protected void drawMark(Graphics gr, int x, int y) {
    int d2 = diameter / 2;
    gr.setColor(color);
    gr.fillOval(x - d2, y - d2, diameter, diameter);
  }
}
