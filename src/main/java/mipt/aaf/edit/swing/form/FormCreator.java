/*
 * Builds a Swing editing view for a Form from field metadata. A root GridBagLayout panel gets one
 * sub-panel per field, holding the field's editor and its localized name, and then a trailing
 * extra panel. The FieldsCreator supplies both the fields and the FieldsMetaModel, which fixes the
 * field count and the name for each index. The form, field model and root component are created
 * lazily by overridable init methods, and initView drives the whole build. Subclasses supply
 * per-field model values, the fields creator and the field model, and can override the layout
 * hooks to move editors and names.
 */
package mipt.aaf.edit.swing.form;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;

import mipt.aaf.edit.form.AbstractForm;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldListener;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.Form;
import mipt.aaf.edit.swing.FieldsMetaModel;
import mipt.gui.CheckingTextField;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;
import mipt.gui.OptionPane;

public abstract class FormCreator  
{
    /**
     * Used as a resource-bundle key for the tooltip of checking text fields; if the meta model has
     * no entry for it, the key text itself is shown.
     */
    public static String TYPED_TEXTFIELD_TOOLTIP_KEY = 
        "Use up/down keys for quick value change";

    protected JComponent rootComponent = null;
    
    protected FieldModel fieldModel = null;
    protected Form form = null;
    protected ResourceBundle bundle = null;
    /**
     * A null value here also makes updateFieldValue and updateFieldValues return false.
     */
    protected FieldsCreator fieldsCreator = null;
    
    public FormCreator(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }
    
    public final ResourceBundle getBundle()
    {
        return bundle;
    }
    
    public final Form getForm()
    {
        // Building the form reads the field model and the field count, so this also creates the
        // field model and fields creator if they do not exist yet.
        if (form == null)
            form = initForm();
        return form;
    }
    
    protected Form initForm()
    {
        return new SwingForm(getFieldModel(), getFieldCount());
    }
    
    public JComponent getRootComponent()
    {
        if (rootComponent == null)
            rootComponent = initRootComponent();
        return rootComponent;
    }

    protected JComponent initRootComponent()
    {
        return new JPanel(new GridBagLayout());
    }
    
    public void initView()
    {
        // Clearing first lets initView run again without stacking duplicate panels in the root.
        getRootComponent().removeAll();
        // Fields must be in the form before the loop, because getField looks each one up in the
        // form by the meta model's name for its index.
        getForm().setFields(getFieldsCreator().getFields());
        for (int i = 0; i < getFieldCount(); i++)
            initView(i, getField(i));
        // With 3 fields this adds an unnamed-field panel at grid row 3, the row
        // initPanelConstraints gives weighty 1 by default, so it takes up the leftover height.
        addExtraComponent();
        addFieldListeners();
    }      
    
    protected void addExtraComponent()
    {
        initPanel(getFieldCount(), "virtual");
    }    
    
    protected JComponent initView(int index, Field field)
    {
        JComponent panel = initPanel(index, field.getName());
        // Creating the editor also registers the field with its FieldEditor in the form, before
        // the model value is pushed at the end.
        Component editor = initEditor(field);
        GridBagConstraints con = initEditorConstraints(index, field.getName(), 
            editor);
        // GridBagLayout keeps its own copy of the constraints passed to add, so the same object
        // can be reshaped for the name without moving the editor.
        panel.add(editor, con);
        // Flips the editor's column and width weight for the name: an editor at gridx 1 with
        // weightx 1 leaves the name at gridx 0 with weightx 0.
        con = updateEditorNameConstraints(con, index, field.getName(), editor);
        addNameComponent(panel, field, con);
        // By this point getForm and the field-count lookups have created both the form and the
        // fields creator, so the value push is not skipped.
        updateFieldValue(field, index);
        return panel;
    }
    
    protected void addNameComponent(JComponent panel, Field field, 
        GridBagConstraints con)
    {
        panel.add(initNameComponent(field.getName()), con);
    }  
    
    /**
     * Returning null leaves the editor untouched and makes updateFieldValue report false.
     */
    protected abstract Object getModelValue(int index, Field field);
    
    public void showError(String errorKey, Throwable e)
    {
        // The dialog's parent is the root's container, which is null until the root has been added
        // somewhere.
        Component parent = getComponent().getParent();
        Object message = getUIName(errorKey);
        if (e != null)
            message = new String[] { message + ":", e.getMessage()};
        OptionPane.show(parent, message, -1, 0);
    }

