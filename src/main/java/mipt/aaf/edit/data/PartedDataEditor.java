package mipt.aaf.edit.data;

import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.MutableData;

public interface PartedDataEditor extends DataEditor
{
	/**
	 * Holds the stored data and a separate editable copy of it.
	 */
	interface Part extends MutableData
	{
		DataWrapper getData();
		
		MutableComparableData getCurrent();
	}//interface Part
	
	/**
	 * All setters go through the parent editor, so every edit is compared with the stored data and
	 * updates the changed state.
	 */
	class DefaultPart implements Part
	{
		public DefaultPart(PartedDataEditor parent, DataWrapper data, MutableComparableData current)
		{
			this.parent = parent;
			this.data = data;
			this.current = current;
		}//DefaultPart

		public final DataWrapper getData()
		{
			return data;
		}//.getData

		public final MutableComparableData getCurrent()
		{
			return current;
		}//.getCurrent

		public final boolean set(Object value, String fieldName)
		{
			return parent.set(this, value, fieldName);
		}//.set

		public final boolean setDouble(double value, String fieldName)
		{
			return parent.setDouble(this, value, fieldName);
		}//.setDouble

		public final boolean setInt(int value, String fieldName)
		{
			return parent.setInt(this, value, fieldName);
		}//.setInt
		
		public final boolean setBoolean(boolean value, String fieldName)
		{
			return parent.setBoolean(this, value, fieldName);
		}//.setBoolean
		
		/**
		 * Bulk assignment always returns false, so it bypasses the parent's change tracking.
		 */
		public boolean setFields(Object[] fields)
		{
			return false;
		}//.setFields

		protected PartedDataEditor parent;
		
		/**
		 * Written directly by the controller in setParts.
		 */
		public DataWrapper data;
		
		public MutableComparableData current;
	}//default implementation
	
	Part getPart(int index);
	
	int getPartCount();
	
	boolean set(Part part, Object field, String type);
	
	boolean setDouble(Part part, double value, String type);
	
	boolean setInt(Part part, int value, String type);
	
	/**
	 * Sets value of type field to value of given part, and fire needed events etc.
	 * @return true if value is correct and field putted as "real" field 
	 */
	boolean setBoolean(Part part, boolean value, String type);
	
	void setParts(DataWrapper[] datas);
}//interface PartedDataEditor
