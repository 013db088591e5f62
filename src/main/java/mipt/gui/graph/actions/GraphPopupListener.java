package mipt.gui.graph.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import mipt.gui.graph.Graph;

/**
 * The mouse listener of a graph showing the popup menu of its actions: the items are the commands
 * {@link #getActionCommand(int)} (0, 1, ... up to the first null) that have an action in {@link #getActions()}.
 */
public abstract class GraphPopupListener extends MouseAdapter {
  protected Graph graph;
  private Map<String, GraphAction> actions;
  
  protected GraphPopupListener(Graph graph) {
    this.graph = graph;
  }
  
  /** The popup listener among the mouse listeners of the graph, or null. */
  public static GraphPopupListener getListenerFrom(Graph graph) {
    for (MouseListener l : graph.getMouseListeners())
      if (l instanceof GraphPopupListener) return (GraphPopupListener)l;
    return null;
  }
  
  /** The actions by their commands (the default ones are added on the first call). */
  public final Map<String, GraphAction> getActions() {
    if (actions == null) {
      actions = new LinkedHashMap<>();
      addDefaultActions();
    }
    return actions;
  }
  
  public abstract void addDefaultActions();
  
  /** The command of the index-th menu item, null after the last one. */
  protected abstract String getActionCommand(int index);
  
  public void mousePressed(MouseEvent e) {
    showPopup(e);
  }
  
  public void mouseReleased(MouseEvent e) {
    showPopup(e);
  }
  
  protected void showPopup(MouseEvent e) {
    if (!e.isPopupTrigger()) return;
    JPopupMenu menu = new JPopupMenu();
    String command;
    for (int i = 0; (command = getActionCommand(i)) != null; i++) {
      final GraphAction action = getActions().get(command);
      if (action == null) continue;
      JMenuItem item = new JMenuItem(command);
      item.addActionListener(a -> action.perform(graph));
      menu.add(item);
    }
    menu.show(graph, e.getX(), e.getY());
  }
}
