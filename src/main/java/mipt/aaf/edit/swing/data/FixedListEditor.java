/*
 * A Swing panel that edits a fixed array of DataWrappers, one row per item: a label read from
 * getDataNameField and one editor for the value in getDataValueField. setDatas must be called
 * first. It sizes the parallel arrays, builds the rows and the button pane, then snapshots each
 * item into current. Edits pass from a field editor through DataSetter into current via
 * setFieldValue, which flags the button pane as changed. saveData writes current back into data
 * with changeAs, and Cancel reloads current from data. The shower, field listener and button pane
 * are shared state that must exist before hide/show, edits and saving.
 */
package mipt.aaf.edit.swing.data;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *      Editor of FIXED list of data. Providing basic systems of editing
 *      & fixing this data (see saveData, setFieldListener() methods etc.).
 *      <p> Not context-strict. List can be sorted, tree-structured etc.
 *          outside.
 */
public abstract class FixedListEditor extends JPanel implements mipt.gui.ComponentOwner
{
    //constructor, init, closings
    //constants, vars

    /**
     *     Used for showing/hiding the editor
     */
    protected mipt.gui.Shower shower;

    /**
     * The edited originals; their length sets the number of rows and the grid row of the button
     * pane.
     */
    protected mipt.data.DataWrapper[] data;
    /**
     * Working copies, parallel to data by index; edits land here until saveData commits them.
     */
    protected mipt.data.MutableComparableData[] current;
    /**
     * One editor per row, parallel to data; an entry stays null when no editor could be built, and
     * updateView skips such rows.
     */
    protected mipt.aaf.edit.form.FieldEditor[] helpers;

    /**
     *      Listens user actions in the editor
     */
    private mipt.aaf.edit.form.DefaultFieldListener fieldListener;

    /**
     *  Buttons Apply,Save,Cancel
     */
    protected mipt.gui.EditorButtonPane buttonPane;

    //class DataSetter
    public class DataSetter implements mipt.aaf.edit.form.FieldListener,
                                                            mipt.aaf.edit.form.FieldModel
    {
        /**
         * Row in data, current and helpers that this setter serves.
         */
        protected int index;
        
        public DataSetter(int index)
        {
            this.index = index;
        }

        public Object getFieldValue(mipt.aaf.edit.form.Field field)
        {
            // The field argument is ignored; the value always comes from this row's value field.
            return getDataFieldValue(index, data[index]);
        }
        
        /**
         *  fieldChanging from super-listener; if ok - save new value to model
         */ 
        public Object fieldChanging(mipt.aaf.edit.form.Field field, Object fieldValue,
                                        mipt.aaf.edit.form.FieldModel model)
                                throws mipt.aaf.edit.form.FieldVetoException
        {
            // The shared field listener sees the value first and may veto it by throwing or return
            // a converted value; a null return then means setFieldValue refused the value, for
            // example because it was unchanged. A field listener must be set before any edit
            // arrives.
            Object modelValue = getFieldListener().fieldChanging(field, fieldValue, this);
            if(!setFieldValue(modelValue, field, index)) return null;
            return modelValue;
        }
        
        /**
         * Field actions are ignored at this level.
         */
        public void fieldActionPerformed(mipt.aaf.edit.form.Field field)
        {
        }
    }
    //end class DataSetter

    //---------------------------------------------------------------------
    public FixedListEditor()
    {
        // The panel is created without a layout manager; init then installs a GridBagLayout.
        super(null);
        init();
    }

    //init view
    //--------------------------------------------------------------------
    protected void init()
    {
        setLayout(new java.awt.GridBagLayout());
    }

    /**
     *      Primary setter of data contexts to be edited. Also
     *      - tries to create own, current data context
     *      - inits views for data fields
     *      <p> Note, this is the first possible place to init the listener
     */
    public void setDatas(mipt.data.DataWrapper[] data)
    {
        // data must not be null, and its length fixes the size of both parallel arrays.
        this.data = data;
        current = new mipt.data.MutableComparableData[data.length];
        helpers = new mipt.aaf.edit.form.FieldEditor[data.length];
        // Views are built before updateCurrent so that helpers exist when current values are
        // pushed into the editors.
        initViews();
        updateCurrent();
    }
    
    public final mipt.gui.Shower getCloser()
    {
        return shower;
    }

    public void setCloser(mipt.gui.Shower closer)
    {
        this.shower = closer;
    }

    public void hideEditor()
    {
        // Both hideEditor and showEditor need setCloser to have been called.
        shower.hide(this);
    }
    
    public void showEditor()
    {
        shower.show(this);
    }
    
    public final java.awt.Component getComponent()
    {
        return this;
    }
    
    //message processing
    //--------------------------------------------------------------------
    public void saveData()
    {
        // Does nothing when the button pane reports no pending change.
        if(!buttonPane.isChanged()) return;
        for(int i = 0; i < data.length; i++)
        {
            // Each row is decided on its own: an approved row is committed, a vetoed row has its
            // view and working copy reset from the stored data.
            if(dataChanging(i, data[i], current[i])) data[i].changeAs(current[i]);
            else
            {
                updateView(i, data[i]);
                current[i] = (mipt.data.MutableComparableData) data[i].getContents().copy();
            }
        }
        // The changed flag is cleared even when some rows were vetoed and reset.
        buttonPane.setChanged(false);
    }
    
