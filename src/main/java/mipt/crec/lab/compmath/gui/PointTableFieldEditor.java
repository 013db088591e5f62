package mipt.crec.lab.compmath.gui;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import mipt.aaf.edit.swing.form.TableFieldEditor;

/**
 * Field editor of a table of points (Double[][], a point {x, y} per row, in columns "x" and "y").
 * Edits of the cells don't notify the listener by themselves: the owner calls fireFieldChanging()
 * when an edit is complete (e.g. when the cell editing stops).
 */
public class PointTableFieldEditor extends TableFieldEditor {
  
  public PointTableFieldEditor(JTable table) {
    super(table);
  }
  
  protected TableModel createTableModel(Object[][] values, Object[] headers) {
    return super.createTableModel(values, headers.length == 2 ? new Object[] {"x", "y"} : headers);
  }
  
  public void tableChanged(TableModelEvent e) {}
}
