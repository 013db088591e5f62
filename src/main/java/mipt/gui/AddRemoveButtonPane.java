package mipt.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Add, Remove and Edit buttons of a list: the type (a sum of 1 for Add, 8 for Remove, 16 for Edit) says
 * which are shown. The events fired have the button as their source; its name is "Add", "Remove" or "Edit".
 * Remove and Edit are enabled only while something is selected (see {@link #initSelectionListener()}).
 */
public class AddRemoveButtonPane extends JPanel {
  /** The buttons keep their size and stand at the first (left) edge. */
  public static final int NO_FILL_EDGE1 = 1;
  
  private static final String[] NAMES = {"Add", "Remove", "Edit"};
  private static final int[] TYPES = {1, 8, 16};
  private JButton[] buttons = new JButton[NAMES.length];
  private boolean selected = false;
  
  public AddRemoveButtonPane() {
    for (int i = 0; i < NAMES.length; i++) {
      buttons[i] = new JButton(UIUtils.getInstance().getString(NAMES[i]));
      buttons[i].setName(NAMES[i]);
    }
  }
  
  public void setButtonAlignment(int alignment) {
    if (alignment == NO_FILL_EDGE1)
      setLayout(new FlowLayout(FlowLayout.LEADING));
  }
  
  /**
   * @param type the sum of the buttons shown (1 Add, 8 Remove, 16 Edit)
   */
  public void setType(int type) {
    removeAll();
    for (int i = 0; i < buttons.length; i++)
      if ((type & TYPES[i]) != 0)
        add(buttons[i]);
    updateEnabled();
  }
  
  public void addActionListener(ActionListener l) {
    for (JButton b : buttons)
      b.addActionListener(l);
  }
  
  /**
   * @return the listener of a list selection model that enables Remove and Edit when something is selected
   */
  public ListSelectionListener initSelectionListener() {
    return new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        selected = !((ListSelectionModel)e.getSource()).isSelectionEmpty();
        updateEnabled();
      }
    };
  }
  
  private void updateEnabled() {
    buttons[1].setEnabled(selected);
    buttons[2].setEnabled(selected);
  }
}
