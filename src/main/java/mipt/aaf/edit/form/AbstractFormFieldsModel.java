/*
 * Holds an ordered list of fields that can be looked up by position or, with a linear scan, by
 * name. An array passed to setFields is wrapped as a fixed-size list view backed by that array.
 * Later changes to the array therefore show in the model.
 */
package mipt.aaf.edit.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractFormFieldsModel implements FormFieldsModel
{
	public AbstractFormFieldsModel()
	{}

	public AbstractFormFieldsModel(Field[] fields)
	{
		setFields(fields);
	}

	public AbstractFormFieldsModel(List fields)
	{
		setFields(fields);
	}

	private List fields;

	public void setFields(List fields)
	{
		this.fields = fields;
	}

	public void setFields(Field[] fields)
	{
		this.fields = Arrays.asList(fields);
	}

	public final int getFieldCount()
	{
		return fields.size();
	}

	public final Field getField(int index)
	{
		return (Field) fields.get(index);
	}

	public Field getField(String fieldName)
	{
		Iterator iter = fields.iterator();

		while (iter.hasNext())
		{
			Field field = (Field) iter.next();
			// Returns the first field with a matching name, or null when none matches.
			if (field.getName().equals(fieldName))
				return field;
		}

		return null;
	}

	public int indexOf(Field field)
	{
		return fields.indexOf(field);
	}

	public List getFieldNamesList()
	{
		int n = getFieldCount();

		List names = new ArrayList(n);

		for (int i = 0; i < n; ++i)
			names.add(getField(i).getName());

		return names;
	}

}
