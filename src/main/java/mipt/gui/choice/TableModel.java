package mipt.gui.choice;

import java.util.HashSet;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with non-editable columns; the class of a column is the class of its first value
 * (so that the table edits and shows it by its type).
 */
public class TableModel extends DefaultTableModel {
  private Set<Integer> nonEditableColumns = new HashSet<Integer>();
  
  public TableModel() {
  }
  
  public TableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }
  
  public void setNonEditableColumn(int column) {
    nonEditableColumns.add(Integer.valueOf(column));
  }
  
  public boolean isColumnEditable(int column) {
    return !nonEditableColumns.contains(Integer.valueOf(column));
  }
  
  public int getNonEditableColumnCount() {
    return nonEditableColumns.size();
  }
  
  public boolean isCellEditable(int row, int column) {
    return isColumnEditable(column);
  }
  
  public Class<?> getColumnClass(int column) {
    for (int row = 0; row < getRowCount(); row++) {
      Object value = getValueAt(row, column);
      if (value != null)
        return value.getClass();
    }
    return Object.class;
  }
}
