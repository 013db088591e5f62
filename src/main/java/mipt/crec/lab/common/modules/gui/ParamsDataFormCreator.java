/*
 * Extends the data form builder so a LabFormDelegate can adjust text fields, tables, array values,
 * layout and field lists, and so user edits are reported to a DefaultDataModel. When an event
 * model is given, the field model is a NotifyingDataFieldModel that fires dataChanged only when an
 * accepted value differs from the previous one. Nested Data fields get child creators that share
 * the bundle and event model, link back to this parent, and take a delegate from
 * initChildDelegate. The delegate may insert extra components after fields; constraintsIndexShift
 * counts them and shifts every later panel index.
 */
package mipt.crec.lab.common.modules.gui;

import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.data.DataFieldsCreator;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.aaf.edit.swing.form.ListFieldEditor;
import mipt.aaf.edit.swing.form.TableFieldEditor;
import mipt.data.Data;
import mipt.data.event.DefaultDataModel;

public class ParamsDataFormCreator extends DataFormCreator {
    /**
     * Linked back to this creator by setDelegate; most methods below call it without a null check.
     */
    private LabFormDelegate delegate;
    private DefaultDataModel eventModel;
    
    private ParamsDataFormCreator parent = null;
    
    /**
     * Reports accepted edits to the enclosing creator's eventModel.
     */
    protected class NotifyingDataFieldModel extends SimpleDataFieldModel {

        public Object fieldChanging(Field field, Object value, FieldModel source) throws FieldVetoException {
            // The old value is read before super applies the change, and only when an event could
            // be fired.
            Object oldValue = null;
            if (eventModel != null) oldValue = getFieldValue(field);
            // A veto from super propagates as FieldVetoException before any event fires; the value
            // super returns is the one compared and returned.
            value = super.fieldChanging(field, value, source);
            // Fires only on a real change: old 5 and new 5 gives no event, null to 3 fires, 3 to
            // null fires, null to null gives none.
            if (
                    eventModel != null &&
                    (
                            (value != null && !value.equals(oldValue))
                            ||
                            (value == null && oldValue != null)
                            )
                    ) eventModel.fireDataChanged();
            return value;
        }
        
    }
    
    public ParamsDataFormCreator(LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
        super(bundle);
        setDelegate(delegate);
        setEventModel(eventModel);
    }
    
    public ParamsDataFormCreator(Data modelData, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
        super(modelData, bundle);
        setDelegate(delegate);
        setEventModel(eventModel);
    }
    
    /**
     * Constructor for child creators; the parent link is set after the delegate and event model
     * are wired.
     */
    public ParamsDataFormCreator(ParamsDataFormCreator parent, Data modelData, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
        this(modelData, delegate, bundle, eventModel);
        this.parent = parent;
    }
    
    public final ParamsDataFormCreator getParentCreator() {return parent;}
    
    public final DefaultDataModel getEventModel() {return eventModel;}
    public void setEventModel(DefaultDataModel eventModel) {
        this.eventModel = eventModel;
    }
    
    public final LabFormDelegate getDelegate() {return delegate;}
    public void setDelegate(LabFormDelegate delegate) {
        this.delegate = delegate;
        // A null delegate is stored without linking.
        if (delegate != null) delegate.setParent(this);
    }
    
    public Component updateTextField(JTextField field, String fieldName, int fieldType) {
        // The delegate adjusts the field first; the superclass then updates it and returns the
        // component.
        getDelegate().updateTextField(field, fieldName, fieldType);
        return super.updateTextField(field, fieldName, fieldType);
    }
    
    public Component updateTable(final JTable table, String fieldName, int type) {
        getDelegate().updateTable(table, fieldName, type);
        return super.updateTable(table, fieldName, type);
    }
    
    /**
     * Индекс компонента наибольшей высоты определяет делегат по числу полей формы.
     */
    protected int getMaximumHeightComponentIndex() {
        return getDelegate().getMaximumHeightComponentIndex(getFieldCount());
    }
    
    /**
     * Counts extra components inserted during one build pass; it is reset when field 0 is built,
     * so rebuilding does not accumulate.
     */
    protected int constraintsIndexShift = 0;
    protected JComponent initView(int infoIndex, Field field) {
        if (infoIndex == 0) constraintsIndexShift = 0;
        
        JComponent component = super.initView(infoIndex, field);
        
        JComponent extraComponent = getDelegate().getExtraComponent(infoIndex, field);
        if (extraComponent != null) {
            // The counter grows before the extra component is added. getPanelIndex therefore
            // shifts this and every later field by one per extra component so far: with one extra
            // after field 0, field 1 lands at the superclass index plus 1.
            constraintsIndexShift++;
            getRootComponent().add(extraComponent, initPanelConstraints(infoIndex, null));
        }
        
        return component;
    }
    protected int getPanelIndex(int infoIndex) {
        return constraintsIndexShift + super.getPanelIndex(infoIndex);
    }
    
    protected boolean getMoveEditorToRight(int infoIndex, String fieldName, Component realEditor) {
        // Only check boxes have their editor moved to the right.
        return realEditor instanceof JCheckBox;
    }
    
    protected FieldEditor initFieldEditor(final Field field) {
        // field type 10: array field
        if (field.getType() == 10) {
            // Table editors report array changes with model index 0 and lists with index 1; other
            // array editors fall back to the superclass.
            if (field.getRealEditor() instanceof JTable) {
                return initTableCellEditor((JTable)field.getRealEditor(), field);
            }
            else if (field.getRealEditor() instanceof JList) {
                return new ListFieldEditor((JList)field.getRealEditor()) {
                    public void setValue(Object value) {
                        super.setValue(value);
                        // The delegate is told only after the list editor has stored the new
                        // value.
                        ParamsDataFormCreator.this.updateByArrayValue(field, 1, value);
                    }
                };
            }
        }
        return super.initFieldEditor(field);
    }
    
    protected FieldEditor initTableCellEditor(final JTable table, final Field field) {
        return new TableFieldEditor(table) {
            public void setValue(Object value) {
                super.setValue(value);
                ParamsDataFormCreator.this.updateByArrayValue(field, 0, value);
            }
        };
    }
    
    public void updateByArrayValue(Field field, int modelIndex, Object array) {
        // Null and non-array values are ignored. The dimension passed is 2 when the element type
        // is itself an array, for example double[][], and 1 otherwise, for example double[].
        if (array == null || !array.getClass().isArray()) return;
        getDelegate().updateByArrayValue(field.getName(), modelIndex, array, array.getClass().getComponentType().isArray() ? 2 : 1);
    }
    
    protected FieldsCreator initFieldsCreator() {
        return new DataFieldsCreator(getModelData(), bundle, new DataFieldsCreator.DefaultNamesUpdater()) {
            
            // Each query asks the delegate again, so its list of hidden field names is not cached
            // here.
            public List getListOfNotNecessaryFieldNames() {
                return ParamsDataFormCreator.this.getDelegate().initListOfNotNecessaryFieldNames();
            }
            
        };
    }
    
    protected FormCreator initChildCreator(Data data, Field field) {
        // The child shares the bundle and event model, so edits in nested forms fire on the same
        // model as the top form.
        return new ParamsDataFormCreator(this, data, initChildDelegate(data, field), bundle, eventModel);
    }
    
    protected LabFormDelegate initChildDelegate(Data data, Field field) {
        return new LabFormDelegate();
    }
    
    protected FieldModel initFieldModel() {
        // Without an event model the superclass field model is used and edits fire nothing.
        if (eventModel != null) return new NotifyingDataFieldModel();
        else return super.initFieldModel();
    }
    
}
