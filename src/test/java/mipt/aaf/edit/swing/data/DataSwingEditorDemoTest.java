/*
 * Checks a data editor from start to finish. It builds a data wrapper of six fields, shows it in a
 * frame through an edit agent, and edits the count text field and the isActive check box. It then
 * verifies that the wrapped data keeps its old values until the Apply action of the button pane is
 * fired.
 */
package mipt.aaf.edit.swing.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import mipt.aaf.edit.data.DefaultDataEditorChanger;
import mipt.aaf.edit.form.Form;
import mipt.aaf.edit.form.data.DataUpdater;
import mipt.aaf.edit.swing.FrameEditAgent;
import mipt.aaf.edit.swing.form.CheckFieldEditor;
import mipt.aaf.edit.swing.form.LabelFieldEditorStub;
import mipt.aaf.edit.swing.form.TextFieldEditor;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DefaultDataWrapper;
import mipt.gui.IntegerTextField;

import org.junit.Test;

/**
 * The demo of DataSwingEditor (DataSwingEditorTest): the form of the data's fields, edited and applied.
 */
public class DataSwingEditorDemoTest {

  @Test
  public void editsTheFormAndChangesTheData() {
    // The idType field holds a data of its own, and the overridden updater is built with that
    // field name.
    Data d = new ArrayData(new Object[] {"type1"}, Arrays.asList(new String[] {"idType"}));
    DataWrapper data = new DefaultDataWrapper(new ArrayData(
        new Object[] {"Name", d, Integer.valueOf(1), Double.valueOf(0.1), Boolean.TRUE, "C:\\"},
        Arrays.asList(new String[] {"name", "idType", "count", "value", "isActive", "path"})));
    DataSwingEditor editor = new DefaultDataSwingEditor(data) {
      protected DataUpdater initDataUpdater() {
        return new SwingTypedFieldDataUpdater(this, "idType", "SomeType");
      }
    };
    // The view must exist before the agent edits the data and before the form is read.
    editor.initView();
    FrameEditAgent agent = new FrameEditAgent(new DefaultDataEditorChanger());
    agent.edit(data, editor.getDataEditor());
    try {
      Form form = editor.getForm();
      // The idType field gets a label stub, while count gets an integer text field showing the
      // value 1.
      assertTrue(form.getFieldEditor("idType") instanceof LabelFieldEditorStub);
      TextFieldEditor count = (TextFieldEditor) form.getFieldEditor("count");
      JTextField countField = (JTextField) count.getComponent();
      assertTrue(countField instanceof IntegerTextField);
      assertEquals("1", countField.getText());

      countField.setText("5");
      // Setting the text alone does not notify the editor, so the change is fired by hand.
      count.fireFieldChanging(); // as when the field loses the focus
      ((JCheckBox) ((CheckFieldEditor) form.getFieldEditor("isActive")).getComponent()).doClick();
      // Edits stay in the form until Apply, but the button pane already reports a change.
      assertEquals(Integer.valueOf(1), data.get("count")); // not applied yet
      assertTrue(editor.getButtonPane().isChanged());

      editor.getButtonPane().fireActionPerformed("Apply");
      assertEquals(Integer.valueOf(5), data.get("count"));
      // The click toggled TRUE to FALSE, and the untouched name keeps its value.
      assertEquals(Boolean.FALSE, data.get("isActive"));
      assertEquals("Name", data.get("name"));
    } finally {
      // The frame is disposed even when an assertion fails.
      agent.getFrame().dispose();
    }
  }
}
