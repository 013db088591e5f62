package mipt.gui.choice;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * List with a {@link Model}.
 */
public class List extends JList {
  /**
   * List model whose add(index, element) appends the element if the index is negative.
   */
  public static class Model extends DefaultListModel {
    public void add(int index, Object element) {
      if (index < 0)
        addElement(element);
      else
        super.add(index, element);
    }
  }
  
  public List() {
    super(new Model());
  }
}
