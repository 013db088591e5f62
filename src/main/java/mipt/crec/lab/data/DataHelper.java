/*
 * Builds data records and wrappers from short lists of field values and names through one lazily
 * created shared instance. Values and names are paired by position into an ArrayData, while a null
 * name list gives an empty MapData instead. Each newWrapper overload builds such a record and
 * wraps it in a DefaultDataWrapper with a null type.
 */
package mipt.crec.lab.data;

import java.util.Arrays;
import java.util.List;

import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DefaultDataWrapper;
import mipt.data.impl.MapData;

public class DataHelper
{
	protected static DataHelper instance;
	
	public static DataHelper getInstance()
	{
		// Created on the first call. Because the field and constructor are protected, a subclass
		// can assign its own instance before that call.
		if(instance == null) instance = new DataHelper();
		return instance;
	}
	
	protected DataHelper()
	{
	}
	
	public List createFieldNames(final String[] fieldNames)
	{
		// Arrays.asList gives a fixed-size list backed by the given array, so names cannot be
		// added to it or removed from it.
		return Arrays.asList(fieldNames);
	}
	
	public MutableComparableData newData(final Object[] fields, final List fieldNames)
	{
		// With no names, the fields are ignored and an empty MapData is returned.
		if(fieldNames == null) return newData();
		return new ArrayData(fields, fieldNames);
	}
	
	public MutableComparableData newData()
	{
		return new MapData();
	}
	
	public MutableComparableData newData(final Object field, final String fieldName)
	{
		return newData(new Object[] {field}, createFieldNames(new String[] {fieldName}));
	}
	
	public MutableComparableData newData(final Object field1, final String fieldName1,
			final Object field2, final String fieldName2)
	{
		return newData(new Object[] {field1, field2}, createFieldNames(new String[] {
				fieldName1, fieldName2}));
	}
	
	public MutableComparableData newData(final Object field1, final String fieldName1,
			final Object field2, final String fieldName2, final Object field3,
			final String fieldName3)
	{
		return newData(new Object[] {field1, field2, field3}, createFieldNames(new String[] {
				fieldName1, fieldName2, fieldName3}));
	}
	
	public DataWrapper createWrapper(MutableComparableData contents, String type)
	{
		// The type is passed through as given; the newWrapper overloads always pass null.
		return new DefaultDataWrapper(contents, type, -1);
	}
	
	public DataWrapper newWrapper()
	{
		return createWrapper(newData(), null);
	}
	
	public DataWrapper newWrapper(final Object field, final String fieldName)
	{
		return createWrapper(newData(field, fieldName), null);
	}
	
	public DataWrapper newWrapper(final Object field1, final String fieldName1,
			final Object field2, final String fieldName2)
	{
		return createWrapper(newData(field1, fieldName1, field2, fieldName2), null);
	}
	
	public DataWrapper newWrapper(final Object field1, final String fieldName1,
			final Object field2, final String fieldName2, final Object field3,
			final String fieldName3)
	{
		return createWrapper(newData(field1, fieldName1, field2, fieldName2, field3,
				fieldName3), null);
	}
}
