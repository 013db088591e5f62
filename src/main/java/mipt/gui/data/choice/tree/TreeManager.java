package mipt.gui.data.choice.tree;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import mipt.data.Data;
import mipt.data.choice.DataManager;
import mipt.data.impl.DataList;

/**
 * Manager of data shown in a tree: the tree, its model of data nodes and the chooser of data in it.
 */
public class TreeManager implements DataManager {

  /**
   * Tree model whose nodes hold data (as user objects) under a hidden root;
   * it also keeps all its data in a list in the order of adding.
   */
  public static class Model extends DefaultTreeModel {

    private DataList data = new DataList();

    private Map nodes = new IdentityHashMap();

    public Model() {
      super(new DefaultMutableTreeNode());
    }

    /** Adds the data as the last child of the parent data (of the root if the parent is null). */
    public void addData(Data data, Data parent) {
      DefaultMutableTreeNode parentNode = parent == null ? (DefaultMutableTreeNode) getRoot() : getNode(parent);
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(data);
      nodes.put(data, node);
      this.data.add(data);
      insertNodeInto(node, parentNode, parentNode.getChildCount());
    }

    /** The node of the data, or null. */
    public final DefaultMutableTreeNode getNode(Data data) {
      return (DefaultMutableTreeNode) nodes.get(data);
    }
  }

  private Model model;

  private JTree tree;

  private TreeSelector chooser;

  public final Model getModel() {
    if (model == null) model = new Model();
    return model;
  }

  /** All the data of the tree (in the order of adding). */
  public final DataList getDataModel() {
    return getModel().data;
  }

  public final JTree getTree() {
    if (tree == null) tree = initTree();
    return tree;
  }

  /** Creates the tree of the model (root hidden), the chooser listening to it. */
  protected JTree initTree() {
    JTree tree = new JTree(getModel());
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    chooser = new TreeSelector(tree, getModel());
    tree.addTreeSelectionListener(chooser);
    return tree;
  }

  /** The chooser of the data in the tree. */
  public final TreeSelector getChooser() {
    getTree();
    return chooser;
  }

  /** The chooser as the listener of the selection in the tree. */
  public final TreeSelectionListener getListChooser() {
    return getChooser();
  }

  /** Whether only one data can be chosen at a time. */
  public void setSingleChoiceMode(boolean single) {
    getTree().getSelectionModel().setSelectionMode(single ? TreeSelectionModel.SINGLE_TREE_SELECTION
        : TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
  }
}
