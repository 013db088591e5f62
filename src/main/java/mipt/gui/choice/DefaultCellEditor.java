package mipt.gui.choice;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import mipt.gui.CheckingTextField;

/**
 * Cell editor whose value can be set and whose editing stops only if the value is right (see shouldStopEditing);
 * with a {@link CheckingTextField} its value is the field's typed value and a wrong text can't stop the editing.
 */
public class DefaultCellEditor extends javax.swing.DefaultCellEditor {
  public DefaultCellEditor(JTextField field) {
    super(field);
  }
  
  public DefaultCellEditor(JCheckBox box) {
    super(box);
  }
  
  public DefaultCellEditor(JComboBox box) {
    super(box);
  }
  
  /**
   * Shows the value in the editor component.
   */
  public void setValue(Object value) {
    delegate.setValue(value);
  }
  
  public Object getCellEditorValue() {
    if (editorComponent instanceof CheckingTextField)
      return ((CheckingTextField)editorComponent).getValue();
    return super.getCellEditorValue();
  }
  
  /**
   * @return whether the value edited can be taken (for a checking text field: whether its text is right)
   */
  protected boolean shouldStopEditing() {
    return !(editorComponent instanceof CheckingTextField) || ((CheckingTextField)editorComponent).check();
  }
  
  /**
   * Stops editing only if {@link #shouldStopEditing()}.
   */
  public boolean stopCellEditing() {
    return shouldStopEditing() && super.stopCellEditing();
  }
}