    public void checkChanged()
    {
        
        // A full scan that stops at the first row whose original differs from its working copy.
        boolean isChanged = false;
        for(int i = 0; i < data.length; i++)
        {
            if(!data[i].equals(current[i]))
            {
                isChanged = true;
                break;
            }
        }

        buttonPane.setChanged(isChanged);
    }

    protected void checkChanged(String field, int index)
    {
        // Once changes are flagged, a full rescan runs, because this edit may have undone the last
        // difference; otherwise only this field of this row is compared, and one differing field
        // is enough to raise the flag.
        if(buttonPane.isChanged()) checkChanged();
        else buttonPane.setChanged(!data[index].isFieldEqual(current[index].get(field),
                                                            data[index].getContents().get(field)));
    }

    /**
     *  Is data ok for finishing operation of changing the data
     *  associated with given index.
     *  By default, returns true.
     */
    protected boolean dataChanging(int index, mipt.data.DataWrapper data,
                                        mipt.data.MutableComparableData current)
    {
        // Hook for subclasses to veto committing a row; a false return makes saveData reset that
        // row.
        return true;
    }
    
    /**
     * Returns true only when the value was stored. The field argument is not used: the value
     * always goes into the value field of row index.
     */
    public boolean setFieldValue(Object newValue, mipt.aaf.edit.form.Field field, int index)
    {
        // current is null until setDatas runs, so early edits are refused.
        if(current == null) return false;
        
        mipt.data.MutableComparableData c = current[index];
        if(c == null) return false;

        String name = getDataValueField();
        // A value equal to the stored one is not recorded and does not flag a change.
        if(c.isFieldEqual(newValue, c.get(name))) return false;

        // A new NaN Double is treated as equal to a stored NaN, so replacing NaN by NaN is not
        // recorded as a change.
        if(newValue instanceof Double)
        {
            if(Double.isNaN(((Double) newValue).doubleValue()) &&
                Double.isNaN(new Double(c.getDouble(name)).doubleValue())) return false;
        }

        // If the data refuses the value, the changed flag is left untouched.
        if(!c.set(newValue, name)) return false;
        checkChanged(name, index);

        return true;
    }
    
    //button pane
    //--------------------------------------------------------------------
    public void setButtonPane(mipt.gui.EditorButtonPane buttonPane)
    {
        this.buttonPane = buttonPane;
    }
    
    public final mipt.gui.EditorButtonPane getButtonPane()
    {
        // Created on first request, so addButtonPane gets a pane even if setButtonPane was never
        // called.
        if(buttonPane == null) buttonPane = initButtonPane();
        return buttonPane;
    }

