/*
 * Variant of the number-options form that edits the given data through a simple field model
 * instead of the button-pane controller, and notifies an external data model after changes.
 * setModelData only stores the data and clears the cached list of field names.
 */
package mipt.crec.lab.common.dataview;

import java.util.ResourceBundle;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.data.Data;
import mipt.data.event.DefaultDataModel;

public class SimpleNumberOptionsFormCreator extends NumberOptionsFormCreator
{
	private DefaultDataModel eventModel;
	
	public SimpleNumberOptionsFormCreator(ResourceBundle bundle, Data data, DefaultDataModel eventModel)
	{
		super(bundle, data);
		this.eventModel = eventModel;
	}
	
	protected FieldModel initFieldModel()
	{
		return new DataFormCreator.SimpleDataFieldModel(){
			public Object fieldChanging(Field field, Object newValue, FieldModel fieldModel) throws FieldVetoException
			{
				newValue = super.fieldChanging(field, newValue, fieldModel);
				fieldChanged(field, newValue, fieldModel);
				// The external model is notified only when fieldChanging is called with a null
				// field model argument.
				if( fieldModel == null )
					eventModel.fireDataChanged();
				return newValue;
			}
		};
	}
	
	public void setModelData(Data data)
	{
		this.data = data;
		fieldNamesWithList = null; 
	}
}
