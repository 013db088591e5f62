/*
 * Converts Data into objects as the base class does, except that a DataSet bound to a non-array
 * field is reduced to its selected item, which is converted alone. The field's declared type,
 * found by name on the target object's class, chooses the path.
 */
package mipt.aaf.edit.form.data;

import mipt.aaf.edit.form.reflect.DefaultFieldSetter;
import mipt.data.Data;
import mipt.data.DataSet;

/********************************************************************
 *  Creates objects by Data; for non-array fields a DataSet value is
 *  replaced by its selected item.
 */
public class ChoiceObjectByDataCreator<T>
    extends ObjectByDataCreator<T>
{
  public static final String SELECTED = "selected";  

  public
  ChoiceObjectByDataCreator()
  {
    super();
  }
  
  public
  ChoiceObjectByDataCreator( Data data )
  {
    super( data );
  }
  
  protected Object
  processDataSet( DataSet value, Object object, String fieldName )
  {
    try{
      final Class<?> fieldType = DefaultFieldSetter.getFieldWithName( fieldName, object.getClass() ).getType();
      if (fieldType.isArray())
        return super.processDataSet( value, object, fieldName );
      else
      {
        Data itemData = getSelectedData( value );
        return processData( itemData );
      }
    }
    catch( SecurityException ex )
    {
      throw new ObjectByDataException(
          "Can't set value to [" + object + "]." + fieldName + ": " + 
              ex.getMessage() );
    }
  }
  
  /**
   * Returns the first item, in iterator order, whose "selected" boolean is true. Later selected
   * items are ignored, and null is returned when no item is selected.
   */
  public static Data
  getSelectedData( DataSet set )
  {
    for( DataSet.Iterator iterator = set.dataIterator(); iterator.hasNext(); )
    {
      final Data itemData = iterator.next();
      if ( itemData.getBoolean(SELECTED) )
        return itemData;
    }
    return null;
  }
}
