package mipt.gui.controls;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Menu item of an action.
 */
public class MenuItem extends JMenuItem {
  public MenuItem(Action action) {
    super(action);
  }
}
