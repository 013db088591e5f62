package mipt.aaf.edit.form;

/********************************************************************
 *  Listener on form's field modifications with "int"-type field. 
 *  Parses value through integer coercing.
 */
public class IntFieldListener extends AbstractFieldListener
{
  /**
   * Create Self-used field-listener
   */
  public IntFieldListener()
  {
    super();
  }

  /**
   * Create middle-level field-listener which does some processing and invokes 
   * linked listener on the fieldChange() event.
   */
  public IntFieldListener( FieldListener nextListener )
  {
    super( nextListener );
  }

  /**
   * Gets integer value from any field-editor (justs invokes toString() method
   * and coerces to integer).
   */
  protected Object fieldChange( Field field, Object value,
      FieldModel fieldModel ) throws FieldVetoException
  {
    // A null value passes through unchecked, so clearing the field is never vetoed.
    if ( value == null )
      return value;
    // The result type follows the value already stored. A String stays a String, and a null or
    // Integer becomes an Integer. For example, "42" over an old Integer gives Integer 42, and
    // Integer 42 over an old String gives "42".
    Object oldValue = fieldModel.getFieldValue( field );
    if ( value instanceof Integer )
    {
      if ( ( oldValue == null ) || ( oldValue instanceof Integer ) )
        return value;
      else if ( oldValue instanceof String )
        return value.toString();
    }
    else if ( value instanceof String )
      try
      {
        // Parsing only validates here. When the old value is a String, the text is returned as
        // given.
        int result = Integer.parseInt( value.toString() );
        if ( oldValue instanceof String )
          return value;
        else if ( ( oldValue == null ) || ( oldValue instanceof Integer ) )
          return new Integer( result );
      }
      catch ( NumberFormatException nfe )
      {
      }
    // Reached for non-numeric strings, other value types, or an old value that is neither null,
    // Integer nor String.
    throw new FieldVetoException( "Wrong editor for int-type field",
        field, oldValue );
  }
}
