package mipt.aaf.edit.form;

/********************************************************************
 *  Form (~Map) in generic sense. Group of named entries (fields) and
 *  corresponding editors.
 */
public interface Form
{
  /**
   * Sets editors on fields. In case of paired array of fields: names and
   * editors (sizes of both arrays should be the same)
   */
  public void setFieldEditors( FieldEditor[] fieldEditors );

  /**
   * Sets editor on field by intermediate field-model.
   */
  public void setFieldEditor( String fieldName, FieldEditor fieldEditor );

  /**
   * Trying to set editor on existing field; if field with the same name is not
   * exist, setField() is invoked
   */
  public void setFieldWithEditor( Field field, FieldEditor fieldEditor );

  /**
   * Gets editor by intermediate field-model of property.
   */
  public FieldEditor getFieldEditor( String fieldName );

  /**
   * Updates certain field-editor's appearance to correspond given field
   * content.
   */
  public void updateFieldValue( String fieldName, Object newValue );

  /**
   * Sets field-editors' listener.
   */
  public void setFieldListener( FieldListener fieldListener );

  /**
   * Sets field-editors' model.
   */
  public void setFieldModel( FieldModel fieldModel );

  /**
   * Field model, through which fields are accessed.
   */
  public FieldModel getFieldModel();
  
  /**
   * Sets the fields of the form.
   */
  public void setFields( Field[] fields );

  /**
   * Gets field by its name.
   */
  public Field getField( String fieldName );

  /**
   * Gets names of all fields contained.
   */
  public String[] getFieldNames();

}
