/*
 * Event for a multi-object form that describes an object add, an object removal or a field change
 * of the object at a given index. It can carry a null source.
 */
package mipt.aaf.edit.form.mo;

import java.util.EventObject;

import mipt.aaf.edit.form.Field;

public class MultiObjectEvent extends EventObject {
	public static final int OBJECT_FIELD_CHANGE = 0;
	public static final int OBJECT_ADD = 1;
	/**
	 * Event types; the field-change constructor keeps the default OBJECT_FIELD_CHANGE.
	 */
	public static final int OBJECT_REMOVE = -1;

	private int eventType = OBJECT_FIELD_CHANGE;
	private int sourceIndex;
	private Field field;
	private Object fieldValue;

	// stands for null source, which EventObject doesn't accept
	private static Object nullObject = new Object();

	public MultiObjectEvent(Object source, int sourceIndex, Field field, Object fieldValue) {
		// EventObject rejects a null source, so the sentinel is stored in its place.
		super(source == null ? nullObject : source);
		this.sourceIndex = sourceIndex;
		this.field = field;
		this.fieldValue = fieldValue;
	}

	/**
	 * Add and remove events carry no field or value.
	 */
	public MultiObjectEvent(Object source, int sourceIndex, int eventType) {
		this(source, sourceIndex, null, null);
		this.eventType = eventType;
	}

	public final Object getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(Object val) {
		fieldValue = val;
	}

	public final Field getField() {
		return field;
	}

	public final int getSourceIndex() {
		return sourceIndex;
	}

	public void setSourceIndex(int index) {
		sourceIndex = index;
	}

	public final int getEventType() {
		return eventType;
	}

	@Override
    public final Object getSource(){
		Object obj = super.getSource();
		// Turns the sentinel back into null, so callers never see it.
		if(obj == nullObject)
			return null;
		return obj;
	}

	public void setSource(Object source) {
		// Writes the inherited protected field directly, so null can be stored here as well.
		this.source = source;
	}
}
