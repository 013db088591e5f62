/*
 * Extends the Data-backed field model so that a field name missing from the top-level Data is read
 * or written inside nested Data values, searched depth first. When the working copy is made, every
 * nested Data field in it is replaced by the result of its own copy(), at every depth.
 */
package mipt.aaf.edit.form.data;

import java.util.Arrays;
import java.util.List;

import mipt.aaf.edit.form.Field;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.MutableData;
import mipt.data.event.SingleDataModel;

/********************************************************************
 *  DataFieldModel that also looks for fields inside nested Data.
 */
public
class ComplexDataFieldModel
    extends DataFieldModel
{
  /**
   * Top-level field names of the working copy. Built on first use and then reused for lookups on
   * both the model's data and the working copy.
   */
  private List
  fieldNamesList;
  
  public
  ComplexDataFieldModel()
  {
    super();
  }
  
  public
  ComplexDataFieldModel( DataWrapper data )
  {
    super( data );
  }
  
  public
  ComplexDataFieldModel( SingleDataModel model )
  {
    super( model );
  }
  
  protected
  ComplexDataFieldModel( ComplexDataFieldModel model )
  {
    super( model );
  }
  
  protected void
  copyData( DataWrapper data )
  {
    super.copyData( data );
    if ( current != null )
      copyDataFields( current );
  }
  
  protected void
  copyDataFields( MutableComparableData current )
  {
    String[] names = current.getFieldNames();
    for( int i = 0; i < names.length; i++ )
    {
      final Object f = current.get( names[i] );
      final Object newField = copySpecialField( f );
      if ( newField != null )
        current.set( newField, names[i] );
    }    
  }
  
  protected Object
  copySpecialField( Object f )
  {
    if ( f instanceof Data )
    {
      // A DataWrapper is unwrapped to its contents before copying. Any other Data must itself be a
      // MutableComparableData, or the cast fails.
      MutableComparableData data = (MutableComparableData)
          ( (f instanceof DataWrapper) ?  ((DataWrapper)f).getContents() : (MutableComparableData) f);
      data = data.copy();
      copyDataFields( data );
      return data;
    }
    return null;
  }
  
  public final List
  getFieldNamesList()
  {
    if ( fieldNamesList == null )
      fieldNamesList = Arrays.asList( getCurrent().getFieldNames() );
    return fieldNamesList;
  }
  
  public Object
  getFieldValue( String fieldName, Data data )
  {
    // The model's data and the working copy use the cached name list; any other (nested) Data is
    // asked for its names directly.
    final List fieldNames = (data == getData() || data == getCurrent() ) ?
      getFieldNamesList() : Arrays.asList( data.getFieldNames() );
    // If the name is not a direct field, each nested Data is tried in field order and the first
    // non-null result is returned. A nested field that exists but holds null does not stop the
    // search, and null is returned when nothing matches.
    if ( !fieldNames.contains( fieldName ) )
    {
      final Object fields[] = data.getFields();
      for( int i = 0; i < fields.length; i++ )
      {
        if ( fields[i] instanceof Data )
        {
          final Object value = getFieldValue( fieldName, (Data)fields[i] );
          if ( value != null )
            return value;
        }
      }
      return null;
    }
    else
      return super.getFieldValue(fieldName, data);
  }
  
  protected boolean
  setFieldValue( Data data, MutableData setter, Field field, Object fieldValue )
  {
    final String fieldName = field.getName();
    final List fieldNames = (data == getData() || data == getCurrent() ) ?
        getFieldNamesList() : Arrays.asList( data.getFieldNames() );
    if ( !fieldNames.contains( fieldName ) )
    {
      final Object fields[] = data.getFields();
      for( int i = 0; i < fields.length; i++ )
      {
        if ( fields[i] instanceof Data )
        {
          // Each nested Data acts as its own setter, so the caller's setter is used only at the
          // level where the name is found directly. The first nested level that reports success
          // ends the search.
          final MutableData subData = (MutableData)fields[i];
          if ( setFieldValue( (Data)subData, subData, field, fieldValue ) )
            return true;
        }
      }
      return false;
    }
    else
      return super.setFieldValue(data, setter, field, fieldValue);
  }
}
