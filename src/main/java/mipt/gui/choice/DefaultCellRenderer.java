package mipt.gui.choice;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

import mipt.gui.UIUtils;

/**
 * Table cell renderer showing values fully (numbers by toString) and, if asked, booleans as Yes/No.
 */
public class DefaultCellRenderer extends DefaultTableCellRenderer {
  private boolean booleanYesNo;
  
  public DefaultCellRenderer(boolean booleanYesNo, int horizontalAlignment) {
    this.booleanYesNo = booleanYesNo;
    setHorizontalAlignment(horizontalAlignment);
  }
  
  protected void setValue(Object value) {
    showValue(this, booleanYesNo, value, getHorizontalAlignment());
  }
  
  /**
   * Shows the value as the label's text: null as nothing, an array as its elements separated by commas,
   * a Boolean as Yes/No if booleanYesNo is set.
   */
  public static void showValue(JLabel label, boolean booleanYesNo, Object value, int horizontalAlignment) {
    label.setHorizontalAlignment(horizontalAlignment);
    label.setText(getText(booleanYesNo, value));
  }
  
  private static String getText(boolean booleanYesNo, Object value) {
    if (value == null)
      return "";
    if (booleanYesNo && value instanceof Boolean)
      return UIUtils.getInstance().getString(((Boolean)value).booleanValue() ? "Yes" : "No");
    if (value instanceof Object[]) {
      Object[] a = (Object[])value;
      StringBuilder s = new StringBuilder();
      for (int i = 0; i < a.length; i++)
        s.append(i == 0 ? "" : ", ").append(getText(booleanYesNo, a[i]));
      return s.toString();
    }
    return value.toString();
  }
}
