package mipt.aaf.edit.form;

/********************************************************************
 *  Listener on form's field modifications with "any type" field. 
 *  Passes the value through, treating empty and "-" strings as null.
 */
public class UntypedFieldListener  extends AbstractFieldListener
{
  
  /**
   * Create Self-used field-listener
   */
  public UntypedFieldListener()
  { }
  
  /**
   * Create middle-level field-listener which does some processing 
   * and invokes linked listener on the fieldChange() event.
   */
  public UntypedFieldListener( FieldListener nextListener )
  {
    super( nextListener );
  }
  
  
  /**
   * Returns the given field-editor's value; empty and "-" strings become null.  
   */
  protected Object fieldChange( Field field, Object value, FieldModel fieldModel )
      throws FieldVetoException
  {
    // Only strings are normalized; all other values, null included, are returned unchanged.
    if ( value instanceof String )
    {
      // An empty string and a lone "-" both mean no value, so the next listener sees null.
      if ( ((String)value).length() == 0 )
        value = null;
      else if ( "-".equals( value ) )
        value = null;
    }
    return value;
  }
}
