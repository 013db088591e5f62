package mipt.crec.lab.compmath.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldListenerStub;
import mipt.aaf.edit.form.FieldModel;

public class PointTableFieldEditorRulesTest {
  
  /** Points go a row each into columns x and y and come back edited; only fireFieldChanging() tells the listener. */
  @Test
  public void tableOfPointsFromAndToData() throws Exception {
    JTable table = new JTable();
    PointTableFieldEditor editor = new PointTableFieldEditor(table);
    // An array, so the anonymous listener can increment it.
    final int[] told = {0};
    editor.setFieldListener(new FieldListenerStub() {
      public Object fieldChanging(Field field, Object value, FieldModel source) {
        told[0]++;
        return value;
      }
    });
    editor.setValue(new Double[][] {{0., 1.}, {2., 5.}, {4., 17.}});
    // An empty task waits for the events queued before it, including the notification that
    // setValue queued.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    assertEquals(1, told[0]); // a value set by the program is told after the event that set it
    assertEquals(3, table.getRowCount());
    assertEquals("x", table.getColumnName(0));
    assertEquals("y", table.getColumnName(1));
    assertEquals(5., table.getValueAt(1, 1));
    // Editing the table alone doesn't notify the listener.
    table.setValueAt(Double.valueOf(-5.), 1, 1);
    assertEquals(1, told[0]);
    // Only an explicit fireFieldChanging() notifies the listener, once per call.
    editor.fireFieldChanging();
    assertEquals(2, told[0]);
    assertArrayEquals(new Double[][] {{0., 1.}, {2., -5.}, {4., 17.}}, (Double[][])editor.getEditorValue());
  }
  
  /** A formula cell of the function labs stops editing only on a formula that has a value. */
  @Test
  public void formulaCellStopsOnlyOnRightFormula() {
    javax.swing.JTextField field;
    mipt.gui.choice.DefaultCellEditor cellEditor = new FunctionCompLabFormDelegate().initFormulaCellEditor();
    field = (javax.swing.JTextField)cellEditor.getComponent();
    field.setText("2*(1+");
    // The unclosed parenthesis is refused, so editing goes on.
    assertEquals(false, cellEditor.stopCellEditing());
    field.setText("2*(1+3)");
    assertEquals(true, cellEditor.stopCellEditing());
    // CompLabFormDelegate's editor stops on its initial text.
    assertEquals(true, new CompLabFormDelegate().initFormulaCellEditor().stopCellEditing());
  }
}
