package mipt.gui.data.choice.tree;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import mipt.data.Data;
import mipt.data.choice.event.DataSelectListener;
import mipt.data.event.DataEvent;

/**
 * Chooser of data in a tree: tells its listeners which data the user selected
 * and selects the data that the program chooses (without telling the listeners).
 */
public class TreeSelector implements TreeSelectionListener {

  private JTree tree;

  private TreeManager.Model model;

  private ArrayList listeners = new ArrayList();

  /** Whether the selection is being changed by setChosenData(). */
  private boolean choosing;

  public TreeSelector(JTree tree, TreeManager.Model model) {
    this.tree = tree;
    this.model = model;
  }

  public void addSelectListener(DataSelectListener listener) {
    listeners.add(listener);
  }

  /** Selects the node of the data (clears the selection if the data is null or not in the tree). */
  public void setChosenData(Data data) {
    DefaultMutableTreeNode node = data == null ? null : model.getNode(data);
    choosing = true;
    try {
      if (node == null) {
        tree.clearSelection();
      } else {
        tree.setSelectionPath(new TreePath(node.getPath()));
      }
    } finally {
      choosing = false;
    }
  }

  /** The data of the selected node, or null. */
  private Data getChosenData() {
    TreePath path = tree.getSelectionPath();
    return path == null ? null : (Data) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
  }

  /**
   * Tells the listeners the data selected now (other listeners of the tree, told before, may
   * have changed the selection of the event).
   */
  public void valueChanged(TreeSelectionEvent e) {
    Data data = getChosenData();
    if (choosing || data == null) return;
    DataEvent event = new DataEvent(this, data);
    for (Object listener : listeners)
      ((DataSelectListener) listener).selected(event);
  }
}
