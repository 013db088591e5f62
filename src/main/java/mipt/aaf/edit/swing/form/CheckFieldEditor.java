/*
 * Binds a JCheckBox to a field, turning Boolean, String or Integer input into a tick state and
 * reading the tick back as a Boolean, Integer or String chosen by the field's type code.
 */
package mipt.aaf.edit.swing.form;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class CheckFieldEditor extends SwingFieldEditor
{
    private JCheckBox checkbox;

    public CheckFieldEditor()
    {
        super();
    }
    public CheckFieldEditor(JCheckBox checkbox)
    {
    	super();
    	setCheckbox(checkbox);
    }
    
    public JCheckBox getCheckbox()
    {
        return checkbox;
    }
    
    public void setCheckbox(JCheckBox editor)
    {
        this.checkbox = editor;
        // setSelected in setValue also fires this listener when the state actually flips, so
        // programmatic updates notify field listeners too.
        checkbox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e)
            {
                fireFieldChanging();
            }
        });
    }
    
    public final Component getComponent()
    {
        return checkbox;
    }
    public void setValue(Object value)
    {
        boolean v = false;
        // "TRUE" or "1" tick the box, an Integer ticks it when non-zero, and anything else, null
        // included, clears it (for example "yes" gives unticked).
        if(value instanceof Boolean)
            v = ((Boolean)value).booleanValue();
        else if(value instanceof String)
            v = ((String)value).equalsIgnoreCase("true") || value.equals("1");
        else if(value instanceof Integer)
        	v = ((Integer)value).intValue() != 0;
        checkbox.setSelected(v);
    }

    public Object getEditorValue()
    {
        boolean v = checkbox.isSelected();
        // Type 1 yields Boolean, type 2 yields Integer 1 or 0, and any other type yields the
        // string "true" or "false".
        switch(getField().getType())
        {
        case 1:
            return v?Boolean.TRUE:Boolean.FALSE;
        case 2:
            return new Integer(v?1:0);
        default:
            return v?"true":"false";
        }
    }
}
