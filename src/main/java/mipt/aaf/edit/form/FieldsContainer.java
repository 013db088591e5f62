package mipt.aaf.edit.form;

/********************************************************************
 *  Interface that specifies methods that should be supported by
 *  container of several fields.
 */
public interface FieldsContainer
{
  public int getFieldCount();
  
  public void setFields( Field[] fields );
  
  public void setField( Field field );
  
  /**
   * Fields are looked up by name rather than by position.
   */
  public Field getField( String fieldName );
}
