package mipt.gui.graph.actions;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import mipt.common.DoubleFormatter;
import mipt.gui.graph.Graph;

/**
 * Switches the measuring of slopes on a graph: while it is on, dragging the mouse draws a segment and shows its
 * slope dy/dx in the units of the axes (positions on them: on a logarithmic axis, logarithms).
 */
public class SlopeMeasureSwitcher extends MouseAdapter implements GraphAction {
  public static final String ACTION = "Measure slope";
  
  private Graph graph;
  private Point start;
  
  public void perform(Graph graph) {
    if (this.graph == null) {
      this.graph = graph;
      graph.addMouseListener(this);
      graph.addMouseMotionListener(this);
    } else {
      graph.removeMouseListener(this);
      graph.removeMouseMotionListener(this);
      graph.setOverlay(this, null);
      this.graph = null;
    }
  }
  
  public void mousePressed(MouseEvent e) {
    start = e.getPoint();
    graph.setOverlay(this, null);
  }
  
  public void mouseDragged(MouseEvent e) {
    final Point p1 = start, p2 = e.getPoint();
    final String text = "slope = " + DoubleFormatter.formatFrac9(getSlope(graph, p1, p2), 3, 3, false);
    graph.setOverlay(this, g -> {
      g.setColor(Color.magenta);
      g.drawLine(p1.x, p1.y, p2.x, p2.y);
      g.drawString(text, p2.x + 5, p2.y - 5);
    });
  }
  
  /** The slope of the segment between the screen points in the units of the axes of the graph. */
  public static double getSlope(Graph graph, Point p1, Point p2) {
    double dx = graph.fromScreenX(p2.x) - graph.fromScreenX(p1.x);
    double dy = graph.toScaleY(graph.fromScreenY(p2.y)) - graph.toScaleY(graph.fromScreenY(p1.y));
    return dy / dx;
  }
}
