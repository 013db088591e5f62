package mipt.gui.controls;

import javax.swing.AbstractButton;

/**
 * A set of controls (menu bar, tool bar) whose buttons are found by action command.
 */
public interface ControlStore {
  /**
   * @return the button with this action command, null if there is none
   */
  AbstractButton getButton(String name);
}
