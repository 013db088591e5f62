/*
 * Base for forms that show many objects in rows, with one column per field of a FormFieldsModel
 * meta model. Field editors are cached by field name, and each one reports back to this form.
 * fireMultiObjectEvent and fieldChanging resolve the target object from the selected index, build
 * a MultiObjectEvent, and pass it first to the listener chain and then to the MultiObjectModel.
 * The default listener is a MultiObjectAdapter around a DefaultFieldListener, and the per-field
 * listener methods depend on it.
 */
package mipt.aaf.edit.form.mo;

import java.util.HashMap;
import java.util.Map;

import mipt.aaf.edit.form.DefaultFieldListener;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldListener;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.form.FormFieldsModel;

/**
 * This class is to be extended by MultiObjectForm-implementations.
 * It contains general implementations of field editors getters/setters.
 */

public abstract class AbstractMultiObjectForm implements MultiObjectForm, FieldListener,
		MultiObjectGroupListener, FieldModel {
	protected Map editors;
	protected MultiObjectListener listener;
	private MultiObjectModel model;
	private FormFieldsModel metaModel;

	public AbstractMultiObjectForm() {
		this(null, null);
	}

	public AbstractMultiObjectForm(FormFieldsModel metaModel, MultiObjectModel model) {
		setMetaModel(metaModel);
		setModel(model);
	}

	/**
	 * Built lazily on first use, so subclasses can override initEditors to supply another map.
	 */
	protected final Map getEditors() {
		if(editors == null)
			editors = initEditors();
		return editors;
	}

	protected HashMap initEditors() {
		return new HashMap(8);
	}

	public void setFieldEditor(String key, FieldEditor fedit) {
		setFieldEditor(this.getMetaModel().getField(key), fedit);
	}

	/**
	 * Binds the editor to the field and makes this form its listener, so edits come back through
	 * fieldChanging. Keyed by field name, so it replaces any earlier editor for that name.
	 */
	public void setFieldEditor(Field field, FieldEditor fedit) {
		fedit.setField(field);
		fedit.setFieldListener(this);
		getEditors().put(field.getName(), fedit);
	}

/**
 * Searches for the FieldEditor with pointed ID in the MO-field model with the name of the field.
 */
	public final FieldEditor getFieldEditor(String key) {
		// On a cache miss, looks the field up in the meta model and goes through the creating
		// overload.
		FieldEditor fedit = (FieldEditor)this.getEditors().get(key);
		if (fedit == null)
			return getFieldEditor(this.getMetaModel().getField(key));
		else
			return fedit;
	}

/**
 * Searches for FieldEditor with pointed ID. If there isn't such one then it will be created by
 * createFieldEditor(field) and registered in editors map.
 */
	public final FieldEditor getFieldEditor(Field field) {
		FieldEditor fedit = (FieldEditor)this.getEditors().get(field.getName());

		// A null from createFieldEditor is not cached, so creation is tried again on the next
		// call.
		if (fedit == null) {
			fedit = createFieldEditor(field);
			if (fedit == null)
				return null;
			this.setFieldEditor(field, fedit);
		}
		return fedit;
	}

/**
 * Creates a new FieldEditor for the corresponding field.
 */
	protected abstract FieldEditor createFieldEditor(Field field);

/**
 * Sets the main object listener for the form.
 */
	public void setMultiObjectListener(MultiObjectListener listener) {
		this.listener = listener;
	}

/**
 * Should return corresponding MultiObjectListener if it is pointed
 * and create default listener if there is no listeners pointed yet.
 */
	public final MultiObjectListener getMultiObjectListener() {
		// The default adapter is what lets getFieldListener return a DefaultFieldListener. The
		// per-field listener methods cast to that type, so they expect it.
		if(listener == null) {
			listener = initMultiObjectListener();
		}
		return listener;
	}

	protected MultiObjectListener initMultiObjectListener() {
		return new MultiObjectAdapter(new DefaultFieldListener());
	}

	public void setModel(MultiObjectModel model) {
		this.model = model;
	}

	public final MultiObjectModel getModel() {
		return model;
	}

	public void setMetaModel(FormFieldsModel metaModel) {
		this.metaModel = metaModel;
	}

	public final FormFieldsModel getMetaModel(){
		return this.metaModel;
	}

	public void initView() {
		int count = getMetaModel().getFieldCount();
		for (int i = 0; i < count; i++) {
			addField(getMetaModel().getField(i), i);
		}
	}

/**
 * Adds pointed field to ListedObjectForm.
 */
	protected abstract void addField(Field field, int index);

	public void updateView(Object[] objects) {
		// Clears before adding so that each object ends up at its array index.
		clearObjects();
		for(int i = 0; i < objects.length; ++i)
			addObject(objects[i], i);
	}

	protected abstract void addObject(Object object, int index);

	protected abstract void clearObjects();

	public void fireMultiObjectEvent(int objectIndex, int eventType) {
		// A negative index means the selected object. If nothing is selected either, only an add
		// goes on, appended at the model's object count with a null object. Example: no selection
		// and 3 objects gives an add event with index 3. Any other type returns silently.
		if (objectIndex < 0)
			objectIndex = getSelectedIndex();

		Object object = null;
		if (objectIndex < 0) {
			if(eventType == MultiObjectEvent.OBJECT_ADD)
				objectIndex = getModel().getObjectCount();
			else
				return;
		} else 
			object = getModel().getObject(objectIndex);

		MultiObjectEvent mocEvent =  new MultiObjectEvent(object, objectIndex, eventType);
		// The listener is told before the model. Event types other than add and remove are built
		// but not dispatched.
		switch(eventType) {
			case MultiObjectEvent.OBJECT_REMOVE:
				getMultiObjectListener().objectRemoved(mocEvent);
				getModel().objectRemoved(mocEvent);
				break;
			case MultiObjectEvent.OBJECT_ADD:
				getMultiObjectListener().objectAdded(mocEvent);
				getModel().objectAdded(mocEvent);
		}
	}

	public Object fieldChanging(Field field, Object value, FieldModel fieldModel)
			throws FieldVetoException {
		MultiObjectEvent mocEvent;
		FieldListener fieldListener = this.getFieldListener();
		// With a field listener, that listener alone may transform the value, getting this form as
		// model when none is given, and the multi-object listener is skipped. Without one, the raw
		// value goes to the multi-object listener. A FieldVetoException from either stops the
		// change before the model sees it.
		if (fieldListener != null) {
			if (fieldModel == null)
				value = fieldListener.fieldChanging(field, value, this);
			else 
				value = fieldListener.fieldChanging(field, value, fieldModel);

			mocEvent = this.createFieldEvent(field, value);
			// A null event means nothing is selected, so the value is returned without touching
			// the model.
			if (mocEvent == null)
				return value;
		} else {
			mocEvent = this.createFieldEvent(field, value);
			if (mocEvent == null)
				return value;

			getMultiObjectListener().objectFieldChanging(mocEvent, this.getModel());
		}
		getModel().objectFieldChanging(mocEvent, this.getModel());

		// Listeners may have replaced the value through setFieldValue, so the event's value is
		// returned, not the argument.
		return mocEvent.getFieldValue();
	}

	public void fieldActionPerformed(Field field) {
	}

/**
 * Searches for the value of the selected object and pointed field.
 */
	public Object getFieldValue(Field field) {
		int index = getSelectedIndex();

		if (index < 0) {
			return null;
		}

		return getModel().getFieldValue(getModel().getObject(index), index, field);
	}

	public FieldListener getFieldListener() {
		// Returns null when the listener was replaced by something other than a
		// MultiObjectAdapter, which switches fieldChanging to its second path.
		if (this.getMultiObjectListener() instanceof MultiObjectAdapter)
			return ((MultiObjectAdapter)getMultiObjectListener()).getFieldListener();
		return null;
	}

	public void setFieldListener(String fieldName, FieldListener listener) {
		((DefaultFieldListener)this.getFieldListener()).setNamedListener(fieldName, listener);
	}

	public FieldListener getFieldListener(String fieldName) {
		DefaultFieldListener dfl = (DefaultFieldListener)this.getFieldListener();
		Field field = getMetaModel().getField(fieldName);
		FieldListener ret = dfl.getNamedListener(field);
		// A listener registered for the field's name wins over one chosen by the field's type.
		if(ret == null)
			ret = dfl.getTypedListener(field);

		return ret;
	}

	protected MultiObjectEvent createFieldEvent(Field field, Object value) {
		int index = getSelectedIndex();
		if (index < 0) {
			return null;
		}

		return new MultiObjectEvent(getModel().getObject(index), index, field, value);
	}

	protected abstract int getSelectedIndex();

	/**
	 * Called back as a group listener, and mirrors model changes into the view without firing
	 * further events.
	 */
	public void objectAdded(MultiObjectEvent event) {
		addObject(event.getSource(), event.getSourceIndex());
	}

	public void allObjectsRemoved() {
		this.clearObjects();
	}
}
