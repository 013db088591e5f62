/*
 * Checks how MatrixFieldEditor maps between a value and its JTable. A list of vector Data becomes
 * columns, a list of element Data becomes one column, and the banded form holds diagonals. The
 * helpers build the Data shapes the editor reads: an element is a class name with a constructor
 * value, and a vector is a DefaultVector whose constructor is a list of elements. Further cases
 * cover a conversion told to the field listener before the value, and a system editor that adds
 * rows to a linked table.
 */
package mipt.crec.lab.common.modules.gui.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldListenerStub;
import mipt.aaf.edit.form.FieldModel;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.impl.DataList;
import mipt.data.impl.MapData;

public class MatrixFieldEditorRulesTest {
  
  /**
   * An element is class mipt.math.Number with the cell text as its constructor value.
   */
  private static Data element(Object value) {
    MapData d = new MapData();
    d.set("mipt.math.Number", "class");
    d.set(value, "constructor");
    return d;
  }
  
  /**
   * A vector is class DefaultVector with a list of elements as its constructor value.
   */
  private static Data vector(Object... values) {
    DataList elements = new DataList();
    for (Object v : values) elements.add(element(v));
    MapData d = new MapData();
    d.set("mipt.math.array.DefaultVector", "class");
    d.set(elements, "constructor");
    return d;
  }
  
  private static DataList list(Data... items) {
    DataList l = new DataList();
    for (Data d : items) l.add(d);
    return l;
  }
  
  /**
   * Reads a cell's text back from a written value. An element below 0 reads an item that is itself
   * an element; otherwise it reads the element-th element of a vector item.
   */
  private static Object cell(DataSet value, int item, int element) {
    Data d = value.toArray()[item];
    return element < 0 ? d.get("constructor") : d.getDataSet("constructor").toArray()[element].get("constructor");
  }
  
  /** Columns of a matrix and the elements of a vector go to the grid and come back in the same form. */
  @Test
  public void readsAndWritesColumnsAndVectors() {
    MatrixFieldEditor e = new MatrixFieldEditor(new JTable());
    e.setValue(list(vector("1", "2"), vector("3", "4")));
    JTable t = e.getTable();
    // Each vector is one column: (1, 0) is the second element of the first vector, "2", and (0, 1)
    // is the first element of the second vector, "3".
    assertEquals("2", t.getValueAt(1, 0));
    assertEquals("3", t.getValueAt(0, 1));
    t.setValueAt("5", 1, 1);
    // After the edit the value is rebuilt with the same class names, so the second vector holds
    // "5" and its elements stay Numbers.
    DataSet value = (DataSet)e.getEditorValue();
    assertEquals(2, value.size());
    assertEquals("5", cell(value, 1, 1));
    assertEquals("mipt.math.array.DefaultVector", value.toArray()[1].get("class"));
    assertEquals("mipt.math.Number", value.toArray()[1].getDataSet("constructor").toArray()[0].get("class"));
    
    // Three single elements give a 3x1 grid, and the value comes back as elements rather than
    // vectors.
    e.setValue(list(element("7"), element("8"), element("9")));
    assertEquals(3, t.getRowCount());
    assertEquals(1, t.getColumnCount());
    value = (DataSet)e.getEditorValue();
    assertEquals("9", cell(value, 2, -1));
  }
  
  /** Diagonals (the lower first) fill the band of a square grid; the written band is the one of the nonzero cells. */
  @Test
  public void bandedMatrixKeepsDiagonals() {
    MatrixFieldEditor e = new MatrixFieldEditor(new JTable(), true);
    // The lower diagonal l1, l2, the main d1..d3 and the upper u1, u2 form a 3x3 grid: l1 sits at
    // (1, 0) below d1, u2 at (1, 2), and cells off the band show "0".
    e.setValue(list(vector("l1", "l2"), vector("d1", "d2", "d3"), vector("u1", "u2")));
    JTable t = e.getTable();
    assertEquals(3, t.getRowCount());
    assertEquals("l1", t.getValueAt(1, 0));
    assertEquals("u2", t.getValueAt(1, 2));
    assertEquals("0", t.getValueAt(2, 0));
    assertEquals(3, ((MatrixFieldEditor.BandedMatrixTableModel)e.getTableModel()).getDiagonalCount());
    // Writing "x" at (2, 0) widens the band, so the value written has 5 items: x is the first
    // element of item 0, d3 the last of the main diagonal at item 2, and u1 the first of item 3.
    t.setValueAt("x", 2, 0);
    DataSet value = (DataSet)e.getEditorValue();
    assertEquals(5, value.size());
    assertEquals("x", cell(value, 0, 0));
    assertEquals("d3", cell(value, 2, 2));
    assertEquals("u1", cell(value, 3, 0));
  }
  
  /** A silent conversion is told at the next update: a MatrixEvent of its type, then the value in the new form. */
  @Test
  public void conversionIsNotifiedBeforeTheValue() {
    MatrixFieldEditor e = new MatrixFieldEditor(new JTable());
    // A diagonal matrix, so converting it into diagonal form leaves only the main diagonal.
    e.setValue(list(vector("1", "0"), vector("0", "2")));
    final List<Object> told = new ArrayList<Object>();
    e.setFieldListener(new FieldListenerStub() {
      public Object fieldChanging(Field field, Object value, FieldModel source) {
        told.add(value);
        return value;
      }
    });
    ((MatrixFieldEditor.MatrixTableModel)e.getTableModel()).setShouldConvert(false);
    // With conversion and notifications both off, the convert event switches the editor to banded
    // form but tells the listener nothing.
    e.setAllChangesNotification(false);
    e.getTableModel().fireTableConvert(MatrixEvent.CONVERTION_INTO_DIAGONAL);
    assertTrue(e.isBanded());
    assertTrue(told.isEmpty());
    e.setAllChangesNotification(true);
    // update tells the pending conversion as a MatrixEvent and then the value: one diagonal
    // holding 1 and 2, with "2" as element 1.
    e.update();
    assertEquals(2, told.size());
    assertEquals(MatrixEvent.CONVERTION_INTO_DIAGONAL, ((MatrixEvent)told.get(0)).getType());
    assertEquals(1, ((DataSet)told.get(1)).size()); // the main diagonal only
    assertEquals("2", cell((DataSet)told.get(1), 0, 1));
    // A later cell edit is told once, as a DataSet value.
    e.getTable().setValueAt("3", 0, 0);
    assertEquals(3, told.size());
    assertTrue(told.get(2) instanceof DataSet);
  }
  
  /** Adding a row to a linked system editor adds one to the additional table, with the model's default value. */
  @Test
  public void systemEditorLinksRows() {
    // b is shared: it is the right-hand editor's table and also the system editor's linked table.
    JTable b = new JTable();
    MatrixFieldEditor right = new MatrixFieldEditor(b);
    right.setValue(list(element("1"), element("2")));
    SimpleSystemFieldEditor a = new SimpleSystemFieldEditor(new JTable(), b, null);
    a.setValue(list(element("x1*x2"), element("x2")));
    a.setLinkMode(SystemFieldEditor.ROW_LINK);
    // With ROW_LINK, a row added to the system also grows b from 2 rows to 3, and the new system
    // row reads "x3" after x1 and x2.
    a.getTableModel().addRow(2);
    assertEquals(3, b.getRowCount());
    assertEquals("x3", a.getTable().getValueAt(2, 0));
  }
}
