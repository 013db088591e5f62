package mipt.gui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Add, Remove and Edit buttons of a list: the type (a sum of ADD, REMOVE, EDIT) says which are shown.
 * The events fired have the button as their source; its name is "Add", "Remove" or "Edit".
 * Remove and Edit are enabled only while something is selected (see {@link #initSelectionListener()}).
 */
public class AddRemoveButtonPane extends JPanel {
  public static final int ADD = 1;
  public static final int REMOVE = 8;
  public static final int EDIT = 16;
  /** The buttons fill the pane (default alignment). */
  public static final int FILL = 0;
  /** The buttons keep their size and stand at the first (left) edge. */
  public static final int NO_FILL_EDGE1 = 1;
  
  private static final String[] NAMES = {"Add", "Remove", "Edit"};
  private static final int[] TYPES = {ADD, REMOVE, EDIT};
  private JButton[] buttons = new JButton[NAMES.length];
  private EventListenerList listeners = new EventListenerList();
  private boolean selected = false;
  
  public AddRemoveButtonPane() {
    for (int i = 0; i < NAMES.length; i++) {
      final JButton b = buttons[i] = new JButton(UIUtils.getInstance().getString(NAMES[i]));
      b.setName(NAMES[i]);
      b.setActionCommand(NAMES[i]);
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          for (ActionListener l : listeners.getListeners(ActionListener.class))
            l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getName()));
        }
      });
    }
    setButtonAlignment(FILL);
    setType(ADD + REMOVE);
  }
  
  public void setButtonAlignment(int alignment) {
    setLayout(alignment == NO_FILL_EDGE1 ? new FlowLayout(FlowLayout.LEADING) : new GridLayout(1, 0));
    revalidate();
  }
  
  /**
   * @param type the sum of the buttons shown (ADD, REMOVE, EDIT)
   */
  public void setType(int type) {
    removeAll();
    for (int i = 0; i < buttons.length; i++)
      if ((type & TYPES[i]) != 0)
        add(buttons[i]);
    updateEnabled();
    revalidate();
  }
  
  public void addActionListener(ActionListener l) {
    listeners.add(ActionListener.class, l);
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
