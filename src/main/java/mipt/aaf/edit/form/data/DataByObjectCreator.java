/*
 * Converts an object graph into Data by reflection. Each instance becomes an ArrayData holding its
 * class name under "class", followed by its own declared non-static fields. Simple-typed fields
 * are stored as read, other objects are converted recursively, and an identity set of objects on
 * the current path breaks reference cycles.
 */
package mipt.aaf.edit.form.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;

import mipt.data.Data;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DefaultDataWrapper;

/********************************************************************
 *  Builds Data from an object's declared fields via reflection.
 */
public
class DataByObjectCreator
{
  protected Object
  object = null;
  
  /**
   * Holds only the objects on the current conversion path, keyed by identity. A back-reference to
   * an ancestor therefore becomes null, while an object reached by two separate paths is converted
   * each time.
   */
  private final IdentityHashMap
  visiting = new IdentityHashMap();
  
  public
  DataByObjectCreator()
  {
  }
  
  public
  DataByObjectCreator( Object object )
  {
    this.object = object;
  }
  
  public final Object
  getObject()
  {
    return object;
  }
  
  public Data
  getData()
  {
    if (getObject() == null)
      return null;
    return getData( getObject() );
  }
  
  protected Data
  getData( Object object )
  {
    ArrayList fieldValues = new ArrayList();
    ArrayList fieldNames = new ArrayList();
    visiting.put( object, object );
    fieldNames.add( "class" );
    fieldValues.add( object.getClass().getName() );
    // getDeclaredFields leaves out inherited fields, so superclass state is not included.
    Field fields[] = object.getClass().getDeclaredFields();
    for( int i = 0; i < fields.length; i++ )
    {
      Field field = fields[i];
      if ( Modifier.isStatic( field.getModifiers() ) )
        continue;
      field.setAccessible( true );
      try{
        if ( isSimpleType( field.getType() ) )
        {
          fieldValues.add( field.get( object ) );
          fieldNames.add( field.getName() );
        }
        else
        {
          Object value = field.get( object );
          if ( value == null || visiting.containsKey( value ) )
            fieldValues.add( null );
          else
            fieldValues.add( getData( value ) );
          fieldNames.add( field.getName() );
        }
      }
      catch( Exception ex )
      {
        // Removes this object from the path before failing.
        visiting.remove( object );
        throw new ObjectByDataException( "Error with object field occured. Field: " + field );
      }
    }
    visiting.remove( object );
    return new DefaultDataWrapper( new ArrayData( fieldValues.toArray(), fieldNames ) );
  }
  
  /**
   * Simple means boolean, double, int, long or String, or an array whose element type is simple at
   * any depth. For example, int[][] qualifies, but Integer and float do not.
   */
  static public boolean
  isSimpleType( Class clazz )
  {
    if ( clazz.equals( boolean.class ) )
      return true;
    if ( clazz.equals( double.class ) )
      return true;
    if ( clazz.equals( int.class ) )
      return true;
    if ( clazz.equals( long.class ) )
      return true;
    if ( clazz.equals( String.class ) )
      return true;
    if ( clazz.isArray() )
      return isSimpleType( clazz.getComponentType() );
    return false;
  }
}
