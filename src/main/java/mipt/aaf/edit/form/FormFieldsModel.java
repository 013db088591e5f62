package mipt.aaf.edit.form;

/********************************************************************
 *  Model of Form's fields set.
 *  
 *  Provides access to the fields set of the Form instance.
 */
public interface FormFieldsModel
{
  /**
   * Gets number of fields in form
   */
  public int getFieldCount();
  
  /**
   * Positional access; valid indices run from 0 to getFieldCount() - 1.
   */
  public Field getField( int i );
  
  public Field getField( String name );
  
  /**
   * Position of the given field in this form's field set.
   */
  public int indexOf( Field field );
  
  public String getFieldUIName( String fieldName );
}
