/*
 * Backs form fields with Data held by a SingleDataModel and keeps a separate working copy,
 * current, taken from the model's contents whenever data or a model is set. An editor's value goes
 * through fieldChanging, which compares it with the working copy's value. If the two differ, the
 * value is written to the model's data (unless disabled) and then to the working copy.
 * getFieldValue(Field) reads from the model's data, not the working copy.
 */
package mipt.aaf.edit.form.data;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.MutableComparableDataSet;
import mipt.data.MutableData;
import mipt.data.event.DefaultDataModel;
import mipt.data.event.SingleDataModel;

/********************************************************************
 *  FieldModel designed to work with Data that contains Fields of form. 
 *  Reads and writes values.
 */
public
class DataFieldModel
    implements FieldModel
{
  private SingleDataModel
  dataModel;
  
  /**
   * Working copy that incoming values are compared against. It stays null until non-null data is
   * supplied.
   */
  protected MutableComparableData
  current;
  
  /**
   * When false, changes reach only the working copy and the model's data is left as it is.
   */
  private boolean
  changeData = true;
  
  public
  DataFieldModel( DataWrapper data )
  {
    setData( data );
  }
  
  public
  DataFieldModel( SingleDataModel model )
  {
    setModel( model );
  }
  
  public
  DataFieldModel()
  {
  }
  
  /**
   * Shares the other model's data model and working copy references instead of making new ones.
   */
  protected
  DataFieldModel( DataFieldModel model )
  {
    this.dataModel = model.dataModel;
    this.current = model.current;
    this.changeData = model.changeData;
  }
  
  public final SingleDataModel
  getModel()
  {
    return dataModel;
  }
  
  public void
  setModel( SingleDataModel dataModel )
  {
    this.dataModel = dataModel;
    copyData( dataModel.getData() );
  }
  
  public final DataWrapper
  getData()
  {
    return getModel().getData();
  }
  
  public void
  setData( DataWrapper data )
  {
    if ( dataModel == null )
      dataModel = new DefaultDataModel();
    dataModel.setData( data );
    copyData( data );
  }
  
  public final MutableComparableData
  getCurrent()
  {
    return current;
  }
  
  public final boolean
  doesChangeData()
  {
    return changeData;
  }
  
  public void
  setChangeData( boolean changeData )
  {
    this.changeData = changeData;
  }
  
  protected void
  copyData( DataWrapper data )
  {
    if ( data == null )
      return;
    current = data.getContents().copy();
  }
  
  public Object
  getFieldValue( String fieldName, Data data )
  {
    return data.get( fieldName );
  }
  
  protected boolean
  setFieldValue( Data data, MutableData setter, Field field, Object fieldValue )
  {
    return setter.set( fieldValue, field.getName() );
  }
  
  public Object
  fieldChanging( Field field, Object fieldValue, FieldModel model )
      throws FieldVetoException
  {
    // Without a model or a working copy nothing is recorded, and the value passes through
    // unchanged.
    if ( dataModel == null || current == null )
      return fieldValue;
    final Object oldValue = getFieldValue( field.getName(), current );
    if ( current.isFieldEqual( fieldValue, oldValue ))
      return fieldValue;
    return changeFieldValue( field, fieldValue, oldValue );
    
  }
  
  public Object
  changeFieldValue( Field field, Object fieldValue, Object oldValue )
      throws FieldVetoException
  {
    if ( doesChangeData() )
      setFieldValue( getData(), getModel(), field, fieldValue );
    Object value = fieldValue;
    // The working copy receives a copy() of a MutableComparableDataSet, while the model's data
    // receives the original object.
    if ( fieldValue instanceof MutableComparableDataSet )
      value = ((MutableComparableDataSet)fieldValue).copy();
    setFieldValue( current, current, field, value );
    return fieldValue;
  }
  
  public Object
  getFieldValue( Field field )
  {    
    return getFieldValue( field.getName(), getData() );
  }
}
