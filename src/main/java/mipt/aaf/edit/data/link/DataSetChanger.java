package mipt.aaf.edit.data.link;

import mipt.aaf.edit.data.DataEditor;
import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public class DataSetChanger
{
	/**
	 * Changes contents of given set and unchangedSet accordingly to new requested (it's set)
	 * contents.
	 * Creates, deletes and changes contents/wrapper of all elements of set changed datas.
	 * New data will be created with the given childType.
	 * @return the process success
	 */
	public boolean changeDataSet(DataSet set, DataSet unchangedSet, ChildDataProcessor dataProcessor, String childType)
	{
		// When the edited set is empty, this stays the stored set itself, so every stored element
		// becomes a deletion candidate.
		DataSet changedSet = unchangedSet;
		if(set.size() > 0) {
			//cloning for deleted editing and clearing data from changed
			changedSet = (DataSet)unchangedSet.clone();
			DataSet.Iterator dataIterator = set.dataIterator();
			Data[] replacedBy = null;
			int nReplaced = 0;
			int[] replaces = null;
			int i = 0;
			while(dataIterator.hasNext()) {
				DataContents container = (DataContents)dataIterator.next();
				//creating or updating contents of data
				DataWrapper wrapper = container.getWrapper();
				if(wrapper == null) {//no wrapper so we have to create one
					// Returns false at once; elements handled before this one keep their changes.
					wrapper = dataProcessor.createData(childType, container);
					if(wrapper == null)
						return false;
					//addig wrapper to actual(non-link) contents
					if(unchangedSet instanceof DataList) 
						((DataList)unchangedSet).add(i, wrapper);
					else
						unchangedSet.add(wrapper);
					if(replacedBy == null) {
						replacedBy = new Data[set.size()];
						replaces = new int[set.size()];
					}//if
					replaces[nReplaced] = i;
					// The created element replaces its contents in the edited set, so a repeated
					// run finds a wrapper and does not create it again.
					replacedBy[nReplaced++] = new DataContainer(wrapper);
				} else {//this mean case: set is changed and there is wrapper in given container
					if(!wrapper.changeAs(container))
						return false;
					changedSet.remove(wrapper);//removing from affected
				}//if else
				i++;
			}//while dataIterator.hasNext
			if(replacedBy != null) {
				if(set instanceof DataList) {
					int n = nReplaced;
					for(nReplaced = 0; nReplaced < n; nReplaced++)
						((DataList)set).set(replaces[nReplaced], replacedBy[nReplaced]);
				} else {//not a list: rebuilding the set with replaced elements
					i = 0;
					nReplaced = 0;
					// Iterates over a clone because the set is cleared and refilled in the loop.
					dataIterator = ((DataSet)set.clone()).dataIterator();
					set.clear();
					while(dataIterator.hasNext()) {
						Data next = dataIterator.next();
						set.add(replaces[nReplaced] == i ? replacedBy[nReplaced++] : next);
						i++;
					}//while dataIterator.hasNext
				}//if
			}//if changed contents exists
		}//if
		//deleting not used datas
		if(changedSet.size() > 0) {
			// Iterates over a clone because deleting can remove elements from the stored set,
			// which is the same object as changedSet when the edited set was empty.
			DataSet.Iterator dataIterator = ((DataSet)changedSet.clone()).dataIterator();
			while(dataIterator.hasNext()) {
				Data data = dataIterator.next();
				if(!dataProcessor.deleteData((DataWrapper)data))
					continue;
				unchangedSet.remove(data);
			}//while
		}//if
		return true;
	}//.changeDataSet

	/**
	 * Only fields whose current value is a DataSet are synchronised. The first failure stops the
	 * loop.
	 */
	public boolean changeDataChilds(DataEditor contentsHolder)
	{
		ChildDataProcessor dataProcessor = getChildProcessor(contentsHolder);
		if(dataProcessor == null)
			return true;
		MutableComparableData current = contentsHolder.getCurrent();
		MutableComparableData unchangedContents = contentsHolder.getData().getContents();
		String[] fieldNames = current.getFieldNames();
		for(int i = 0; i < fieldNames.length; i++) {
			Object value = current.get(fieldNames[i]);
			if(!(value instanceof DataSet))
				continue;
			//this is a data set that also should be changed
			if(!changeDataSet((DataSet)value, unchangedContents.getDataSet(fieldNames[i]), 
					dataProcessor, dataProcessor.getTypeOfDataSetField(fieldNames[i])))
				return false;
		}//for i
		return true;
	}//changeDataChilds
	
	public boolean changeDataLinks(DataEditor contentsHolder)
	{
		// A holder that implements ChildDataProcessor must also be a LinkedDataProcessor here, or
		// the cast throws.
		LinkedDataProcessor dataProcessor = (LinkedDataProcessor)getChildProcessor(contentsHolder);
		if(dataProcessor == null)
			return true;
		String[] fieldNames = dataProcessor.getLinkTypes();
		for(int i = 0; i < fieldNames.length; i++) {
			if(!changeDataSet(dataProcessor.getCurrentLinks(fieldNames[i]),
					dataProcessor.getDataLinks(fieldNames[i]), dataProcessor, fieldNames[i]))
				return false;
		}//for i
		return true;
	}//changeDataLinks
	
	/**
	 * Holders that do not process child data get null, which callers treat as nothing to do.
	 */
	protected ChildDataProcessor getChildProcessor(DataEditor contentsHolder)
	{
		if(!(contentsHolder instanceof ChildDataProcessor))
			return null;
		return (ChildDataProcessor)contentsHolder;
	}//.getChildProcessor
	
}//class DataSetChanger
