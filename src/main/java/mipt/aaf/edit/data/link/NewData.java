/*
 * Builds an array-backed Data record whose field names are given directly or copied from another
 * record of the same type, and can pre-fill one or two reference fields. The constructors that
 * take a parent or linked record first create an empty record with the field names. They then call
 * set on each reference field in turn. getWrapper returns null.
 */
package mipt.aaf.edit.data.link;

import java.util.Arrays;
import java.util.List;

import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.impl.ArrayData;
import mipt.data.indexed.IndexedAbstractData;

/**
 * Sample implementation of Data.
 * 
 */
public class NewData extends ArrayData implements DataContents
{

	public NewData(Object[] fields, List fieldNames)
	{
		super(fields, fieldNames);
	}

	public NewData(List fieldNames)
	{
		super(fieldNames);
	}

	public NewData(Data otherChild, String refField)
	{
		// Reuses otherChild's value in refField as the reference value and otherChild's field
		// names for the new record.
		this(otherChild.getData(refField), refField, getFieldNamesList(otherChild));
	}

	public NewData(Data otherLink, String refToParentField, String refToLinkedField)
	{
		this(otherLink.getData(refToParentField), refToParentField, otherLink.getData(refToLinkedField),
				refToLinkedField, getFieldNamesList(otherLink));
	}

	public NewData(Data parentData, String refField, List fieldNames)
	{
		this(fieldNames);

		set(parentData, refField);
	}

	public NewData(Data parentData, String refToParentField, Data linkedData, String refToLinkedField,
			List fieldNames)
	{
		this(parentData, refToParentField, fieldNames);

		set(linkedData, refToLinkedField);
	}

	public static List getFieldNamesList(Data theSameTypeData)
	{
		// Uses the indexed names list when the record provides one; otherwise it wraps the
		// getFieldNames array in a fixed-size list view.
		return theSameTypeData instanceof IndexedAbstractData
				? ((IndexedAbstractData) theSameTypeData).getFieldNamesList()
				: Arrays.asList(theSameTypeData.getFieldNames());
	}

	public DataWrapper getWrapper()
	{
		return null;
	}

}
