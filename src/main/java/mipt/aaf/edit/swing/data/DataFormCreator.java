/*
 * Builds a panel for editing the fields of a Data record. The creator is itself a FieldEditor, so
 * it can be nested as one field's editor inside a parent form. SimpleDataFieldModel reads values
 * by field name and writes them through MutableData. A field whose value is a Data record becomes
 * a child form. A field paired with a sibling named name plus "List" becomes an editable combo box
 * filled from that sibling. Field names come from a DataFieldsCreator with a DefaultNamesUpdater,
 * and the list-field names it records are cached in fieldNamesWithList.
 */
package mipt.aaf.edit.swing.data;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldListener;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.data.Data;
import mipt.data.MutableData;

/**
 * Initializes a panel which has editing fields for all data set fields (if it possible)
 * To edit data fields uses @link(MutableData) interface.
 * 
 *
 */
public class DataFormCreator extends FormCreator implements FieldEditor
{
	public class SimpleDataFieldModel implements FieldModel
	{
		protected SimpleDataFieldModel()
		{
		}
		
		/**
		 * Stores the value under the field's name and returns it unchanged. The model data must be
		 * MutableData, or the cast fails.
		 */
		public Object fieldChanging(Field field, Object fieldValue, FieldModel eventSourceModel) throws FieldVetoException
		{
			//Note, veto exception is possibly thrown
			((MutableData)getModelData()).set(fieldValue, field.getName());
			
			return fieldValue;
		}
		
		public Object getFieldValue(Field field)
		{
			return getModelData().get(field.getName());
		}
	}
	
	protected Data data = null;
	
	/**
	 * Lazy cache. Null means it has not been computed yet or no list fields were found.
	 */
	protected List fieldNamesWithList;
	
	public DataFormCreator(ResourceBundle b)
	{
		super(b);
	}
	
	public DataFormCreator(Data data, ResourceBundle b)
	{
		super(b);
		setModelData(data);
	}
	
	public void setModelData(Data data)
	{
		this.data = data;
		// Clears the cache so the next lookup reads the list fields again for the new record.
		fieldNamesWithList = null;
	}
	
	public final Data getModelData()
	{
		return data;
	}

	protected Object initEditorComponent(String name, int type)	
	{		
		if (getFieldNamesWithList() != null && getFieldNamesWithList().contains(name))
		{
			// For field "color" the choices are read from "colorList", which must hold an
			// Object[].
			Object[] values = (Object[])getModelData().get(name+"List");
			JComboBox box = new JComboBox(values);
			// The box is editable, so the user can enter values that are not among the choices.
			box.setEditable(true);
			return box;
		}
		
		return super.initEditorComponent(name, type);
	}
	
	protected JComponent initView(int index, Field field)
	{
		// A child form is used only when the field type is 0 and the current value is a Data.
		// Otherwise an ordinary field view is built.
		if (field.getType() == 0 && 
			getModelValue(index, field) instanceof Data)
		{
			// The nested record is looked up under the name returned by getRealName, not the raw
			// field name.
			Data fieldData = getModelData().getData(ComplicatedNamedFieldsCreator.getRealName(field.getName()));
			return initChildView(index, field, fieldData);
		}
		else
		{
			return initFieldView(index, field);
		}
	}
	
	protected JComponent initFieldView(int index, Field field)
	{
		return super.initView(index, field);
	}

	protected Object getModelValue(int index, Field field)
	{
		return getModelData() == null ? null : getModelData().get(field.getName());		
	}

	protected JComponent initChildView(int index, Field field, Data data)
	{
		FormCreator childEditor = initChildCreator(data, field);	
		
		initChildCreatorView(childEditor);			
		
		// Registering the child as the field's editor sends the form's value updates for this
		// field to the child form.
		if (childEditor instanceof FieldEditor)
			getForm().setFieldWithEditor(field, (FieldEditor)childEditor);
		
		JComponent childView = (JComponent)childEditor.getComponent();		
		setBorderTo(childView, field.getName());		
		getParentForView(index, field.getName(), childView).add(childView, initPanelConstraints(index, field.getName()));
		
		return childView;
	}
	
	protected JComponent getParentForView(int fieldIndex, String fieldName, JComponent component)
	{
		return getRootComponent();
	}
	
	protected void initChildCreatorView(FormCreator childEditor)
	{
		// A child whose root panel already has components is not initialized again, which avoids
		// building its fields twice.
		if (childEditor.getRootComponent().getComponentCount() == 0)
			childEditor.initView();			
	}
	
	protected FormCreator initChildCreator(Data data, Field field)
	{
		// Nested records always use a plain DataFormCreator with the same bundle, whatever
		// subclass the parent is.
		FormCreator childEditor = new DataFormCreator(data, bundle);
		return childEditor;
	}
	
	protected FieldsCreator initFieldsCreator()
	{
		return new DataFieldsCreator(getModelData(), bundle, new DataFieldsCreator.DefaultNamesUpdater());
	}
	
	protected final List getFieldNamesWithList()
	{
		// If getListFields returned null, the cache stays null and the lookup is repeated on each
		// call.
		if (fieldNamesWithList != null)
			return fieldNamesWithList;
			
		if (getFieldsCreator() instanceof DataFieldsCreator)
		{
			DataFieldsCreator.NamesUpdater fn = ((DataFieldsCreator)getFieldsCreator()).getNamesUpdater();
			if (fn instanceof DataFieldsCreator.DefaultNamesUpdater)
			{
				fieldNamesWithList = ((DataFieldsCreator.DefaultNamesUpdater)fn).getListFields();
				return fieldNamesWithList;
			}
		}
		
		// Null when a different fields creator or names updater is in use, so no field becomes a
		// combo box.
		return null;
	}
	
	/**
	 * Default field model
	 */
	protected FieldModel initFieldModel()
	{
		return new SimpleDataFieldModel();
	}
	
	
	
	/**
	 * Used as a nested editor, this creator tracks no field of its own, so getField yields null
	 * and setField ignores its argument.
	 */
	public Field getField()
	{
		return null;
	}
	
	public void setField(Field editedField)
	{
	}
	
	public void setEnabled(boolean enable)
	{
		// Enables or disables each field editor, in field order.
		int n = getFieldCount();
		for (int i = 0; i < n; i++)
			getForm().getFieldEditor(getField(i).getName()).setEnabled(enable);
	}

    public void setFieldListener(FieldListener listener)
    {
    }
    
    public void setNotifyListenerInUpdate(boolean notify)
    {    
    	
	}
    
    public void setValue(Object value)
    {
		// The value must be a Data record. It replaces the model, and the fields are refreshed
		// from it.
		setModelData((Data)value);
		updateFieldValues();
    }
    
    public void updateValue(Object value)
    {
		setValue(value);
    }
}
