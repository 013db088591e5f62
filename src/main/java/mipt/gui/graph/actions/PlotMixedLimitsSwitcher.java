package mipt.gui.graph.actions;

import mipt.gui.graph.Graph;
import mipt.gui.graph.plot.Plot;

/**
 * Switches the automatic limits of a plot off (all limits fixed where they are) and back on, restoring
 * which of the four limits were automatic.
 */
public class PlotMixedLimitsSwitcher implements GraphAction {
  private boolean[] auto = {true, true, true, true};
  
  public void perform(Graph graph) {
    Plot plot = (Plot)graph;
    boolean[] current = plot.getLimits().getAuto();
    if (current[0] || current[1] || current[2] || current[3]) {
      auto = current;
      plot.setAutolimits(false, false, false, false);
    } else {
      plot.setAutolimits(auto[0], auto[1], auto[2], auto[3]);
      plot.update();
    }
    plot.repaint();
  }
}
