/*
 * Builds editable field lists for nested data, naming each field with a dot-separated path that
 * starts with a parent name. initFieldNamesList prefixes the names produced by the base creator,
 * updateField filters them, and getFieldType strips them back to their last segment before the
 * base type lookup. The static helpers split such a path at its first or last dot.
 */
package mipt.aaf.edit.swing.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import mipt.data.Data;

/**
 * Используется для формирования полей для редактирования из
 * компонент объектного дерева
 */
public class ComplicatedNamedFieldsCreator extends DataFieldsCreator
{


	protected String parentDataName = null;

	public ComplicatedNamedFieldsCreator(
		Data targetData,
		String parentDataName,
		ResourceBundle bundle)
	{
		super(bundle);
		setData(targetData, parentDataName);
	}

	public ComplicatedNamedFieldsCreator(
		Data targetData,
		ResourceBundle bundle)
	{
		super(targetData, bundle);
	}

	public ComplicatedNamedFieldsCreator(ResourceBundle bundle)
	{
		super(bundle);
	}
	public static final String getParentName(String complicatedName)
	{
		// Example: "a.b.c" gives parent "a" and child "b.c". A name with no dot is returned whole
		// by both helpers.
		int indexOfFirstPoint = complicatedName.indexOf('.');
		if (indexOfFirstPoint < 0)
			return complicatedName;
		return complicatedName.substring(0, indexOfFirstPoint);
	}
	public static final String getChildName(String complicatedName)
	{
		int indexOfFirstPoint = complicatedName.indexOf('.');
		if (indexOfFirstPoint < 0)
			return complicatedName;
		return complicatedName.substring(indexOfFirstPoint+1);
	}
	public static final String getRealName(String complicatedName)
	{
		// Example: "a.b.c" gives "c". This last segment is the key used for type and value
		// lookups.
		int indexOfLastPoint = complicatedName.lastIndexOf('.');
		if (indexOfLastPoint < 0)
			return complicatedName;
		return complicatedName.substring(indexOfLastPoint+1);
	}

	public void setData(Data data)
	{
		setData(data, null);
	}

	public void setData(Data data, String parentName)
	{
		super.setData(data);
		this.parentDataName = parentName;
	}

	protected void updateField(
		String originalFieldName,
		List fieldNamesToRemove,
		List fieldsList)
	{
		// A name is removed if it contains ".set", is listed in full as not necessary, or its last
		// segment is a listed keyword. A name that passes more than one test is added to
		// fieldNamesToRemove more than once.
		if (originalFieldName.contains(".set")
			|| getListOfNotNecessaryFieldNames().contains(originalFieldName))
		{
			fieldNamesToRemove.add(originalFieldName);
		}
		// With no dot, lastIndexOf returns -1, so index is 0 and the whole name is compared with
		// the keywords.
		int index = originalFieldName.lastIndexOf('.') + 1;
		if (getListOfNotNecessaryKeyWords()
			.contains(originalFieldName.substring(index)))
		{
			fieldNamesToRemove.add(originalFieldName);
		}
	}

	protected List initFieldNamesList()
	{
		List names = super.initFieldNamesList();
		Iterator iterator = names.iterator();
		List destination = new ArrayList(names.size());
		String parent = getParentDataName();
		// Example: parent "addr" turns "city" into "addr.city". A null or empty parent leaves the
		// names unchanged.
		if (parent.length() != 0)
			parent = parent + '.';
		while (iterator.hasNext())
		{
			destination.add(parent + iterator.next());
		}
		return destination;
	}

	protected String getParentDataName()
	{
		if (this.parentDataName == null)
			return "";
		return parentDataName;
	}

	public List getListOfNotNecessaryFieldNames()
	{
		return super.getListOfNotNecessaryFieldNames();
	}

	public List getListOfNecessaryFieldNames()
	{
		return super.getListOfNecessaryFieldNames();
	}


	protected int getFieldType(int index,
		String fieldName)
	{
		int indexOfPoint = fieldName.lastIndexOf('.');
		// Only the last segment is passed on, so "addr.city" is typed exactly as "city" would be.
		return super.getFieldType(index, fieldName.substring(indexOfPoint + 1));
	}

}