    public String getUIName(String key)
    {
        try {
            // A missing bundle entry is not an error here: the key itself becomes the display
            // text.
            return getMetaModel().getFieldUIName(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }      
    
    public void setBorderTo(JComponent component, String fieldName)
    {
        String name = getUIName(fieldName);
        // Identity comparison: the untitled border is used only when getUIName hands back the very
        // key object, as its MissingResourceException path does.
        if (name == fieldName)
            component.setBorder(new EtchedBorder());
        else
            component.setBorder(new TitledBorder(new EtchedBorder(), name));
    }

    protected Component initNameComponent(String fieldName)
    {
        return new JLabel(getUIName(fieldName));
    }        
    
    protected JComponent initPanel(int index, String fieldName)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        getRootComponent().add(panel, initPanelConstraints(index, fieldName));
        return panel;
    }              
    
    protected GridBagConstraints initEditorConstraints(int index, 
        String fieldName, Component editor)
    {
        GridBagConstraints con = new GridBagConstraints();
        con.insets = new Insets(4, 4, 4, 4);
        
        con.gridy = 0;
        con.gridx = 1;
        con.weightx = 1;
        con.weighty = 1;
        // Default hook: 0 for tables, scroll panes, lists and text areas, which then fill both
        // ways; any other value fills horizontally only.
        int fill = getMaximumHeightComponentFill(index, fieldName, editor);
        if (fill == 0)
            con.fill = GridBagConstraints.BOTH;
        else
            con.fill = GridBagConstraints.HORIZONTAL;
        boolean moveAllToRight = getMoveEditorToRight(index, fieldName, editor);            
        boolean moveNameToRight = getMoveNameToRightOfEditor(index, fieldName, 
            editor);
        boolean checkbox = editor instanceof JCheckBox;
        // A checkbox keeps its natural width unless both move hooks are set; other editors get 30
        // pixels added to their minimum width.
        if (checkbox)
        {
            if (!moveAllToRight || !moveNameToRight)
                con.weightx = 0;
        } 
        else
            con.ipadx = 30;                   
        // Pinned to the right, the editor stops stretching sideways: BOTH becomes VERTICAL and
        // HORIZONTAL becomes NONE.
        if (moveAllToRight)
        {
            con.anchor = fill > 0 ? GridBagConstraints.NORTHEAST : 
                GridBagConstraints.SOUTHEAST;
            con.fill = fill == 0 ? GridBagConstraints.VERTICAL :
                GridBagConstraints.NONE;                
        }
        else
            con.anchor = fill > 0 ? GridBagConstraints.NORTHWEST : 
                GridBagConstraints.SOUTHWEST;
        // Default checkbox trace: moveNameToRight is true, so the box goes to column 0 with
        // weightx 0, and after flipping the label gets column 1 with weightx 1.
        if (moveNameToRight)
            con.gridx = 0;
        else if (moveAllToRight)
            con.weightx = 0;
        return con;        
    }
    
    protected boolean getMoveNameToRightOfEditor(int index, String fieldName, 
        Component editor)
    {
        return editor instanceof JCheckBox;
    }        

    protected boolean getMoveEditorToRight(int index, String fieldName, 
        Component editor)
    {
        return false;
    }        
    
    /**
     * 0 - the editor fills the panel vertically, -1 - it does not
     */
    protected int getMaximumHeightComponentFill(int index, String fieldName, 
        Component editor)
    {    
        return !(editor instanceof JTable || editor instanceof JScrollPane || 
            editor instanceof JList || 
            editor instanceof JTextArea) ? -1 : 0;
    }
    
    protected Component initEditor(Field field)
    {
        // A real editor already set on the field is reused; otherwise one is built and stored on
        // the field so later calls reuse it.
        Object realEditor = field.getRealEditor();
        if (realEditor == null)
        {
            realEditor = initEditorComponent(field.getName(), field.getType());
            field.setRealEditor(realEditor);
        }
        FieldEditor fieldEditor = initFieldEditor(field);
        getForm().setFieldWithEditor(field, fieldEditor);
        return initEditorTopComponent(field, fieldEditor);
    }        
    
    protected Component initEditorTopComponent(Field field, FieldEditor fieldEditor)
    {
        Object realEditor = field.getRealEditor();            
        // For a cell editor, the visible component is the one it wraps; any other real editor must
        // itself be a Component for the cast below.
        if (realEditor instanceof DefaultCellEditor)    
            return ((DefaultCellEditor)realEditor).getComponent();
        return (Component)realEditor;
    }
    
    protected FieldEditor initFieldEditor(Field field)
    {
        return ((AbstractForm)getForm()).initFieldEditor(field);
    }
    
    public FieldComponentCreator getComponentCreator()
    {
        return ((SwingForm)getForm()).getComponentCreator();
    }

    protected Object initEditorComponent(String fieldName, int fieldType)
    {
        Object component;
        switch (fieldType)
        {
        // Type 5 gets a panel built here with a text field and a button, instead of a component
        // from the creator.
        case 5:
            component = initChoosableTextPanel(fieldName, fieldType);
            break;
        default:
            component = getComponentCreator().
                initEditorComponent(fieldName, fieldType);
            // Text fields and tables from the creator get extra tuning; other components pass
            // through unchanged.
            if (component instanceof JTextField)
                component = updateTextField((JTextField)component, fieldName, 
                    fieldType);
            else if (component instanceof JTable)
                component = updateTable((JTable)component, fieldName, 
                    fieldType);
        }
        return component;
    }

    public Component updateTextField(JTextField textField, String fieldName, 
        int fieldType)
    {
        // Only checking text fields are tuned; a plain JTextField comes back untouched.
        if (textField instanceof mipt.gui.CheckingTextField)
        {
            CheckingTextField checkingField = (CheckingTextField)textField;
            checkingField.setFireFocusOnAction(true);
            checkingField.setToolTipText(getUIName(TYPED_TEXTFIELD_TOOLTIP_KEY));
            if (checkingField instanceof IntegerTextField)
                checkingField.setCheckEachInput(true);
            else if (checkingField instanceof DoubleTextField)
                checkingField.setCheckInGet(true);
        }
        return textField;
    }        

    public Component updateTable(JTable table, String fieldName,
        int fieldType)
    {
        Class[] types = getUpdateTableCellClasses(fieldName, fieldType);
        for (int i = 0; i < types.length; i++)
        {
        //! editor and renderer may be not a component editor and a label renderer
        //  even if they are gotten from the current LookAndFeel
        updateTextCellEditor(table.getDefaultEditor(types[i]), fieldName, 
            fieldType);
        updateTextCellRenderer(table.getDefaultRenderer(types[i]));
        }
        return table;
    }        
    
    protected Class[] getUpdateTableCellClasses(String fieldName,
        int fieldType)
    {
        return new Class[] {Integer.class, Double.class};
    }

    public Component updateTextCellEditor(CellEditor cellEditor, 
        String fieldName, int fieldType)
    {
        // Returns null for a missing editor, returns the wrapped component unchanged when it is
        // not a text field, and otherwise returns the left-aligned, tuned text field.
        if (cellEditor == null)
        {
            return null;
        }
        Component component = ((DefaultCellEditor)cellEditor).getComponent();
        if (!(component instanceof JTextField))
            return component;
        JTextField textField = (JTextField)component;
        textField.setHorizontalAlignment(JTextField.LEFT);
        updateTextField(textField, fieldName, fieldType);
        return textField;
    }

    public Component updateTextCellRenderer(TableCellRenderer cellRenderer)
    {
        // DefaultTableCellRenderer is itself a JLabel, so the usual renderers are realigned; any
        // other renderer yields null and is left as it is.
        if (!(cellRenderer instanceof JLabel))
            return null;
        JLabel component = (JLabel)cellRenderer;
        component.setHorizontalAlignment(JTextField.LEFT);
        return component;
    }        

    protected JPanel initChoosableTextPanel(String fieldName, int fieldType)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        JTextField textField = new JTextField();
        textField.setHorizontalAlignment(JTextField.RIGHT);
        // Index -1 and a null name request constraints for this inner panel rather than for a
        // field row; the text field is then forced into column 0.
        GridBagConstraints con = initEditorConstraints(-1, null, textField);
        con.gridx = 0;
        panel.add(textField, con);
        updateEditorNameConstraints(con, -1, null, textField);
        con.gridx = 1;
        panel.add(new JButton(getChooseButtonLabel(fieldName, fieldType)));
        return panel;
    }        

