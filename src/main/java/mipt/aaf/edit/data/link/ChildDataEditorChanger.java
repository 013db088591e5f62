/*
 * Extends the default data change so that data sets held in the editor's current contents are
 * synced first, through a lazily created DataSetChanger; if that sync fails, the data itself is
 * not changed.
 */
package mipt.aaf.edit.data.link;

import mipt.aaf.edit.data.DataChangeListener;
import mipt.aaf.edit.data.DataEditor;
import mipt.aaf.edit.data.DefaultDataEditorChanger;

public class ChildDataEditorChanger extends DefaultDataEditorChanger
{

	public ChildDataEditorChanger()
	{
		super();
	}//ChildDataEditorChanger

	public ChildDataEditorChanger(DataChangeListener access)
	{
		super(access);
	}//ChildDataEditorChanger
	
	protected boolean changeData(DataEditor editor)
	{
		if(!getSetChanger().changeDataChilds(editor))
			return false;
		return super.changeData(editor);
	}//changeData
	
	protected DataSetChanger setChanger;

	public final DataSetChanger getSetChanger()
	{
		// Made on first use, so an initSetChanger override or an earlier setSetChanger call
		// decides which changer is used.
		if(setChanger == null)
			setChanger = initSetChanger();
		return setChanger;
	}//.getSetChanger
	
	protected DataSetChanger initSetChanger()
	{
		return new DataSetChanger();
	}//.initSetChanger

	public void setSetChanger(DataSetChanger setChanger)
	{
		this.setChanger = setChanger;
	}//.setSetChanger
}//class ChildDataEditorChanger
