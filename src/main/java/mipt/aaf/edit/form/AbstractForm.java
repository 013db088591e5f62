/*
 * Base form that keeps its fields and their editors in two maps keyed by field name, and acts as
 * the listener for every editor it binds. Every constructor fills both maps through initFields,
 * and a later setFields or setFieldEditors call replaces them and drops earlier entries. Editors
 * missing from the map are built by the subclass hook initFieldEditor on first lookup. When a
 * field changes, the main listener turns the editor value into a model value, which then goes to
 * the field model. The listener and the model are both created on first use.
 */
package mipt.aaf.edit.form;

import java.util.HashMap;
import java.util.Map;

/**
 * This is only an abstract implementation of the form.
 * 
 * 
 */
public abstract class AbstractForm implements Form, FieldListener
{

	public AbstractForm()
	{
		this(null);
	}

	public AbstractForm(FieldModel model)
	{
		this(model, 8); // 8 is a default number
	}

	public AbstractForm(FieldModel model, int fieldCount)
	{
		setFieldModel(model);

		initFields(fieldCount);
	}

	public AbstractForm(FieldModel model, Field[] fields)
	{
		setFieldModel(model);
		setFields(fields);
	}

	public AbstractForm(FieldModel model, FieldEditor[] fieldEditors)
	{
		setFieldModel(model);
		setFieldEditors(fieldEditors);
	}

	protected Map fields;

	protected void initFields(int fieldCount)
	{
		fields = new HashMap(fieldCount, 1); // getting FieldEditor by field
												// name string (cell editor)
		editors = new HashMap(fieldCount, 1); // ... or by a name associated with
												// editor
	}

	public final int getFieldCount()
	{
		return fields.size();
	}

	public void setFields(Field[] fields)
	{
		// Both maps are replaced, so fields and editors registered before this call are lost.
		initFields(fields.length);

		for (int i = 0; i < fields.length; ++i)
			setField(fields[i]);
	}

	public void setField(Field field)
	{
		// A field with an already used name replaces the earlier one.
		fields.put(field.getName(), field);
	}

	public final Field getField(String fieldName)
	{
		return (Field) fields.get(fieldName);
	}

    public String[] getFieldNames()
    {
        String[] names = new String[getFieldCount()];
        // The array already has the right size, so toArray fills it in place, in the map's
        // iteration order rather than the order the fields were added.
        fields.keySet().toArray(names);
        return names;
    }
    
	protected Map editors;

	public void setFieldEditors(FieldEditor[] fieldEditors)
	{
		initFields(fieldEditors.length);

		for (int i = 0; i < fieldEditors.length; ++i)
		{
			Field field = fieldEditors[i].getField();

			setField(field);
			setFieldToEditor(field, fieldEditors[i]);
		}
	}

	public void setFieldEditor(String fieldName, FieldEditor fieldEditor)
	{
		// fieldName must already name a registered field, because the editor is bound to the
		// result of getField.
		setFieldToEditor(getField(fieldName), fieldEditor);
	}

	public void setFieldWithEditor(Field field, FieldEditor fieldEditor)
	{
		setField(field);
		setFieldToEditor(field, fieldEditor);
	}

	protected void setFieldToEditor(Field field, FieldEditor fieldEditor)
	{
		fieldEditor.setField(field); // if it is not
		// Registering the form as listener routes the editor's changes into fieldChanging below.
		fieldEditor.setFieldListener(this);

		editors.put(field.getName(), fieldEditor);
	}

	/**
	 * Getting an internal field editor by the field name. The internal editor
	 * may not exist, in which case it will be inited (for the given field that
	 * must exist!).
	 */
	public final FieldEditor getFieldEditor(String fieldName)
	{
		FieldEditor editor = (FieldEditor) editors.get(fieldName);

		if (editor == null)
		{
			Field field = getField(fieldName);

			// The new editor is cached by setFieldToEditor, so initFieldEditor runs only once per
			// name until the maps are rebuilt.
			editor = initFieldEditor(field);

			setFieldToEditor(field, editor);
		}

		return editor;
	}

	public abstract FieldEditor initFieldEditor(Field field);

	public final void updateFieldValue(String fieldName, Object fieldValue)
	{
		getFieldEditor(fieldName).updateValue(fieldValue);
	}

	protected FieldListener listener;

	public void setFieldListener(FieldListener fieldListener)
	{
		listener = fieldListener;
	}

	public final FieldListener getFieldListener()
	{
		if (listener == null)
			listener = initFieldListener();
		return listener;
	}

	protected FieldListener initFieldListener()
	{
		return new DefaultFieldListener();
	}

	/**
	 * This works only while the main listener is a DefaultFieldListener; any other listener passed
	 * to setFieldListener(FieldListener) makes this cast fail.
	 */
	public void setFieldListener(String fieldName, FieldListener listener)
	{
		((DefaultFieldListener) getFieldListener()).setNamedListener(fieldName, listener);
	}

	public FieldListener getFieldListener(String fieldName)
	{
		DefaultFieldListener mainListener = (DefaultFieldListener) getFieldListener();
		Field field = getField(fieldName);

		// A listener registered under the field's name takes precedence over one chosen by the
		// field's type.
		FieldListener listener = mainListener.getNamedListener(field);
		if (listener != null)
			return listener;

		return mainListener.getTypedListener(field);
	}

	private FieldModel model;

	public void setFieldModel(FieldModel fieldModel)
	{
		this.model = fieldModel;
	}

	public final FieldModel getFieldModel()
	{
		if (model == null)
			model = initFieldModel();
		return model;
	}

	/**
	 * The base returns null, so a model must be set or supplied by an override before
	 * fieldChanging runs.
	 */
	protected FieldModel initFieldModel()
	{
		return null;
	}

	public Object fieldChanging(Field field, Object fieldValue, FieldModel nullModel) throws FieldVetoException
	{
		// The nullModel argument is ignored. A FieldVetoException thrown here stops the change
		// before the model sees it.
		Object modelValue = getFieldListener().fieldChanging(field, fieldValue, getFieldModel());

		getFieldModel().fieldChanging(field, modelValue, null);

		// The caller gets back the editor's value, not the converted model value.
		return fieldValue;
	}

	public void fieldActionPerformed(Field field)
	{}

}
