package mipt.aaf.edit.swing.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import mipt.aaf.edit.swing.DefaultFieldsMetaModel;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.data.Data;

/**
 * Creates fields for DataEdit from data model
 * 
 * 
 */
public class DataFieldsCreator extends FieldsCreator
{
	/**
	 * An updater may only add names to fieldsToRemove. fieldsList is being iterated, so changing
	 * it from here throws ConcurrentModificationException.
	 */
	public interface NamesUpdater
	{
		void updateField(String currentField, List fieldsToRemove, List fieldsList);
	}
	
	public static class DefaultNamesUpdater implements NamesUpdater
	{		
		protected List listFields = null;
						
		public void updateField(String currentField, List fieldsToRemove, List fieldsList)
		{
			//if it's the list field of a pair (xxx and xxxList), 
			//do not create real field editor for this
			String listFieldPostfix = "List";
			// For fields "type" and "typeList", "typeList" is dropped and "type" is recorded as a
			// list field. A "typeList" without a "type" stays an ordinary field.
			if (currentField.endsWith(listFieldPostfix))
			{
				String fieldName = currentField.substring(0, currentField.length()-listFieldPostfix.length());
				if (fieldsList.contains(fieldName))
				{
					fieldsToRemove.add(currentField);
					// listFields stays null until the first pair is found, so getListFields
					// returns null when there are no pairs. Names accumulate across runs.
					if (listFields == null)
						listFields = new LinkedList();
					listFields.add(fieldName);
				}
			}
			
		}
		
		public final List getListFields()
		{
			return listFields;
		}
	}
	
	protected Data data = null;
	
	protected NamesUpdater namesUpdater;
	
	public DataFieldsCreator(ResourceBundle bundle)
	{
		super(bundle);
	}
	
	public DataFieldsCreator(Data data, ResourceBundle bundle)
	{
		super(bundle);
		setData(data);
	}
	
	public DataFieldsCreator(Data data, ResourceBundle bundle, NamesUpdater namesUpdater)
	{
		this(data, bundle);
		setNamesUpdater(namesUpdater);
	}
	
	public void setData(Data data)
	{
		this.data = data;
		
		// Marks the fields and the meta model as changed, so both are rebuilt for the new data.
		isChangedForFields = true;
		isChangedForMetaModel = true;
	}
	
	public final Data getData()
	{
		return data;
	}
	
	public final NamesUpdater getNamesUpdater()
	{
		return namesUpdater;
	}
	
	public void setNamesUpdater(NamesUpdater namesUpdater)
	{
		this.namesUpdater = namesUpdater;
	}
	
	protected int getFieldType(int index, String fieldName)
	{
		// The type comes from the field's current value in data; index is not used.
		return ((DefaultFieldsMetaModel)getMetaModel()).getDefaultFieldType(data.get(fieldName), fieldName);
	}

	protected String[] initFieldNames()
	{
		List fieldsList = initFieldNamesList();
		List fieldsToRemove = new LinkedList();//List of fields that don't need real swing editor for them to be created
		
		for (Iterator it = fieldsList.iterator(); it.hasNext(); )
		{
			String name = (String)it.next();
			
			//if field from the list is in necessary list, don't remove this field
			if (getListOfNecessaryFieldNames().contains(name))
				continue;
			
			updateField(name, fieldsToRemove, fieldsList);
			if (namesUpdater != null)
				namesUpdater.updateField(name, fieldsToRemove, fieldsList);
		}
		
		// Removal happens after the loop, because removing while iterating would break the
		// iterator.
		fieldsList.removeAll(fieldsToRemove);		
		String[] fieldNames = new String[fieldsList.size()];
		fieldsList.toArray(fieldNames);
		return fieldNames;
	}
	
	protected void updateField(String name, List fieldsToRemove, List fieldsList) 
	{
		//if name is in notNecessary names, don't create real swing editor for it
		if (getListOfNotNecessaryFieldNames().contains(name) || getListOfNotNecessaryKeyWords().contains(name))
			fieldsToRemove.add(name);	
	}

	protected List initFieldNamesList()
	{
		// Field names cannot be built without data.
		if (data == null)
			throw new RuntimeException("Data-model wasn't set.");
		
		// The names are copied into an ArrayList because Arrays.asList is fixed-size and removeAll
		// on it would throw UnsupportedOperationException.
		List fieldsList = new ArrayList((Collection)Arrays.asList(data.getFieldNames()));
		
		return fieldsList;
	}
}
