/*
 * Shows a field's value read-only in a JLabel, which is also the component it owns; setValue
 * passes the value through TextFieldEditor.correctValue and then hands it to
 * DefaultCellRenderer.showValue.
 */
package mipt.aaf.edit.swing.form;

import java.awt.Component;

import javax.swing.JLabel;

import mipt.aaf.edit.form.FieldEditorStub;
import mipt.gui.ComponentOwner;
import mipt.gui.choice.DefaultCellRenderer;

public class LabelFieldEditorStub extends FieldEditorStub 
    implements ComponentOwner
{
    private JLabel label;
    
    public LabelFieldEditorStub()
    {
    }
    
    public LabelFieldEditorStub(JLabel label)
    {
        setLabel(label);
    }

    public final JLabel getLabel()
    {
        return label;
    }

    public void setLabel(JLabel label)
    {
        this.label = label;
    }

    @Override
    public void setValue(Object value)
    {
        // A label set later through setLabel is the one the next value is drawn into.
        value = TextFieldEditor.correctValue(value);
        DefaultCellRenderer.showValue(getLabel(), true, value, 0);
    }
    
    public final Component getComponent()
    {
        return getLabel();
    }

}
