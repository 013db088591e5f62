/*
 * Wraps a JComboBox as a field editor that passes the selected item straight through and reports
 * every combo action through fireFieldChanging. The box is created lazily via the overridable
 * initComboBox when none was supplied.
 */
package mipt.aaf.edit.swing.form;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class ComboBoxFieldEditor extends SwingFieldEditor
{
    private JComboBox comboBox = null;

    public ComboBoxFieldEditor()
    {
        super();
    }
    public ComboBoxFieldEditor(JComboBox cb)
    {
        super();
        setComboBox(cb);
    }
    
    public final JComboBox getComboBox()
    {
        // Lazy creation goes through setComboBox, so a subclass override of it also applies to the
        // default box.
        if(comboBox == null) setComboBox(initComboBox());
        return comboBox;
    }
    
    protected JComboBox initComboBox()
    {
        return new JComboBox();
    }
    
    public void setComboBox(JComboBox comboBox)
    {
        this.comboBox = comboBox;
        // The field is assigned before this check, so a rejected null leaves comboBox null and the
        // next getComboBox builds a fresh one.
        if(comboBox == null)
            throw new IllegalArgumentException("Link to ComboBox is incorrect.");
        // Programmatic setSelectedItem also fires this action, so setValue notifies listeners as
        // well.
        comboBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                fireFieldChanging();
            }
        });
    }

    public Object getEditorValue()
    {
        return getComboBox().getSelectedItem();
    }
    public void setValue(Object value)
    {
        getComboBox().setSelectedItem(value);
    }
    public Component getComponent()
    {
        return getComboBox();
    }
}
