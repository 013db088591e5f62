package mipt.aaf.edit.swing.form;

import javax.swing.CellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.form.AbstractForm;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldModel;

/**
 * Form whose field editors work on Swing components (the fields' real editors).
 */
public class SwingForm extends AbstractForm
{
    private FieldComponentCreator componentCreator;

    public SwingForm(FieldModel model, int fieldCount)
    {
        super(model, fieldCount);
    }

    /**
     * @return <code>FieldComponentCreator</code> that creates editor components by field types
     */
    public final FieldComponentCreator getComponentCreator()
    {
        if (componentCreator == null)
            componentCreator = new FieldComponentCreator();
        return componentCreator;
    }

    public FieldEditor initFieldEditor(Field field)
    {
        return initFieldEditor(field.getType(), field.getRealEditor());
    }

    /**
     * Returns the field editor working on the given real editor (component or cell editor), null if none does.
     * A panel (a path with its browse button) is edited through its text field (the first component).
     */
    public static FieldEditor initFieldEditor(int fieldType, Object realEditor)
    {
        if (realEditor instanceof JCheckBox)
            return new CheckFieldEditor((JCheckBox)realEditor);
        if (realEditor instanceof JComboBox) // an int field holds the index of the chosen item
            return fieldType == Field.INT ? new ComboIndexFieldEditor((JComboBox)realEditor)
                                          : new ComboBoxFieldEditor((JComboBox)realEditor);
        if (realEditor instanceof JTextField)
            return new TextFieldEditor((JTextField)realEditor);
        if (realEditor instanceof JTable)
            return new TableFieldEditor((JTable)realEditor);
        if (realEditor instanceof JList)
            return new ListFieldEditor((JList)realEditor);
        if (realEditor instanceof JLabel)
            return new LabelFieldEditorStub((JLabel)realEditor);
        if (realEditor instanceof CellEditor)
            return new CellFieldEditor((CellEditor)realEditor);
        if (realEditor instanceof JPanel)
            return new TextFieldEditor((JTextField)((JPanel)realEditor).getComponent(0));
        return null;
    }
}
