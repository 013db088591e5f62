/*
 * Presents a record holding a "precision" data set of alternatives as a flat record with two
 * fields, the precision index and the digits. Each alternative has a title (single, double or
 * manual) and a selected flag. Reading precision maps the selected alternative's title to 0, 1 or
 * 2, and writing it selects the alternative whose title matches. Digits are read from and written
 * to whichever alternative is currently selected, so precision must be written first, as setFields
 * does by following the getFieldNames order.
 */
package mipt.crec.lab.common.dataview;

import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableComparableData;
import mipt.data.MutableData;
import mipt.data.impl.DataDecorator;

public class NumberOptionsDataDecorator extends DataDecorator {
    
    public static final String PRECISION = "precision";
    public static final String SELECTED = "selected";
    public static final String DIGITS = "digits";
    public static final String TITLE = "title";
    
    public static final String SINGLE_TITLE = "single";
    public static final String DOUBLE_TITLE = "double";
    public static final String MANUAL_TITLE = "manual";
    
    public NumberOptionsDataDecorator() {
    }
    
    public NumberOptionsDataDecorator(MutableComparableData contents) {
        super(contents);
    }
    
    public NumberOptionsDataDecorator(Data contents) {
        super((MutableComparableData)contents);
    }

    /**
     * Returns the first entry whose flag is true, or null if none is. get dereferences the result,
     * so some entry must be selected before precision or digits is read.
     */
    public static Data getSelectedData(DataSet set, String fieldSelected) {
        DataSet.Iterator it = set.dataIterator();
        while (it.hasNext()) {
            Data data = (Data)it.next();
            if (data.getBoolean(fieldSelected))
                return data;
        }
        return null;
    }
    
    /**
     * Writing the title field reselects: each entry's flag becomes whether its title equals the
     * value, and the method returns true even if no entry matched. Any other field is written on
     * the first selected entry and that write's result is returned, or false if no entry is
     * selected.
     */
    public static boolean setSelectedDataField(DataSet set, String fieldSelected, String fieldTitle, Object value, String fieldName) {
        DataSet.Iterator it = set.dataIterator();
        while (it.hasNext()) {
            Data data = (Data)it.next();
            if (fieldName.equals(fieldTitle)) //только заголовок параметра (и дополнительное поле selected) можно изменить
                ((MutableData)data).setBoolean(data.get(fieldName).equals(value), fieldSelected);
            else if (data.getBoolean(fieldSelected))
                return ((MutableData)data).set(value, fieldName);
        }
        return fieldName.equals(fieldTitle);
    }
    
    protected Data getSelectedData() {
        return getSelectedData(getContents().getDataSet(PRECISION), SELECTED);
    }
    
    protected boolean setSelectedDataField(Object value, String field) {
        return setSelectedDataField(getContents().getDataSet(PRECISION), SELECTED, TITLE, value, field);
    }
    
    public Object get(String fieldName) {
        if (FullNumberOptionsFormCreator.PRECISION.equals(fieldName)) {
            // Any title other than double or single, including manual, maps to 2, the arbitrary
            // precision index.
            String title = getSelectedData().getString(TITLE);
            if (title.equals(DOUBLE_TITLE))
                return 1;
            else if (title.equals(SINGLE_TITLE))
                return 0;
            else
                return 2;
        } else if (FullNumberOptionsFormCreator.DIGITS.equals(fieldName))
            return getSelectedData().get(DIGITS);
        return null;
    }
    
    public boolean set(Object fieldValue, String fieldName) {
        if (FullNumberOptionsFormCreator.PRECISION.equals(fieldName)) {
            String title;
            // Inverse of get: 0 maps to single, 1 to double, and any other number to manual.
            switch (((Integer)fieldValue).intValue()) {
                case 0:
                    title = SINGLE_TITLE;
                    break;
                case 1:
                    title = DOUBLE_TITLE;
                    break;
                default:
                    title = MANUAL_TITLE;
            }
            return setSelectedDataField(title, TITLE);
        } else if (FullNumberOptionsFormCreator.DIGITS.equals(fieldName))
            return setSelectedDataField(fieldValue, DIGITS);
        else
            return false;
    }
    
    public String[] getFieldNames() {
        return new String[] {
            FullNumberOptionsFormCreator.PRECISION,
            FullNumberOptionsFormCreator.DIGITS,
        };
    }
    
    /**
     * Collects values in getFieldNames order through get. A subclass that widens the name list is
     * therefore served by its own get.
     */
    public Object[] getFields() {
        String[] names = getFieldNames();
        Object[] fields = new Object[names.length];
        for (int i = 0; i < fields.length; i++)
            fields[i] = get(names[i]);
        return fields;
    }
    
    /**
     * Stops at the first field the record rejects, leaving earlier fields already written. A
     * length mismatch changes nothing.
     */
    public boolean setFields(Object[] fieldValues) {
        String[] names = getFieldNames();
        if (fieldValues.length != names.length)
            return false;

        for (int i = 0; i < fieldValues.length; i++)
            if (!set(fieldValues[i], names[i]))
                return false;
        
        return true;
    }
    
    public MutableComparableData copy() {
        // Rewraps the parent's copy so that the copy keeps this precision view.
        return new NumberOptionsDataDecorator(super.copy());
    }
}
