/*
 * Resolves compound field names against nested Data. When a name is not a direct field,
 * ComplicatedNamedFieldsCreator splits it into a parent part, naming a nested Data, and a child
 * part, which is resolved inside that Data, repeating as deep as needed. The static forms let
 * other code read and write such names without a model instance. The instance methods send the
 * inherited read and write paths through them.
 */
package mipt.aaf.edit.form.data;

import java.util.Arrays;
import java.util.List;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.data.ComplicatedNamedFieldsCreator;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.event.SingleDataModel;

/********************************************************************
 *  Field model whose field names address nested Data by parent and
 *  child name parts.
 */
public
class ComplicatedNamedDataFieldModel
extends ComplexDataFieldModel
{
  public
  ComplicatedNamedDataFieldModel()
  {
    super();
  }
  
  public
  ComplicatedNamedDataFieldModel( DataWrapper data )
  {
    super( data );
  }
  
  public
  ComplicatedNamedDataFieldModel( SingleDataModel model )
  {
    super( model );
  }
  
  public
  ComplicatedNamedDataFieldModel( ComplicatedNamedDataFieldModel model )
  {
    super( model );
  }
  
  public Object
  getFieldValue( String fieldName, Data data )
  {
    // Replaces the inherited search through every nested Data with this name-directed lookup.
    return getFieldValue( (Data)data, fieldName );
  }
  
  static public Object
  getFieldValue( Data data, String fieldName )
  {
    final List fieldNames = Arrays.asList( data.getFieldNames() );
    if (!fieldNames.contains( fieldName ))
    {
      String parentDataName = ComplicatedNamedFieldsCreator.getParentName( fieldName );
      // If the parent part equals the whole name, the name cannot be split further. An unknown
      // name of that kind is reported as an inconsistent structure instead of yielding null.
      if ( parentDataName.equals(fieldName) )
        throw new RuntimeException( "Structure of Data-model is inconsistent." );
      
      final Data parent = data.getData( parentDataName );
      if ( parent == null )
        throw new RuntimeException( "Structure of Data-model is inconsistent." );
      
      return getFieldValue( parent, ComplicatedNamedFieldsCreator.getChildName( fieldName ) );
    }
    else
      return data.get( fieldName );
  }
    
  protected boolean
  setFieldValue( Data data, MutableData setter, Field field, Object fieldValue )
  {
    return setFieldValue( data, setter, field.getName(), fieldValue );
  }
  
  static public boolean
  setFieldValue( Data data, MutableData setter, String fieldName, Object fieldValue )
  {
    final List fieldNames = Arrays.asList( data.getFieldNames() );
    if ( !fieldNames.contains( fieldName ) )
    {
      String parentDataName = ComplicatedNamedFieldsCreator.getParentName(fieldName);
      if ( parentDataName.equals(fieldName) )
        throw new RuntimeException( "Structure of Data-model is inconsistent." );
      
      Data parentData = data.getData( parentDataName );
      Data setterData = null;
      // The setter is walked in step with the data. Its own Data, or the Data of a
      // SingleDataModel, supplies the nested setter under the same parent name; if both checks
      // match, the SingleDataModel's Data is used.
      if ( setter instanceof Data )
        setterData = (Data) setter;
      if ( setter instanceof SingleDataModel )
        setterData = ((SingleDataModel)setter).getData();
      MutableData parentSetter = (MutableData)setterData.getData( parentDataName );
      
      if ( parentData == null )
        throw new RuntimeException( "Structure of Data-model is inconsistent." );
      
      return setFieldValue( parentData, parentSetter, ComplicatedNamedFieldsCreator.getChildName( fieldName ), fieldValue );
    }
    else
      return setter.set( fieldValue, fieldName );
  }
}
