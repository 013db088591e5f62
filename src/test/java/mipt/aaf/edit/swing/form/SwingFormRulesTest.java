package mipt.aaf.edit.swing.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldModel;

import org.junit.Test;

/**
 * A typed text field of a Swing form: a valid text goes to the model as a value of the field's type,
 * an invalid one is vetoed and the model's value shown again.
 */
public class SwingFormRulesTest {

  private Object modelValue = Integer.valueOf(3);
  private int tells;
  private final FieldModel model = new FieldModel() {
    public Object getFieldValue(Field field) {
      return modelValue;
    }

    public Object fieldChanging(Field field, Object value, FieldModel model) {
      tells++;
      return modelValue = value;
    }
  };

  @Test
  public void textIsParsedOrVetoed() {
    SwingForm form = new SwingForm(model, 1);
    JPanel panel = new JPanel(); // as a path field: text and browse button
    JTextField text = new JTextField();
    panel.add(text);
    panel.add(new JButton("Browse..."));
    Field field = new Field("count", Field.INT, panel);
    FieldEditor editor = form.initFieldEditor(field);
    form.setFieldWithEditor(field, editor);
    assertTrue(editor instanceof TextFieldEditor);
    form.updateFieldValue("count", modelValue);
    assertEquals("3", text.getText());

    text.setText("12");
    ((TextFieldEditor) editor).fireFieldChanging();
    assertEquals(Integer.valueOf(12), modelValue);

    text.setText("twelve");
    ((TextFieldEditor) editor).fireFieldChanging();
    assertEquals(Integer.valueOf(12), modelValue);
    assertEquals("12", text.getText());
  }

  /** Enter tells the text; leaving the field tells it again only if it was changed since (or since it was set). */
  @Test
  public void leavingTheFieldTellsOnlyAChangedText() {
    SwingForm form = new SwingForm(model, 1);
    JTextField text = new JTextField();
    Field field = new Field("count", Field.INT, text);
    form.setFieldWithEditor(field, form.initFieldEditor(field));
    form.updateFieldValue("count", modelValue);
    text.setText("12");
    text.postActionEvent();
    assertEquals(1, tells);
    leave(text);
    assertEquals(1, tells);
    text.setText("13");
    leave(text);
    assertEquals(2, tells);
    assertEquals(Integer.valueOf(13), modelValue);
  }

  /** Editors registered all at once tell the form, as those registered one by one: the text is checked and set. */
  @Test
  public void editorsSetAtOnceTellTheForm() {
    SwingForm form = new SwingForm(model, 1);
    JTextField text = new JTextField();
    Field field = new Field("count", Field.INT, text);
    FieldEditor editor = form.initFieldEditor(field);
    editor.setField(field);
    form.setFieldEditors(new FieldEditor[] {editor});
    form.updateFieldValue("count", modelValue);
    text.setText("12");
    text.postActionEvent();
    assertEquals(Integer.valueOf(12), modelValue);
    text.setText("twelve");
    text.postActionEvent();
    assertEquals("12", text.getText());
  }

  private static void leave(JTextField text) {
    for (FocusListener l : text.getFocusListeners()) l.focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
  }
}
