package mipt.gui.choice;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;
import mipt.gui.UIUtils;

/**
 * Table that edits Integer and Double cells with checking text fields, shows numbers fully
 * and fires actions on cells: a double click of the left mouse button or a click of the right one
 * (see {@link #setButtonsToEdit}) fires an action whose command is "row,column" (of the model).
 */
public class Table extends JTable {
  private boolean editByLeft = true;
  private boolean editByRight = false;
  
  public Table() {
    setDefaultEditor(Double.class, new DefaultCellEditor(new DoubleTextField()));
    setDefaultEditor(Integer.class, new DefaultCellEditor(new IntegerTextField()));
    setDefaultRenderer(Number.class, new DefaultCellRenderer(false, SwingConstants.RIGHT));
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int row = rowAtPoint(e.getPoint()), column = columnAtPoint(e.getPoint());
        if (row < 0 || column < 0)
          return;
        if (editByLeft && SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2
            || editByRight && SwingUtilities.isRightMouseButton(e))
          fireActionPerformed(convertRowIndexToModel(row) + "," + convertColumnIndexToModel(column));
      }
    });
  }
  
  public final TableModel getTableModel() {
    return (TableModel)getModel();
  }
  
  /**
   * Makes Boolean cells shown as Yes/No and edited by a Yes/No choice.
   */
  public void setBooleanYesNo() {
    setDefaultRenderer(Boolean.class, new DefaultCellRenderer(true, SwingConstants.CENTER));
    JComboBox box = new JComboBox(new Object[] {Boolean.TRUE, Boolean.FALSE});
    box.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        super.getListCellRendererComponent(list, value, index, selected, focus);
        DefaultCellRenderer.showValue(this, true, value, SwingConstants.LEADING);
        return this;
      }
    });
    setDefaultEditor(Boolean.class, new DefaultCellEditor(box));
  }
  
  /**
   * @param byLeft whether a double click of the left mouse button on a cell fires the action
   * @param byRight whether a click of the right mouse button on a cell fires the action
   */
  public void setButtonsToEdit(boolean byLeft, boolean byRight) {
    editByLeft = byLeft;
    editByRight = byRight;
  }
  
  public void addActionListener(ActionListener l) {
    listenerList.add(ActionListener.class, l);
  }
  
  protected void fireActionPerformed(String command) {
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    for (ActionListener l : listenerList.getListeners(ActionListener.class))
      l.actionPerformed(e);
  }
}
