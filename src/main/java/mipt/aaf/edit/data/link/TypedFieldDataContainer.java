/*
 * Lazily fetches field values from a wrapper that must implement TypedFieldData and caches them in
 * contents. Each getter fetches a field from the wrapper once and records its name. Later calls
 * read the field from contents and ignore fieldType.
 */
package mipt.aaf.edit.data.link;

import java.util.ArrayList;

import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.TypedFieldData;

public class TypedFieldDataContainer extends DataContainer implements TypedFieldData
{
	public TypedFieldDataContainer(DataWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Names of fields already fetched from the wrapper into contents
	 */
	private ArrayList alreadySwizzled = new ArrayList(4);

	public final Object get(String fieldType, String field)
	{
		// All three getters share one name list, so a field first fetched by get is later served
		// by getData or getDataSet from contents.
		if (alreadySwizzled.indexOf(field) >= 0)
			return contents.get(field);

		// The name is recorded before the fetch, so if the wrapper throws, later calls read
		// contents rather than retrying.
		alreadySwizzled.add(field);

		Object result = ((TypedFieldData) wrapper).get(fieldType, field);
		contents.set(result, field);

		return result;
	}

	public final Data getData(String fieldType, String field)
	{
		if (alreadySwizzled.indexOf(field) >= 0)
			return contents.getData(field);

		alreadySwizzled.add(field);

		Data result = ((TypedFieldData) wrapper).getData(fieldType, field);

		contents.set(result, field);

		return result;
	}

	public final DataSet getDataSet(String fieldType, String field)
	{
		if (alreadySwizzled.indexOf(field) >= 0)
			return contents.getDataSet(field);

		alreadySwizzled.add(field);

		DataSet result = ((TypedFieldData) wrapper).getDataSet(fieldType, field);
		contents.set(result, field);

		return result;
	}

}
