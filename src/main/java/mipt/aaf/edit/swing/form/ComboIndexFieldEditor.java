/*
 * Treats the combo's selected index as the field value, mapping integers, numeric or true/false
 * strings and Booleans to an index and converting the index back according to the field's type
 * code.
 */
package mipt.aaf.edit.swing.form;

import javax.swing.JComboBox;

public class ComboIndexFieldEditor extends ComboBoxFieldEditor 
{
	public ComboIndexFieldEditor()
	{
		super();
	}
	public ComboIndexFieldEditor(JComboBox jcb)
	{
		super(jcb);
	}
    public void setValue(Object value)
    {
        int index;
        // For example Integer 2 or "2" select index 2, "true" or Boolean.TRUE select 1, and a
        // non-numeric string such as "abc" falls back to 0.
        if(value instanceof Integer)
            index = ((Integer)value).intValue();
        else if(value instanceof String)
        {
            String str = (String)value;
            if(str.equalsIgnoreCase("true"))
                index = 1;
            else if(str.equalsIgnoreCase("false"))
                index = 0;
            else
                try
                {
                    index = Integer.parseInt(str);
                }
                catch(NumberFormatException e)
                {
                	index = 0;
                }
        }
        else if(value instanceof Boolean)
            index = ((Boolean)value).booleanValue()?1:0;
        else
            return;
        getComboBox().setSelectedIndex(index);
    }
    public Object getEditorValue()
    {
        int index = getComboBox().getSelectedIndex();
        switch(getField().getType())
        {
        case 1:
            // Type 1 is true only for index 1; with nothing selected the index is -1, giving
            // false, Integer -1 or "-1".
            return index == 1?Boolean.TRUE:Boolean.FALSE;
        case 2:
            return new Integer(index);
        default:
            return Integer.toString(index);
        }
    }
    public void setComboBox(JComboBox jcb)
    {
    	super.setComboBox(jcb);
    	// Runs after super registers the listener; because the superclass constructor and lazy
    	// creation both call setComboBox, every box used here ends up non-editable.
    	jcb.setEditable(false);
    }
}
