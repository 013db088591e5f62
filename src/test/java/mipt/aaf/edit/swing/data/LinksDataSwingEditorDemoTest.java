/*
 * Drives a links editor that shows the links of a parent data as table rows. The first test builds
 * the editor by hand on a link model stub holding one link. It adds a second link while editing,
 * changes a count cell and applies. The other two tests start the demo through its main method,
 * find its showing frame, and press its Add, Remove, Apply and Edit buttons, which are found by
 * component name with the tree search.
 */
package mipt.aaf.edit.swing.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.data.link.LinkDataModelStub;
import mipt.aaf.edit.data.link.LinksDataEditorChanger;
import mipt.aaf.edit.data.link.NewData;
import mipt.aaf.edit.swing.FrameEditAgent;
import mipt.aaf.edit.swing.form.MultiForms;
import mipt.aaf.edit.swing.form.TableForm;
import mipt.data.DataWrapper;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DataList;
import mipt.data.impl.DefaultDataWrapper;

import org.junit.Test;

/**
 * The demo of LinksDataSwingEditor (LinksDataSwingEditorTest): the links of a data in a table,
 * one added while editing, a cell edited and applied.
 */
public class LinksDataSwingEditorDemoTest {

  @Test
  public void showsEditsAndAppliesLinks() {
    DataWrapper data = new DefaultDataWrapper(new ArrayData(new Object[] {"Name"},
        Arrays.asList(new String[] {"name"})));
    DataWrapper link = new DefaultDataWrapper(new ArrayData(
        new Object[] {data, "Name", Integer.valueOf(1), Double.valueOf(0.1), Boolean.TRUE, "C:\\"},
        Arrays.asList(new String[] {"idParent", "name", "count", "value", "isActive", "path"})));
    LinksDataSwingEditor editor = new DefaultLinksDataSwingEditor(data, link, "Child", "idParent") {
      // The first field name, idParent in the link's field order, is dropped, so the table has
      // five columns and count is column 1.
      public void setLinkFieldNames(String[] fieldNames) {
        String[] fields = new String[fieldNames.length - 1];
        System.arraycopy(fieldNames, 1, fields, 0, fields.length);
        super.setLinkFieldNames(fields);
      }
    };
    editor.getMultiForms().setLayout(new MultiForms.TabsLayout());
    LinkDataModelStub linkModel = new LinkDataModelStub();
    // The stub starts with one link for data, so the table shows one row before the addition
    // below.
    linkModel.putDataLinks(data, new DataList(new DataWrapper[] {link}));
    editor.getLinkController().setModel("Child", linkModel);
    editor.initView();
    FrameEditAgent agent = new FrameEditAgent(new LinksDataEditorChanger());
    agent.edit(data, editor.getDataEditor());
    try {
      // Adding a NewData made from the link's own fields adds a second row and marks the editor as
      // changed.
      linkModel.addDataNotify(new NewData(link.getFields(), Arrays.asList(link.getFieldNames())));
      JTable table = ((TableForm) editor.getMultiForm("Child")).getTable();
      assertEquals(2, table.getRowCount());
      assertEquals(5, table.getColumnCount()); // the parent reference is not shown
      assertEquals("count", table.getColumnName(1));
      assertTrue(editor.getButtonPane().isChanged());

      table.setRowSelectionInterval(1, 1);
      // Cell (1, 1) is the count of the added link, so the text typed there goes to that link.
      assertTrue(table.editCellAt(1, 1));
      ((JTextField) table.getEditorComponent()).setText("7");
      table.getCellEditor().stopCellEditing();
      // The typed text "7" comes back as the Integer 7, and the current link in the model already
      // has it before Apply.
      assertEquals(Integer.valueOf(7), table.getValueAt(1, 1));
      assertEquals(Integer.valueOf(7), linkModel.getCurrentLink(1).get("count"));

      editor.getButtonPane().fireActionPerformed("Apply");
      // After Apply the model's stored links hold both rows, and the second has count 7.
      assertEquals(2, linkModel.getDataLinks().size());
      assertEquals(Integer.valueOf(7), linkModel.getDataLink(1).get("count"));
    } finally {
      agent.getFrame().dispose();
    }
  }

  /** The first component of the type (and name, unless null) in the container's tree. */
  public static Component find(Container c, String name, Class<?> type) {
    // The search is depth first: a child is tested before its own descendants, and those come
    // before the next sibling. A null name matches any name, and null is returned when nothing
    // matches.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && (name == null || name.equals(child.getName()))) return child;
      Component found = child instanceof Container ? find((Container) child, name, type) : null;
      if (found != null) return found;
    }
    return null;
  }

  @Test
  public void demoAddsALinkOfItsType() throws Exception {
    LinksDataSwingEditorTest.main(new String[0]);
    JFrame frame = null;
    // Of the showing JFrames, the last one listed by Window.getWindows() is kept.
    for (Window w : Window.getWindows())
      if (w instanceof JFrame && w.isShowing()) frame = (JFrame) w;
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    try {
      JTable table = (JTable) find(frame, null, JTable.class);
      ((AbstractButton) find(frame, "Add", AbstractButton.class)).doClick(); // none selected
      // The demo starts with two rows, so Add with no row selected appends a third, at index 2.
      assertEquals(3, table.getRowCount());
      table.setRowSelectionInterval(2, 2);
      assertTrue(table.editCellAt(2, 1));
      ((JTextField) table.getEditorComponent()).setText("9");
      table.getCellEditor().stopCellEditing();
      AbstractButton apply = (AbstractButton) find(frame, "Apply", AbstractButton.class);
      apply.doClick();
      // The Apply button is disabled again once the changes are applied.
      assertFalse(apply.isEnabled());

      // System.out is captured with autoflush, so the text printed by the Edit action can be
      // checked. It must show the parent reference, a null name and the count 9 typed above.
      System.setOut(new PrintStream(printed, true));
      ((AbstractButton) find(frame, "Edit", AbstractButton.class)).doClick();
      assertTrue(printed.toString(), printed.toString().contains("action = open, data = {idParent={name=Name}, name=null, count=9"));
    } finally {
      // The console is restored before the frame is disposed, even if an assertion fails.
      System.setOut(out);
      frame.dispose();
    }
  }

  @Test
  public void demoAppliesTheRemovalOfAllLinks() throws Exception {
    LinksDataSwingEditorTest.main(new String[0]);
    JFrame frame = null;
    for (Window w : Window.getWindows())
      if (w instanceof JFrame && w.isShowing()) frame = (JFrame) w;
    try {
      JTable table = (JTable) find(frame, null, JTable.class);
      // Row 0 is selected again before each Remove, so two clicks empty the two-row table.
      for (int i = 0; i < 2; i++) {
        table.setRowSelectionInterval(0, 0);
        ((AbstractButton) find(frame, "Remove", AbstractButton.class)).doClick();
      }
      AbstractButton apply = (AbstractButton) find(frame, "Apply", AbstractButton.class);
      apply.doClick();
      assertFalse(apply.isEnabled());
      // After Apply the table stays empty.
      assertEquals(0, table.getRowCount());
    } finally {
      frame.dispose();
    }
  }
}
