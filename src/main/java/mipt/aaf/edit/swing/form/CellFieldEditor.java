/*
 * Adapts a Swing CellEditor to the field-editor contract. Values going in are normalised by
 * TextFieldEditor.correctValue and handed to a DefaultCellEditor; string results coming out are
 * converted by the field's type; a stopped edit is reported through fireFieldChanging.
 */
package mipt.aaf.edit.swing.form;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import mipt.gui.choice.DefaultCellEditor;

public class CellFieldEditor extends SwingFieldEditor
{

    private CellEditor cellEditor;

    public CellFieldEditor()
    {
        super();
    }
    public CellFieldEditor(CellEditor ce)
    {
        super();
        setCellEditor(ce);
    }
    
    public final Component getComponent()
    {
    	try
    	{
    		// The component is looked up as a public no-argument getComponent by reflection; if
    		// that throws, the editor object itself is cast to Component instead.
    		Method getter = cellEditor.getClass().getMethod("getComponent");
    		return (Component)getter.invoke(cellEditor);
    	}
    	catch(Exception e)
    	{
    		return (Component)cellEditor;
    	}
    }
    public void setValue(Object value)
    {
        value = TextFieldEditor.correctValue(value);
        // Editors other than DefaultCellEditor get no setter call here, so for them the value is
        // dropped.
        if(cellEditor instanceof DefaultCellEditor)
            ((DefaultCellEditor)cellEditor).setValue(value);
    }
    public CellEditor getCellEditor()
    {
        return cellEditor;
    }
    public void setCellEditor(CellEditor ce)
    {
        this.cellEditor = ce;
        // The editor must be non-null; only stopped edits notify field listeners, and cancelled
        // ones are ignored.
        cellEditor.addCellEditorListener(new CellEditorListener(){
            @Override
			public void editingCanceled(ChangeEvent e){}
            @Override
			public void editingStopped(ChangeEvent e)
            {
                fireFieldChanging();
            }
        });
    }
    public Object getEditorValue()
    {
        Object value = cellEditor.getCellEditorValue();
        // Only string results are converted by field type; any other result is returned unchanged.
        if(value instanceof String)
            value = TextFieldEditor.getEditorValue(value.toString(), getField().getType());
        return value;
    }
}