    protected String getChooseButtonLabel(String fieldName, int fieldType)
    {
        if (fieldType == 5)
            return getUIName("Browse...");
        else
            return getUIName("Choose...");
    }
    
    protected GridBagConstraints updateEditorNameConstraints(GridBagConstraints con, 
        int index, String fieldName, Component editor)
    {
        // Worked case: an editor at gridx 1 with weightx 1 gives the name gridx 0 and weightx 0,
        // and a checkbox at gridx 0 with weightx 0 gives gridx 1 and weightx 1. The editor's width
        // padding is dropped.
        con.gridx = 1 - con.gridx;
        con.weightx = 1 - con.weightx;
        con.ipadx = 0;
        // East-side anchors keep the name on the right too, and the north or south half of the
        // anchor is kept; any other anchor becomes plain EAST or WEST.
        boolean moveAllToRight = con.anchor == GridBagConstraints.NORTHEAST || 
            con.anchor == GridBagConstraints.SOUTHEAST;
        switch (con.anchor)
        {
        case GridBagConstraints.NORTH:
        case GridBagConstraints.NORTHEAST:
        case GridBagConstraints.NORTHWEST:
            con.anchor = moveAllToRight ? GridBagConstraints.NORTHEAST :
                GridBagConstraints.NORTHWEST;
            break;
        case GridBagConstraints.SOUTHEAST:
        case GridBagConstraints.SOUTH:
        case GridBagConstraints.SOUTHWEST:
            con.anchor = moveAllToRight ? GridBagConstraints.SOUTHEAST :
                GridBagConstraints.SOUTHWEST;
            break;
        default:
            con.anchor = moveAllToRight ? GridBagConstraints.EAST : 
                GridBagConstraints.WEST;
            break;
        }
        return con;        
    }
    
