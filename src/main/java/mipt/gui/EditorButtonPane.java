package mipt.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The OK, Cancel and Apply buttons of an editor. The events fired have the button as their source and
 * its name ("OK", "Cancel", "Apply") as their command. Apply is enabled only while the edited object is changed.
 */
public class EditorButtonPane extends JPanel {
  private static final String[] NAMES = {"OK", "Cancel", "Apply"};
  private JButton[] buttons = new JButton[NAMES.length];
  private boolean changed;
  
  /**
   * @param gap the gap between the buttons and around them
   */
  public EditorButtonPane(int gap) {
    super(new FlowLayout(FlowLayout.RIGHT, gap, gap));
    for (int i = 0; i < NAMES.length; i++) {
      final String name = NAMES[i];
      buttons[i] = new JButton(UIUtils.getInstance().getString(name));
      buttons[i].setName(name);
      buttons[i].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          fireActionPerformed(name);
        }
      });
      add(buttons[i]);
    }
    setChanged(false);
  }
  
  public void addActionListener(ActionListener l) {
    listenerList.add(ActionListener.class, l);
  }
  
  /**
   * Tells the listeners that the button of this name is pressed.
   */
  public void fireActionPerformed(String buttonName) {
    JButton source = null;
    for (int i = 0; i < NAMES.length; i++)
      if (NAMES[i].equals(buttonName))
        source = buttons[i];
    ActionEvent e = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, buttonName);
    for (ActionListener l : listenerList.getListeners(ActionListener.class))
      l.actionPerformed(e);
  }
  
  /**
   * @return the name of the button that saves the changes and closes the editor
   */
  public String getSaveButtonType() {
    return "OK";
  }
  
  public boolean isChanged() {
    return changed;
  }
  
  public void setChanged(boolean changed) {
    this.changed = changed;
    buttons[2].setEnabled(changed);
  }
}
