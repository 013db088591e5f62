/*
 * Widens the precision/digits view so that every other field is read and written directly on the
 * wrapped record, and the whole record is exposed under one field list.
 */
package mipt.crec.lab.common.dataview;

import mipt.data.Data;
import mipt.data.MutableComparableData;

public class FullNumberOptionsDataDecorator extends NumberOptionsDataDecorator {
    public FullNumberOptionsDataDecorator() {
    }

    public FullNumberOptionsDataDecorator(MutableComparableData contents) {
        super(contents);
    }

    public FullNumberOptionsDataDecorator(Data contents) {
        super(contents);
    }

    /**
     * A null from the parent means the name is neither precision nor digits, or the selected
     * digits value is null. In that case the wrapped record is asked directly.
     */
    public Object get(String fieldName) {
        Object result = super.get(fieldName);
        return result != null ? result : getContents().get(fieldName);
    }

    public boolean set(Object fieldValue, String fieldName) {
        if (super.set(fieldValue, fieldName))
            return true;
        else
            return getContents().set(fieldValue, fieldName);
    }

    public MutableComparableData copy() {
        return new FullNumberOptionsDataDecorator(getContents().copy());
    }

    public String[] getFieldNames() {
        String[] cNames = getContents().getFieldNames();
        String[] names = new String[cNames.length + 1];
        // Keeps the wrapped record's field names except the first, which is replaced by precision
        // and digits; e.g. [a, b, c] becomes [precision, digits, b, c]. The record must have at
        // least one field.
        System.arraycopy(cNames, 1, names, 2, cNames.length - 1);
        names[0] = FullNumberOptionsFormCreator.PRECISION;
        names[1] = FullNumberOptionsFormCreator.DIGITS;
        return names;
    }

    protected boolean setSelectedDataField(Object value, String field) {
        if (value == null) // null values are ignored
            return true;
        else
            return super.setSelectedDataField(value, field);
    }
}
