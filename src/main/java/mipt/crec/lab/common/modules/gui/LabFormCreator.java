/*
 * Builds lab parameter forms, letting a LabFormDelegate tune fields and insert extra components,
 * and adding editors for nested data. A DataList whose first item has a "selected" entry becomes a
 * combo box with its own sub-form, any other DataList becomes a matrix table, and other values
 * fall back to the superclass. When the delegate inserts an extra component, a shift counter keeps
 * later field panel indices after it. Child creators share the delegate, form view and field
 * model, so nested forms are built the same way.
 */
package mipt.crec.lab.common.modules.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.swing.data.ComplicatedNamedFieldsCreator;
import mipt.aaf.edit.swing.data.ComplicatedNamedFormCreator;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.common.modules.gui.matrix.MatrixFieldEditor;
import mipt.crec.lab.common.modules.gui.parts.ComboComponentFieldEditor;
import mipt.crec.lab.common.modules.gui.parts.TextAreaFieldEditor;
import mipt.data.Data;
import mipt.data.DataList;
import mipt.gui.ComponentOwner;

public class LabFormCreator extends ComplicatedNamedFormCreator {
    /**
     * Linked back through setParent, which lets the delegate reach this creator's form and data.
     */
    private LabFormDelegate delegate;
    /**
     * Optional; while null, string setup and the combo action listener are skipped.
     */
    private LabFormView formView = null;

    public LabFormCreator(LabFormDelegate delegate, Data data, String parentName, ResourceBundle bundle) {
        super(data, parentName, bundle);
        setDelegate(delegate);
    }

    public LabFormCreator(LabFormDelegate delegate, ResourceBundle bundle) {
        super(bundle);
        setDelegate(delegate);
    }

    public final LabFormDelegate getDelegate() {
        return delegate;
    }

    /**
     * Makes a two-way link. A null delegate is accepted here, but the overrides below call
     * getDelegate() without checking.
     */
    public void setDelegate(LabFormDelegate delegate) {
        this.delegate = delegate;
        if (delegate!=null)
            delegate.setParent(this);
    }


    @Override
    public Component updateTextField(JTextField f, String fieldName, int fieldType) {
        // The delegate sets its limits first, then the superclass applies its own update.
        getDelegate().updateTextField(f, fieldName, fieldType);
        return super.updateTextField(f, fieldName, fieldType);
    }

    @Override
    public Component updateTable(JTable t, String fieldName, int fieldType) {
        getDelegate().updateTable(t, fieldName, fieldType);
        return super.updateTable(t, fieldName, fieldType);
    }

    @Override
    protected int getMaximumHeightComponentIndex() {
        // The delegate's default answer is the field count plus its extra component count.
        return getDelegate().getMaximumHeightComponentIndex(getFieldCount());
    }

    /**
     * Number of extra components inserted so far in the current build; reset when field 0 is built
     * so a rebuild does not keep adding to it.
     */
    protected int constraintsIndexShift = 0;
    @Override
    protected JComponent initView(int index, Field field) {
        if (index==0) constraintsIndexShift = 0;
        JComponent main = super.initView(index, field);

        JComponent extra = getDelegate().getExtraComponent(index, field);
        // Each extra bumps the shift before it is added, so getPanelIndex puts later fields one
        // slot further down: one extra after field 0 puts field 1 at super's index plus 1.
        if (extra!=null) {
            constraintsIndexShift ++;
            getRootComponent().add(extra, initPanelConstraints(index, null));
        }
        return main;
    }

    @Override
    protected int getPanelIndex(int fieldIndex) {
        return constraintsIndexShift + super.getPanelIndex(fieldIndex);
    }

    @Override
    protected FieldEditor initFieldEditor(Field field) {
        // The combo model gets the DataList stored under the field's real name, and the sub-form
        // creator starts with null data.
        if (field.getRealEditor() instanceof JComboBox) {
            JComboBox box = (JComboBox)field.getRealEditor();
            DataList data = (DataList)(getModelData().get(ComplicatedNamedFieldsCreator.getRealName(field.getName())));
            ComboComponentFieldEditor.ComboBoxDataModel comboDataModel =((ComboComponentFieldEditor.ComboBoxDataModel)box.getModel());
            comboDataModel.setData(data);
            ComboComponentFieldEditor.GUIPacket guiPacket = new ComboComponentFieldEditor.GUIPacket();
            guiPacket.bundle =bundle;
            guiPacket.formView =getFormView();
            guiPacket.parentName =field.getName();
            return new ComboComponentFieldEditor(box, guiPacket, createFormCreator(null, null, field, bundle));
        }else if (field.getRealEditor() instanceof JTable){
            //Matrix
            MatrixFieldEditor tableEditor = new MatrixFieldEditor((JTable)field.getRealEditor(), bundle);
            // Delegate renderer and editor are set first; the row count of 1 set below then
            // replaces the 6 set in initMatrixFieldEditor.
            initMatrixFieldEditor(tableEditor);
            tableEditor.setValue((getModelData().getDataSet(ComplicatedNamedFieldsCreator.getRealName(field.getName()))));
            tableEditor.setSizeMode(0);
            tableEditor.displayHeaders(false);
            tableEditor.setNumberOfNonScrollableRows(1);
            return tableEditor;
        }else{
            return super.initFieldEditor(field);
        }
    }

