package mipt.gui.choice;

import javax.swing.JComboBox;

/**
 * Combo box of the given values.
 */
public class ComboBox extends JComboBox {
  public ComboBox(Object[] values) {
    super(values);
  }
}
