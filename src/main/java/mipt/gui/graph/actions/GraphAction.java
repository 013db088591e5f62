package mipt.gui.graph.actions;

import mipt.gui.graph.Graph;

/**
 * An action of the popup menu of a graph.
 */
public interface GraphAction {
  
  void perform(Graph graph);
}
