package mipt.gui;

import javax.swing.Icon;

/**
 * Gives icons by their names.
 */
public interface IconFactory {
  /**
   * @return the icon of this name or null if there is none
   */
  Icon getIcon(String name);
}
