/*
 * Builds forms for nested data with a ComplicatedNamedFieldsCreator, so field names carry a parent
 * path while values are read from the model data by their last segment. Each child form creator
 * uses the child field's full name as its prefix, so nesting stacks prefixes such as "a.b.c".
 */
package mipt.aaf.edit.swing.data;

import java.util.ResourceBundle;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.data.Data;

public class ComplicatedNamedFormCreator extends DataFormCreator
{

	protected String parentName = "";

	public ComplicatedNamedFormCreator(
		Data data,
		ResourceBundle bundle)
	{
		super(data, bundle);
	}
	public ComplicatedNamedFormCreator(ResourceBundle bundle)
	{
		super(bundle);
	}


	public ComplicatedNamedFormCreator(
		Data data,
		String parentName,
		ResourceBundle bundle)
	{
		super(bundle);
		setModelData(data, parentName);
	}

	public void setModelData(Data data, String parentName)
	{
		this.data = data;
		// If getFieldsCreator returns some other type, only data and parentName are stored here.
		if (getFieldsCreator() instanceof ComplicatedNamedFieldsCreator)
			((ComplicatedNamedFieldsCreator)getFieldsCreator()).setData(data, parentName);
		this.parentName  = parentName;
	}


    protected Object getModelValue(int index, Field field)
    {
        return getModelData().get(ComplicatedNamedFieldsCreator.getRealName(field.getName()));
    }

	protected FormCreator initChildCreator(
		Data data,
		final Field field)
	{
		final String fieldName = field.getName(); 
		return new ComplicatedNamedFormCreator(data, bundle)
				{
					protected FieldsCreator initFieldsCreator()
					{
						// getModelData here is the child creator's data, and the outer field's
						// full name becomes the prefix for the child's fields.
						return new ComplicatedNamedFieldsCreator(getModelData(), fieldName, bundle);
					}
				}; 
	}



	protected FieldsCreator initFieldsCreator()
	{
		return new ComplicatedNamedFieldsCreator(getModelData(), parentName, bundle);
	}

}
