/*
 * Edits an array-valued field as a Swing list, copying the array into the list's model in setValue
 * and copying the model back into a new array in getEditorValue. The list is built lazily through
 * initList unless one is supplied.
 */
package mipt.aaf.edit.swing.form;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import mipt.gui.choice.List;

public class ListFieldEditor extends ArrayFieldEditor
{
    private JList list;
    
    public ListFieldEditor()
    {
    }
    
    public ListFieldEditor(JList list)
    {
        setList(list);
    }

    public final JList getList()
    {
        if (list == null)
            list = initList();
        return list;
    }

    protected JList initList()
    {
        return new List();
    }

    public void setList(JList list)
    {
        this.list = list;
    }

    public final ListModel getListModel()
    {
        return getList().getModel();
    }

    public Component getComponent()
    {
        return getList();
    }

    public void setValue(Object value)
    {
        // The list's model must be a DefaultListModel; it is cleared before the null check, so a
        // value that yields no array leaves the list empty.
        DefaultListModel model = (DefaultListModel)getListModel();
        model.removeAllElements();
        Object[] arr = getArray(value);
        if (arr == null)
            return;
        for (int i = 0; i < arr.length; i++)
            model.addElement(arr[i]);
    }

    public Object getEditorValue()
    {
        Object[] arr = createArray(getListModel().getSize());
        // If createArray yields null for the current size, null is returned instead of the list
        // contents.
        if (arr == null)
            return null;
        for (int i = 0; i < arr.length; i++)
            arr[i] = getListModel().getElementAt(i);
        return arr;
    }
}