    protected GridBagConstraints initPanelConstraints(int index, String fieldName)
    {
        GridBagConstraints con = new GridBagConstraints();
        if (fieldName == null)
            con.insets = new Insets(0, 4, 4, 4);
        Rectangle b = getPanelBounds(index);
        con.gridx = b.x;
        con.gridy = b.y;
        con.gridwidth = b.width;
        con.gridheight = b.height;
        con.fill = GridBagConstraints.BOTH;
        con.weightx = 1;
        // Only a named panel in row getMaximumHeightComponentIndex() gets vertical weight, so it
        // alone absorbs extra height.
        con.weighty = fieldName != null && 
            getMaximumHeightComponentIndex() == con.gridy ? 1 : 0;
        return con;
    }        

    protected Rectangle getPanelBounds(int fieldIndex)
    {
        // Default bounds are one cell in column 0, in the row equal to the field index, so fields
        // stack top to bottom in meta model order.
        return new Rectangle(0, getPanelIndex(fieldIndex), 1, 1);
    }        
            
    protected int getPanelIndex(int fieldIndex)
    {
        return fieldIndex;
    }        

    protected int getMaximumHeightComponentIndex()
    {
        return getFieldCount();
    }        
    
    public int getFieldCount()
    {
        return getMetaModel().getFieldCount();
    }
    
    public Field getField(int index)
    {
        return getForm().getField(
            getMetaModel().getFieldName(index));
    }

    public boolean updateFieldValues()
    {
        // Reads the fields directly rather than through the getters, so a call made before the
        // view is built creates nothing and returns false.
        if (form == null || fieldsCreator == null)
            return false;
        int n = getFieldCount();
        for (int i = 0; i < n; i++)
            updateFieldValue(getField(i), i);
        return true;
    }
    
    public void updateFieldValue(String fieldName)
    {
        FieldEditor editor = getForm().getFieldEditor(fieldName);
        // Unlike the index-based variant, this reads from the field model rather than
        // getModelValue, and pushes the value even when it is null.
        editor.updateValue(getFieldModel().getFieldValue(editor.getField()));
    }

    public boolean updateFieldValue(Field field, int index)
    {
        if (form == null || fieldsCreator == null)
            return false;
        Object value = getModelValue(index, field);
        if (value != null)
            getForm().updateFieldValue(field.getName(), value);
        return value != null; 
    }
    
    protected void addFieldListeners()
    {
    }
    
    public final void setFieldListener(String fieldName, FieldListener listener)
    {
        ((AbstractForm)getForm()).setFieldListener(fieldName, listener);
    }   
    
    public final FieldsMetaModel getMetaModel()
    {
        return getFieldsCreator().getMetaModel();
    }

    public final FieldsCreator getFieldsCreator()
    {
        if (fieldsCreator == null)
            fieldsCreator = initFieldsCreator();
        return fieldsCreator;
    }
    
    public final void setFieldsCreator(FieldsCreator fieldsCreator)
    {
        this.fieldsCreator = fieldsCreator;
    }
    
    protected abstract FieldsCreator initFieldsCreator();
    
    public void setFieldModel(FieldModel fieldModel)
    {
        this.fieldModel = fieldModel;
    }

    public final FieldModel getFieldModel()
    {
        if (fieldModel == null)
            fieldModel = initFieldModel();
        return fieldModel;
    }
    
    protected abstract FieldModel initFieldModel();

    public Component getComponent()
    {
        return getRootComponent();
    }
}
