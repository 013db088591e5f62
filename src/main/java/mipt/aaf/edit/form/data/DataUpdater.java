/*
 * Pushes values from a DataWrapper into a form's field editors, with a Parent supplying the form,
 * the indexed fields and the edit controller. updateView walks the fields by index and gives each
 * editor the data's value under that field's name.
 */
package mipt.aaf.edit.form.data;

import mipt.aaf.edit.data.DataEditController;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.Form;
import mipt.data.DataWrapper;

/********************************************************************
 *  Updates the form's field editors from Data values.
 */
public
class DataUpdater
{
  protected Parent
  parent;
  
  public
  DataUpdater( Parent parent )
  {
    this.parent = parent;
  }
  
  public final Parent
  getParent()
  {
    return parent;
  }
  
  public void
  updateView( DataWrapper data )
  {
    int n = getParent().getFieldCount();
    for( int i = 0; i < n; i++ )
      updateView( i, getParent().getField( i ), data );
  }
  
  protected void
  updateView( int fieldIndex, Field field, DataWrapper data )
  {
    getParent().getForm().getFieldEditor( field.getName() ).updateValue(
      data.get( field.getName() ) );
  }
  
  /**
   * Like updateView, but reads the value through the controller for the given data type instead of
   * taking it straight from the data.
   */
  protected void
  updateDataView( String dataType, Field field, DataWrapper data )
  {
    getParent().getForm().getFieldEditor( field.getName() ).updateValue(
        getParent().getController().getDataField( data, dataType, field.getName() ) );
  }
  
  public void
  updateField( Field field )
  {
    
  }
  
  public static
  interface Parent
  {
    Form getForm();
    int getFieldCount();
    Field getField( int i );
    DataEditController getController();
  }
}
