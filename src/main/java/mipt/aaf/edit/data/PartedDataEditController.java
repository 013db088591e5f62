/*
 * Edits a record split into parts: each part pairs a stored DataWrapper with an editable copy of
 * its contents, and the controller itself sits at the last index of the part array. Part setters
 * write into that copy and then recompute the shared changed flag. setParts must run before any
 * part is read or edited, since it builds the array and refreshes copies and views.
 */
package mipt.aaf.edit.data;

import mipt.aaf.edit.ChangedPolicy;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public class PartedDataEditController extends DataEditController implements PartedDataEditor, PartedDataEditor.Part
{
	public PartedDataEditController(PartedDataEditDelegate delegate)
	{
		super(delegate);
	}//PartedDataEditController
	
	public PartedDataEditController(PartedDataEditDelegate delegate, ChangedPolicy changed)
	{
		super(delegate, changed);
	}//PartedDataEditController
	
	/**
	 * Stops at the first differing part, the self part at the last index included, and only then
	 * asks isChangedSpecific.
	 */
	public void checkChanged()
	{
		boolean isChanged = false;
		for(int i = 0; i < parts.length && !isChanged; i++)
			isChanged = isChangedPart(i);
		if(!isChanged)
			isChanged = isChangedSpecific();
		setChanged(isChanged);
	}//checkChanged
	
	protected void checkChanged(Part part, String field)
	{
		// If something is already changed, this edit may have undone it, so everything is
		// rechecked; otherwise only this field can differ, so comparing it alone is enough.
		if(isChanged())
			checkChanged();
		else
			setChanged(!part.getData().isFieldEqual(part.getCurrent().get(field), part.getData().getContents().get(field)));
	}//checkChanged
	
	public final Part getPart(int index)
	{
		return parts[index];
	}//.getPart
	
	public final int getPartCount()
	{
		// Leaves out the self part held at the last index.
		return parts.length - 1;
	}//.getPartCount

	public boolean isChangedPart(int index)
	{
		return !parts[index].getData().equals(parts[index].getCurrent());
	}//.isChangedPart

	/**
	 * Returns false without touching the flag when the part has no copy yet, when the value equals
	 * the old one by the data's field comparison, or when the copy rejects it.
	 */
	public final boolean set(Part editedPart, Object value, String fieldName)
	{
		MutableComparableData editedCurrent = editedPart.getCurrent();
		if(editedCurrent == null)
			return false;
		Object oldValue = editedCurrent.get(fieldName);
		if(editedPart.getData().isFieldEqual(value, oldValue))
			return false;
		if(!editedCurrent.set(value, fieldName))
			return false;
		checkChanged(editedPart, fieldName);
		return true;
	}//.set
	
	public final boolean setBoolean(Part editedPart, boolean value, String fieldName)
	{
		MutableComparableData editedCurrent = editedPart.getCurrent();
		if(editedCurrent == null)
			return false;
		boolean oldValue = editedCurrent.getBoolean(fieldName);
		if(oldValue == value)
			return false;
		if(!editedCurrent.setBoolean(value, fieldName))
			return false;
		checkChanged(editedPart, fieldName);
		return true;
	}//.setBoolean
	
	public final boolean setDouble(Part editedPart, double value, String fieldName)
	{
		MutableComparableData editedCurrent = editedPart.getCurrent();
		if(editedCurrent == null)
			return false;
		double oldValue = editedCurrent.getDouble(fieldName);
		if(oldValue == value)
			return false;
		if(!editedCurrent.setDouble(value, fieldName))
			return false;
		checkChanged(editedPart, fieldName);
		return true;
	}//.setDouble
	
	public final boolean setInt(Part editedPart, int value, String fieldName)
	{
		MutableComparableData editedCurrent = editedPart.getCurrent();
		if(editedCurrent == null)
			return false;
		int oldValue = editedCurrent.getInt(fieldName);
		if(oldValue == value)
			return false;
		if(!editedCurrent.setInt(value, fieldName))
			return false;
		checkChanged(editedPart, fieldName);
		return true;		
	}//.setInt
	
	public void setParts(DataWrapper[] datas)
	{
		int n = datas.length;
		// Both arrays are sized on the first call, and later calls reuse them.
		boolean forTheFirstTime = (parts == null);
		//creting parts
		if(forTheFirstTime) {
			parts = new Part[n + 1];
			shouldUpdatePart = new boolean[n];
			parts[n] = this;//self part
		}//if
		for(int i = 0; i < n; i++) {
			boolean shouldUpdate;
			if(forTheFirstTime) {
				parts[i] = new DefaultPart(this, datas[i], null);
				shouldUpdate = true;
			} else {
				// A different wrapper object, or a flag set by setShouldUpdateAny, forces a
				// refresh; the same unflagged wrapper keeps the part's edited copy.
				shouldUpdate = (datas[i] != parts[i].getData()) 
					|| shouldUpdatePart[i];
				if(shouldUpdate)
					((DefaultPart)parts[i]).data = datas[i];
			}//if else
			if(shouldUpdate) {
				((PartedDataEditDelegate)delegate).updatePartView(i, parts[i]);
				((DefaultPart)parts[i]).current = datas[i].getContents().copy();
			}//if
			shouldUpdatePart[i] = false;
		}//for i
	}//.setParts
	
	protected PartedDataEditor.Part[] parts;
	
	protected boolean[] shouldUpdatePart;
	
	protected void setShouldNotUpdateAny()
	{
		super.setShouldNotUpdateAny();
		int n = getPartCount();
		for(int i = 0; i < n; i++)
			shouldUpdatePart[i] = false;
	}//.setShouldNotUpdateAny
	
	protected void setShouldUpdateAny()
	{
		super.setShouldUpdateAny();
		int n = getPartCount();
		// Only parts with edits are flagged, so the next setParts replaces their copies even when
		// it gets the same wrappers.
		for(int i = 0; i < n; i++)
			if(isChangedPart(i))
				shouldUpdatePart[i] = true;
	}//.setShouldUpdateAny
}//class PartedDataEditController
