package mipt.aaf.edit.form.mo;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldListener;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;

/** 
 * Class that allows FieldListener(s) to listen to the single field of some object.
 * <br>
 * It translates the fieldChanging events from MultiObjectListener to FieldListener that subscribed on
 * changing of this field of the pointed object.
 */

public class MultiObjectAdapter implements MultiObjectListener {
	private FieldListener fieldListener;

	public MultiObjectAdapter(FieldListener fieldListener) {
		setFieldListener(fieldListener);
	}

	public void objectFieldChanging(final MultiObjectEvent event, final MultiObjectModel model) 
			throws FieldVetoException {

		// The FieldModel gives the listener read access to the other fields of the same object,
		// the event's source and index.
		Object value = getFieldListener().fieldChanging(event.getField(), event.getFieldValue(),
			new FieldModel() {
				public Object getFieldValue(Field field) {
					return model.getFieldValue(event.getSource(), event.getSourceIndex(),
						field);
				}

				public Object fieldChanging(Field field, Object value, FieldModel fieldModel)
						throws FieldVetoException {
					// Listeners may only read through this model; changing a field through it is
					// rejected.
					throw new UnsupportedOperationException(
						"FieldListener should not call FieldModel.fieldChanging");
				}
			});
		// The value the listener returns replaces the event's value, so the model then sees the
		// adjusted value.
		event.setFieldValue(value);
	}

	/**
	 * Additions and removals are ignored; only field changes are translated.
	 */
	public void objectAdded(MultiObjectEvent event) {
	}

	public void objectRemoved(MultiObjectEvent event) {
	}

	public final FieldListener getFieldListener() {
		return fieldListener;
	}

	public void setFieldListener(FieldListener fieldListener) {
		this.fieldListener = fieldListener;
	}
}
