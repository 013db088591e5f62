/*
 * Builds the number-options form from precision, digits and an operation-count choice. When
 * requested, it adds the maximum data disturbance, a flag linking that disturbance to the
 * precision, and optional combo boxes for the disturbance type and the item it applies to. The
 * field list and field types come from initFieldsCreator, the editors from initEditorComponent,
 * and fieldChanged keeps dependent fields consistent as the user edits. The labels for the type
 * and item boxes are supplied by the caller.
 */
package mipt.crec.lab.common.dataview;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.common.DoubleFormatter;
import mipt.gui.DoubleTextField;

public class FullNumberOptionsFormCreator extends NumberOptionsFormCreator {

    /**
     * Indexes into the CountList resource array.
     */
    public static int COUNT_NONE = 0;
    public static int COUNT_NUMBER = 1;
    public static int COUNT_FUNCTION = 2;
    public static int COUNT_ALL = 3;

    public static String COUNT = "count";
    
    public static String DISTURBANCE = "disturbance";
    public static String DISTURBANCE_FROM_DIGITS = "disturbanceFromDigits";
    public static String DISTURBANCE_TYPE = "disturbanceType";
    public static String DISTURBANCE_ITEM = "disturbanceItem";
    
    /**
     * A null array leaves the matching combo field out of the form entirely.
     */
    protected String[] disturbanceTypes = null;
    protected String[] disturbanceItems = null;    
    protected boolean withDisturbance = false;

    public FullNumberOptionsFormCreator() {
        this(null, false, null, null);
    }

    public FullNumberOptionsFormCreator(ResourceBundle rb) {
        this(rb, false, null, null);
    }

    public FullNumberOptionsFormCreator(boolean withDisturbance, String[] disturbanceTypes, String[] disturbanceItems) {
        this(null, withDisturbance, disturbanceTypes, disturbanceItems);
    }
    
    public FullNumberOptionsFormCreator(ResourceBundle rb, boolean withDisturbance, String[] disturbanceTypes, String[] disturbanceItems) {
        super(rb);
        this.disturbanceTypes = disturbanceTypes;
        this.disturbanceItems = disturbanceItems;    
        this.withDisturbance = withDisturbance;
    }

    /**
     * Counting is offered only for double precision (index 1). Switching to any other precision
     * disables the count choice and resets it to none before the parent updates the digits.
     */
    protected boolean updateDigits(Object precisionIndex) {
        int pi = ((Integer)precisionIndex).intValue();
        FieldEditor fe = getForm().getFieldEditor(COUNT);
        fe.setEnabled(pi == 1);
        if (pi != 1)
            fe.setValue(new Integer(FullNumberOptionsFormCreator.COUNT_NONE));
        return super.updateDigits(precisionIndex);
    }

    protected Object initEditorComponent(String fieldName, int fieldType) {
        // Type 3 is assigned only to DISTURBANCE by the fields creator below. It gets a positive
        // double editor with Fractional9Format(4, 2, true) formatting.
        if (fieldType == 3) {
            DoubleTextField df = new DoubleTextField(Double.MIN_VALUE, Double.MAX_VALUE, 10.0);
            df.setDoubleFormat(new DoubleFormatter.Fractional9Format(4, 2, true));
            return df;
        } else if (fieldName.equals(COUNT)) {
            return new JComboBox(bundle.getStringArray("CountList"));
        } else {
            boolean isItems = fieldName.equals(DISTURBANCE_ITEM);
            if (isItems || fieldName.equals(DISTURBANCE_TYPE)) {
                String[] arr = isItems ? disturbanceItems : disturbanceTypes;
                JComboBox box = new JComboBox(arr);
                // A list with one entry or none offers no real choice, so the box is shown
                // disabled. A null list never reaches here because its field is left out of the
                // field list.
                if (arr.length <= 1)
                    box.setEnabled(false);
                return box;
            } else
                return super.initEditorComponent(fieldName, fieldType);
        }
    }

    /**
     * While the disturbance is linked, any change to its digit source sets it to 10 to the minus
     * digit count. For arbitrary precision the digit count comes from the digits field, otherwise
     * from getViewDigits of the precision index; e.g. 7 digits gives 1e-7. Editing the disturbance
     * by hand unlinks it by clearing the flag.
     */
    protected void fieldChanged(Field field, Object fieldValue, FieldModel model) throws FieldVetoException {
        super.fieldChanged(field, fieldValue, model);
        if (field.getName().equals(PRECISION) || field.getName().equals(DIGITS) || field.getName().equals(DISTURBANCE_FROM_DIGITS)) {
            if (getModelValue(DISTURBANCE_FROM_DIGITS) == Boolean.TRUE) {
                Object digitsCount;
                if (field.getName().equals(DIGITS))
                    digitsCount = fieldValue;
                else {
                    int pi = ((Integer)getModelValue(PRECISION)).intValue();
                    if (pi == getArbitraryPrecisionIndex())
                        digitsCount = getModelValue(DIGITS);
                    else
                        digitsCount = new Integer(getViewDigits(pi));
                }
                double disturbance = Math.pow(10, -((Integer)digitsCount).intValue());
                getController().setDouble(disturbance, DISTURBANCE);
                updateFieldValue(DISTURBANCE);
            }
        } else if (field.getName().equals(DISTURBANCE)) {
            getController().setBoolean(false, DISTURBANCE_FROM_DIGITS);
            updateFieldValue(DISTURBANCE_FROM_DIGITS);
        }
    }

    protected FieldsCreator initFieldsCreator() {
        return new FieldsCreator(bundle) {
            // DISTURBANCE gets type 3, which initEditorComponent turns into the double editor. The
            // link flag gets 1 and every other field 2.
            protected int getFieldType(int index, String fieldName) {
                if (fieldName.equals(DISTURBANCE))
                    return 3;
                else if (fieldName.equals(DISTURBANCE_FROM_DIGITS))
                    return 1;
                else
                    return 2;
            }

            // The list order is the form order. Without withDisturbance the form has only
            // precision, digits and count.
            protected String[] initFieldNames() {
                ArrayList<String> list = new ArrayList<String>(6);
                list.add(PRECISION);
                list.add(DIGITS);
                list.add(COUNT);
                if (withDisturbance) {
                    list.add(DISTURBANCE);                
                    list.add(DISTURBANCE_FROM_DIGITS);
                    if (disturbanceTypes != null)
                        list.add(DISTURBANCE_TYPE);
                    if (disturbanceItems != null)
                        list.add(DISTURBANCE_ITEM);    
                }
                return list.toArray(new String[list.size()]);
            }
        };
    }
}