    protected mipt.gui.EditorButtonPane initButtonPane()
    {
        buttonPane = new mipt.gui.EditorButtonPane(12);
        buttonPane.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Cancel reloads current from data only if something changed; any other command
                // saves. Every command except Apply then hides the editor: Save saves and closes,
                // Cancel reverts and closes, Apply saves and stays open.
                if(e.getActionCommand().equals("Cancel"))
                {
                    if(buttonPane.isChanged()) updateCurrent();
                }
                else saveData();

                if(!e.getActionCommand().equals("Apply")) hideEditor();
            }
        });
        return buttonPane;
    }
    
    protected void addButtonPane()
    {
        // The pane sits in column 0 below the rows, anchored to the bottom right; weighty 1 gives
        // it the spare vertical space, which keeps the rows at the top.
        java.awt.GridBagConstraints con = new java.awt.GridBagConstraints();
        
        con.gridx = 0;
        con.gridy = getButtonPaneY();
        con.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        con.weightx = 1;
        con.weighty = 1;
        con.fill = java.awt.GridBagConstraints.NONE;

        add(getButtonPane(), con);
    }
    
    protected int getButtonPaneY()
    {
        // Rows occupy grid rows 0 to length-1, so with 3 items the button pane goes into row 3.
        return data.length;
    }
    
    //editor field subroutines
    //--------------------------------------------------------------------
    public mipt.aaf.edit.form.DefaultFieldListener getFieldListener()
    {
        return fieldListener;
    }
     
    public void setFieldListener(mipt.aaf.edit.form.DefaultFieldListener fieldListener)
    {
        this.fieldListener = fieldListener;
    }

    protected java.awt.Component initEditor(int index, mipt.data.DataWrapper data)
    {
        // The editor kind follows the type of the item's current value.
        int fieldType = getFieldType(index, data, getDataFieldValue(index, data));

        //can be overriden in initField and further
        //---
        mipt.aaf.edit.form.Field field = initField(index, data, fieldType);

        // The Field comes first, then its component, then a FieldEditor around it; a null at
        // either of the last two steps leaves the row without an editor and helpers[index] stays
        // null.
        Object comp = initRealEditor(index, data, field);
        if(comp == null) return null;
        field.setRealEditor(comp);

        mipt.aaf.edit.form.FieldEditor editor = initEditor(index, data, field);
        if(editor == null) return null;
        editor.setField(field);
        
        // Each editor reports to its own DataSetter, which carries the row index back into
        // setFieldValue.
        editor.setFieldListener(new DataSetter(index));

        helpers[index] = editor;

        // A DefaultCellEditor is not a Component itself, so its inner component is what gets
        // placed in the row.
        if(comp instanceof javax.swing.DefaultCellEditor)
            return ((javax.swing.DefaultCellEditor) comp).getComponent();
        else return (java.awt.Component) comp;
    }

    protected int getFieldType(int index, mipt.data.DataWrapper data, Object fieldValue)
    {
        return mipt.aaf.edit.swing.DefaultFieldsMetaModel.getDefaultFieldType(fieldValue);
    }

    protected mipt.aaf.edit.form.Field initField(int index, mipt.data.DataWrapper data,
                                                                            int fieldType)
    {
        // The field is named by its row index, so row 2 gets the name "2".
        return new mipt.aaf.edit.form.Field(Integer.toString(index), fieldType);
    }

    protected mipt.aaf.edit.form.FieldEditor initEditor(int index, 
                                                        mipt.data.DataWrapper data, 
                                                        mipt.aaf.edit.form.Field field)
    {
        return mipt.aaf.edit.swing.form.SwingForm.initFieldEditor(field.getType(),
                                                                    field.getRealEditor());
    }

    protected Object initRealEditor(int index, mipt.data.DataWrapper data,
                                                        mipt.aaf.edit.form.Field field)
    {
        return mipt.aaf.edit.swing.form.FieldComponentCreator.initEditorComponent(field.getType());
    }

    protected java.awt.Component initNameComponent(int index, mipt.data.DataWrapper data)
    {
        return new JLabel(data.getString(getDataNameField()));
    }

    protected javax.swing.JPanel initPanel(int index, mipt.data.DataWrapper data)
    {
        // The row panel is added straight to this editor at grid row index and stretches
        // horizontally.
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints con = new java.awt.GridBagConstraints();
        con.gridx = 0;
        con.gridy = index;
        con.fill = java.awt.GridBagConstraints.HORIZONTAL;
        con.weightx = 1;
        add(panel, con);
        return panel;
    }

    protected javax.swing.JPanel initView(int index, mipt.data.DataWrapper data)
    {
        // With no editor, no row panel is created at all, not even the label, and that grid row
        // stays empty.
        java.awt.Component editor = initEditor(index, data);
        if(editor == null) return null;
        
        JPanel panel = initPanel(index, data);
        
        java.awt.GridBagConstraints con = new java.awt.GridBagConstraints();
        // The editor goes in column 1 with 30 extra pixels of width; the cloned constraints keep
        // the insets and row for the label in column 0, which gets weightx so it takes the spare
        // width.
        con.insets = new Insets(4, 4, 4, 4);
        con.gridy = 0;
        con.gridx = 1;
        con.ipadx = 30;
        panel.add(editor, con);
        
        con = (java.awt.GridBagConstraints) con.clone();
        con.gridx = 0;
        con.ipadx = 0;
        con.weightx = 1;
        con.anchor = java.awt.GridBagConstraints.WEST;
        panel.add(initNameComponent(index, data), con);
        
        return panel;
    }

    protected void initViews()
    {
        // Return values are ignored: initPanel has already added each row panel to this editor.
        for(int i = 0; i < data.length; i++) initView(i, data[i]);
        addButtonPane();
    }
    
    //update view
    //--------------------------------------------------------------------
    public void updateCurrent()
    {
        // Editors are refreshed from data before the copies are taken, so the views and current
        // both match data afterwards.
        updateView();
        for(int i = 0; i < data.length; i++)
            current[i] = (mipt.data.MutableComparableData) data[i].getContents().copy();
    }
    
    protected void updateView()
    {
        for(int i = 0; i < data.length; i++) updateView(i, data[i]);
    }
    
    protected void updateView(int index, mipt.data.DataWrapper data)
    {
        mipt.aaf.edit.form.FieldEditor editor = helpers[index];
        if(editor == null) return;
        editor.updateValue(getDataFieldValue(index, data));
    }

    protected Object getDataFieldValue(int index, mipt.data.DataWrapper data)
    {
         // Typed data is read with the type from getFieldDataType, which is null unless a subclass
         // overrides it.
         if(data instanceof mipt.data.TypedFieldData)
                return ((mipt.data.TypedFieldData) data).getData(
                            getFieldDataType(index, data), getDataValueField());
         return data.get(getDataValueField());
    }
    
    protected String getFieldDataType(int index, mipt.data.DataWrapper data)
    {
        // Default type for typed data: null.
        return null;
    }

    //abstract same-contexted methods
    //--------------------------------------------------------------------
    protected abstract String getDataNameField();
    /**
     * Subclasses name the field shown as the row label and the field that the row's editor
     * changes.
     */
    protected abstract String getDataValueField();
    
}
