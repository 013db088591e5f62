package mipt.aaf.edit.data.link;

import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public interface ChildDataProcessor
{
	/**
	 * @return field type of given data set field name
	 */
	String getTypeOfDataSetField(String fieldName);

	/**
	 * Creates data as new child of parent data
	 * @param type - type of created data 
	 * @param contents - contents of created data
	 */
	DataWrapper createData(String type, MutableComparableData contents);

	/**
	 * Returning false leaves the data in its stored set.
	 */
	boolean deleteData(DataWrapper data);
}//interface ChildDataProcessor
