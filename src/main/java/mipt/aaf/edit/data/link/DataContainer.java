/*
 * Holds a DataWrapper and the data returned by its contents' copy(), and sends reads, writes and
 * equality to that data, while getWrapper keeps the link back to the wrapper.
 */
package mipt.aaf.edit.data.link;

import mipt.data.AbstractData;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public class DataContainer extends AbstractData implements DataContents
{
	public DataContainer(DataWrapper wrapper)
	{
		this.wrapper = wrapper;
		// The wrapper must be non-null, since its contents are read at once.
		this.contents = wrapper.getContents().copy();
	}//DataContainer
	
	public final MutableComparableData copy()
	{
		return contents.copy();
	}//.copy

	public final boolean equals(Object obj)
	{
		// Equality is decided by the held contents, not by the wrapper.
		return contents.equals(obj);
	}//.equals

	public final Object get(String type)
	{
		return contents.get(type);
	}//.get

	public final String[] getFieldNames()
	{
		return contents.getFieldNames();
	}//.getFieldNames

	public final Object[] getFields()
	{
		return contents.getFields();
	}//.getFields

	public final String getType()
	{
		return contents.getType();
	}//.getType

	public final DataWrapper getWrapper()
	{
		return wrapper;
	}//.getWrapper

	public final boolean set(Object value, String type)
	{
		return contents.set(value, type);
	}//.set

	public void setContents(MutableComparableData contents)
	{
		// Replaces the held contents; the wrapper stays as it was.
		this.contents = contents;
	}//.setContents

	public final boolean setFields(Object[] fields)
	{
		return contents.setFields(fields);
	}//.setFields

	protected DataWrapper wrapper;
	
	protected MutableComparableData contents;
}//class DataContainer
