/*
 * Finds a menu item by its action command with a depth-first search of the bar's menus and
 * submenus, returning the first match in component order, or null if there is none.
 */
package mipt.gui.controls;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Menu bar whose items (in menus and submenus) are found by action command.
 */
public class MenuBar extends JMenuBar implements ControlStore {
  public AbstractButton getButton(String name) {
    return find(name, getComponents());
  }
  
  private static AbstractButton find(String name, Component[] components) {
    for (Component c : components) {
      // A menu's own action command is never compared; only the items inside it are searched.
      if (c instanceof JMenu) {
        AbstractButton b = find(name, ((JMenu)c).getMenuComponents());
        if (b != null)
          return b;
      } else if (c instanceof AbstractButton && name.equals(((AbstractButton)c).getActionCommand()))
        return (AbstractButton)c;
    }
    return null;
  }
}
