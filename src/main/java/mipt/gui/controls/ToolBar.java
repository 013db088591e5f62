package mipt.gui.controls;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JToolBar;

/**
 * Tool bar whose buttons are found by action command.
 */
public class ToolBar extends JToolBar implements ControlStore {
  public AbstractButton getButton(String name) {
    for (Component c : getComponents())
      if (c instanceof AbstractButton && name.equals(((AbstractButton)c).getActionCommand()))
        return (AbstractButton)c;
    return null;
  }
  
  /**
   * Adds a glue: the tools added after it stand at the end of the bar.
   */
  public void addGlue() {
    add(Box.createHorizontalGlue());
  }
}
