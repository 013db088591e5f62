package mipt.aaf.edit.swing.form;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldListenerStub;
import mipt.aaf.edit.form.FieldModel;
import mipt.gui.choice.Table;

import org.junit.Test;

/**
 * Array fields in a table: rows of a 2-D array, one row of a 1-D array, edits back to arrays of the element type.
 */
public class TableFieldEditorRulesTest {

  private Object changed;

  private TableFieldEditor editor(JTable table) {
    TableFieldEditor editor = new TableFieldEditor(table);
    editor.setField(new Field("matrix", Field.ARRAY));
    editor.setFieldListener(new FieldListenerStub() {
      public Object fieldChanging(Field field, Object value, FieldModel model) {
        return changed = value;
      }
    });
    return editor;
  }

  @Test
  public void editedCellGivesArrayOfTheSameType() {
    JTable table = new JTable();
    TableFieldEditor editor = editor(table);
    editor.setValue(new double[][] {{1, 2}, {3, 4}});
    TableModel model = table.getModel();
    assertEquals(2, model.getRowCount());
    assertEquals(Double.class, model.getColumnClass(1));

    model.setValueAt("5", 1, 0); // a text from a cell editor is parsed
    assertTrue(changed instanceof double[][]);
    assertArrayEquals(new double[] {5, 4}, ((double[][]) changed)[1], 0);

    editor.setValue(new Integer[] {Integer.valueOf(7), Integer.valueOf(8)});
    assertEquals(1, table.getModel().getRowCount());
    table.getModel().setValueAt(Integer.valueOf(9), 0, 1);
    assertArrayEquals(new Integer[] {Integer.valueOf(7), Integer.valueOf(9)}, (Integer[]) changed);
  }

  /** A double click on a cell of a sorted table tells the cell's row and column of the model. */
  @Test
  public void doubleClickOnASortedTableTellsTheModelRow() {
    Table table = new Table();
    mipt.gui.choice.TableModel model = new mipt.gui.choice.TableModel(new Object[][] {{3.0}, {1.0}, {2.0}}, new Object[] {"x"});
    table.setModel(model);
    TableRowSorter<mipt.gui.choice.TableModel> sorter = new TableRowSorter<mipt.gui.choice.TableModel>(model);
    sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
    table.setRowSorter(sorter);
    table.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changed = e.getActionCommand();
      }
    });
    int y = table.getRowHeight() / 2; // in the first row shown: 1.0, the model's second row
    MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, y, 2, false, MouseEvent.BUTTON1);
    for (MouseListener l : table.getMouseListeners()) l.mouseClicked(click);
    assertEquals(1.0, table.getValueAt(0, 0));
    assertEquals("1,0", changed);
  }
}