    /**
     * Default matrix setup used by initFieldEditor: 6 non-scrollable rows plus the delegate's
     * formula renderer and cell editor.
     */
    protected void initMatrixFieldEditor(MatrixFieldEditor tableEditor) {
        tableEditor.setNumberOfNonScrollableRows(6);
        tableEditor.setCellRenderer(getDelegate().initFormulaCellRenderer());
        tableEditor.setCellEditor(getDelegate().initFormulaCellEditor());
    }

    @Override
    protected Component initEditorTopComponent(Field field, FieldEditor fieldEditor) {
        // Combo editors are shown through their own component with a border made from the field
        // name, since addNameComponent gives them no separate label.
        if(fieldEditor instanceof ComboComponentFieldEditor){
            JComponent component =(JComponent)((ComboComponentFieldEditor)fieldEditor).getComponent();
            setBorderTo(component,field.getName());
            return component;
        }else if ((fieldEditor instanceof MatrixFieldEditor) || (fieldEditor instanceof TextAreaFieldEditor)){
            return ((ComponentOwner)fieldEditor).getComponent();
        }
        return super.initEditorTopComponent(field, fieldEditor);
    }
    
    @Override
    protected FieldsCreator initFieldsCreator() {
        // The fields creator gets the form view's strings only when a form view is set.
        FieldsCreator creator = createFieldsCreator(getModelData(), null, bundle);
        if (getFormView() !=null) {
            getFormView().initFieldsCreatorStrings(creator);
        }
        return creator;
    }

    protected FieldsCreator createFieldsCreator(Data data, String parentDataName, ResourceBundle bundle) {
        return new ComplicatedNamedFieldsCreator(data, parentDataName, bundle);
    }

    @Override
    protected FormCreator initChildCreator(Data childData, Field field) {
        // The child shares this creator's form view and field model, and its fields creator gets
        // the field name as parent name.
        LabFormCreator dataFormCreator = createFormCreator(childData, null, field, bundle);
        dataFormCreator.formView =getFormView();
        FieldsCreator creator = createFieldsCreator(childData, field.getName(), bundle);
        if (getFormView() !=null) {
            getFormView().initFieldsCreatorStrings(creator);
        }
        dataFormCreator.setFieldsCreator(creator);
        dataFormCreator.setFieldModel(getFieldModel());
        return dataFormCreator;
    }

    /**
     * Override point for creating subclass creators for child forms; the field argument is not
     * used here.
     */
    protected LabFormCreator createFormCreator(Data data, String parentDataName, Field field, ResourceBundle bundle) {
        return new LabFormCreator(getDelegate(), data, parentDataName, bundle);
    }

    @Override
    protected Object initEditorComponent(String fieldName, int fieldType) {
    	// Only the first item of the DataList decides between combo box and table.
    	String realName = ComplicatedNamedFieldsCreator.getRealName(fieldName);
        Object field = getModelData().get(realName);
        if ( field instanceof DataList) {
            DataList datas = (DataList)field;
            if (datas.getData(0).get("selected")!=null) {
                JComboBox box = new JComboBox(new ComboComponentFieldEditor.ComboBoxDataModel(datas, bundle,fieldName));
                // A form view that is an ActionListener hears every combo selection.
                if (getFormView() instanceof ActionListener) {
                    box.addActionListener((ActionListener) getFormView());
                }
                return box;
            }else{
                return new JTable();
            }
        }
    	return super.initEditorComponent(fieldName, fieldType);
    }

    
    @Override
    protected void addNameComponent(JComponent panel, Field field, GridBagConstraints con) {
        // Combo fields get no separate name label because their border carries the name.
        if (getForm().getFieldEditor(field.getName()) instanceof ComboComponentFieldEditor){
            return;
        }
        super.addNameComponent(panel, field, con);
    }

    public LabFormView getFormView() {
        return formView;
    }

    public void setFormView(LabFormView formView) {
        this.formView = formView;
    }
}
