/*
 * Swing flavor of TypedFieldDataUpdater: the constructors only forward to the parent class, and
 * the two hooks supply the widgets, a ComboBox of the possible values as the editor and an empty
 * JLabel as the viewer.
 */
package mipt.aaf.edit.swing.data;

import mipt.aaf.edit.form.data.DataUpdater;
import mipt.aaf.edit.form.data.TypedFieldDataUpdater;
import mipt.data.Data;

public class SwingTypedFieldDataUpdater extends TypedFieldDataUpdater
{
    //constructor, init
    public SwingTypedFieldDataUpdater(DataUpdater.Parent parent)
    {
        super(parent);
    }

    public SwingTypedFieldDataUpdater(DataUpdater.Parent parent,
                                String nameField, String typeField)
    {
        super(parent, nameField, typeField);
    }

    public SwingTypedFieldDataUpdater(DataUpdater.Parent parent,
                        String valueField, String typeField, Data[] possibleValues)
    {
        super(parent, valueField, typeField, possibleValues);
    }
    
    protected Object initRealEditor(Object[] possibleValues, String dataType,
                                                    mipt.aaf.edit.form.Field field)
    {
        // dataType and field are ignored, so every data type gets the same kind of combo box.
        return new mipt.gui.choice.ComboBox(possibleValues);
    }

    protected Object initRealViewer(String dataType, mipt.aaf.edit.form.Field field)
    {
        // A new empty label is returned for every call.
        return new javax.swing.JLabel();
    }
}
