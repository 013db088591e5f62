package mipt.gui.graph.options;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import mipt.gui.graph.Graph;
import mipt.gui.graph.actions.GraphImageSaver;
import mipt.gui.graph.actions.GraphPopupListener;
import mipt.gui.graph.actions.PlotDataSaver;
import mipt.gui.graph.function.InterpCurveRenderer;
import mipt.gui.graph.plot.Plot;

/**
 * The mouse listener of a graph: its popup menu switches the automatic limits and saves the plot data as text
 * and the picture as an image; on a plot it also traces a curve: the point of the curve at the x of the mouse
 * is marked with its coordinates.
 */
public class GraphMouseListener extends GraphPopupListener implements MouseMotionListener {
  public static final String BOTH_AUTOLIMITS_COMMAND = "Automatic limits on/off";
  public static final String SAVE_TEXT_COMMAND = "Save data as text...";
  public static final String SAVE_IMAGE_COMMAND = "Save as image...";
  private static final String[] COMMANDS = {BOTH_AUTOLIMITS_COMMAND, SAVE_TEXT_COMMAND, SAVE_IMAGE_COMMAND};
  
  protected int curveToTrace = -1;
  
  public GraphMouseListener(Graph graph) {
    super(graph);
    graph.addMouseMotionListener(this);
  }
  
  public void addDefaultActions() {
    if (graph instanceof Plot) {
      getActions().put(BOTH_AUTOLIMITS_COMMAND, g -> {
        Plot plot = (Plot)g;
        boolean[] auto = plot.getLimits().getAuto();
        boolean on = !(auto[0] || auto[1] || auto[2] || auto[3]);
        plot.setAutolimits(on, on);
        if (on) plot.update();
        plot.repaint();
      });
      getActions().put(SAVE_TEXT_COMMAND, new PlotDataSaver());
    }
    getActions().put(SAVE_IMAGE_COMMAND, new GraphImageSaver());
  }
  
  protected String getActionCommand(int index) {
    return index < COMMANDS.length ? COMMANDS[index] : null;
  }
  
  /** Sets the index of the plot curve to trace (-1: none). */
  public void setCurveToTrace(int index) {
    curveToTrace = index;
  }
  
  public void mouseMoved(MouseEvent e) {
    Object key = GraphMouseListener.class;
    if (curveToTrace < 0 || !(graph instanceof Plot) || !graph.getPlotArea().contains(e.getPoint())) {
      graph.setOverlay(key, null);
      return;
    }
    double x = graph.fromScreenX(e.getX());
    double y = ((InterpCurveRenderer)((Plot)graph).getCurve(curveToTrace).getRenderer()).getInterpolator().getValue(x);
    double sy = graph.toScreenY(y);
    if (Double.isNaN(sy) || Double.isInfinite(sy)) {
      graph.setOverlay(key, null);
      return;
    }
    final int px = e.getX(), py = (int)Math.round(sy);
    final String text = "x=" + graph.getXAxisFormat().doubleFormat.format(x)
      + ", y=" + graph.getYAxisFormat().doubleFormat.format(y);
    graph.setOverlay(key, g -> {
      Rectangle a = graph.getPlotArea();
      g.setColor(Color.darkGray);
      g.drawOval(px - 4, py - 4, 8, 8);
      g.drawString(text, a.x + a.width - g.getFontMetrics().stringWidth(text) - 4, a.y + g.getFontMetrics().getAscent() + 2);
    });
  }
  
  public void mouseDragged(MouseEvent e) {}
  
  public void mouseExited(MouseEvent e) {
    graph.setOverlay(GraphMouseListener.class, null);
  }
}
