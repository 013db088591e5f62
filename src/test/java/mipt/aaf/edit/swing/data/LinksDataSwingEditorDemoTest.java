package mipt.aaf.edit.swing.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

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
      public void setLinkFieldNames(String[] fieldNames) {
        String[] fields = new String[fieldNames.length - 1];
        System.arraycopy(fieldNames, 1, fields, 0, fields.length);
        super.setLinkFieldNames(fields);
      }
    };
    editor.getMultiForms().setLayout(new MultiForms.TabsLayout());
    LinkDataModelStub linkModel = new LinkDataModelStub();
    linkModel.putDataLinks(data, new DataList(new DataWrapper[] {link}));
    editor.getLinkController().setModel("Child", linkModel);
    editor.initView();
    FrameEditAgent agent = new FrameEditAgent(new LinksDataEditorChanger());
    agent.edit(data, editor.getDataEditor());
    try {
      linkModel.addDataNotify(new NewData(link.getFields(), Arrays.asList(link.getFieldNames())));
      JTable table = ((TableForm) editor.getMultiForm("Child")).getTable();
      assertEquals(2, table.getRowCount());
      assertEquals(5, table.getColumnCount()); // the parent reference is not shown
      assertEquals("count", table.getColumnName(1));
      assertTrue(editor.getButtonPane().isChanged());

      table.setRowSelectionInterval(1, 1);
      assertTrue(table.editCellAt(1, 1));
      ((JTextField) table.getEditorComponent()).setText("7");
      table.getCellEditor().stopCellEditing();
      assertEquals(Integer.valueOf(7), table.getValueAt(1, 1));
      assertEquals(Integer.valueOf(7), linkModel.getCurrentLink(1).get("count"));

      editor.getButtonPane().fireActionPerformed("Apply");
      assertEquals(2, linkModel.getDataLinks().size());
      assertEquals(Integer.valueOf(7), linkModel.getDataLink(1).get("count"));
    } finally {
      agent.getFrame().dispose();
    }
  }
}
