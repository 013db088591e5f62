package mipt.gui;

import javax.swing.Icon;

/**
 * Source of the texts and icons of a user interface, by key.
 */
public interface GUIResource {
  /**
   * @return the text for the key or null if there is none
   */
  String getString(String key);
  
  /**
   * @return the icon for the key or null if there is none
   */
  Icon getIcon(String key);
}
