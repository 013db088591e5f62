package mipt.aaf.edit.form.mo;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FormFieldsModel;

/** 
 * Interface for the Forms that are generated according to the objects' data.
 * <br>
 * Objects' data is represented in MultiObjectModel format.
 * Metadata that is represented in FormFieldsModel format is used to define general GUI parameters
 * for all lines (objects).
 */

public interface MultiObjectForm{
/**
 * Sets the line editor (usually only an viewer) for editing single field of all objects.
 */
	public void setFieldEditor(String key, FieldEditor fedit);

/**
 * Sets the line editor (usually only an viewer) for editing single field of all objects.
 */
	public void setFieldEditor(Field field, FieldEditor fedit);

/**
 * Returns the field's editor.
 */
	public FieldEditor getFieldEditor(Field field);

	/**
	 * Replaces the listener notified of object additions, removals and field changes.
	 */
	public void setMultiObjectListener(MultiObjectListener listener);

/**
 * Sets MultiObjectModel that stores data of the contentSet.
 */
	public void setModel(MultiObjectModel oModel);

/**
 * Returns MultiObjectModel of the object's data.
 */
	public MultiObjectModel getModel();

/**
 * Sets the meta model for the forms' fields.
 */
	public void setMetaModel(FormFieldsModel oModel);

/**
 * Returns the meta model for the forms' fields.
 */
	public FormFieldsModel getMetaModel();

/**
 * Updates all objects in the form and not the form.
 */
	public void updateView(Object[] Objects);

	/**
	 * Builds one view per meta-model field, so the meta model must be set first.
	 */
	public void initView();

	public void addFormActionListener(MultiObjectForm.FormActionListener al, Field field);

	/**
	 * Receives actions raised on one field of one object line.
	 */
	public interface FormActionListener {
		public void actionPerformed(Object source, int objectID, Field field);
	}
}
