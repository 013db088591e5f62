/*
 * Data swing editor whose field names come from an explicit array or from a sample record. Its
 * meta model works out each field's type from the sample value under that name. getUIName is a
 * hook for display names and returns the raw field name by default.
 */
package mipt.aaf.edit.swing.data;

import mipt.aaf.edit.swing.DefaultFieldsMetaModel;
import mipt.aaf.edit.swing.FieldsMetaModel;
import mipt.data.Data;

/**
 * 
 * Default variant of DataSwingEditor
 * 
 *
 */
public class DefaultDataSwingEditor extends DataSwingEditor
{	
    protected Data sampleData;
    
	public DefaultDataSwingEditor()
	{
	}
	
    public DefaultDataSwingEditor(String[] fieldsName)
    {
        setFieldNames(fieldsName);
    }
    
    public DefaultDataSwingEditor(Data sampleData)
    {
        // The sample is stored first, so the meta model can derive field types from it.
        setSampleData(sampleData);
        setFieldNames(sampleData.getFieldNames());
    }
	
	public void setSampleData(Data sampleData)
	{
		this.sampleData = sampleData;
	}
    
    public void setFieldNames(String[] fieldsName)
    {
        // Null names fall back to the sample's names. If there is no sample either, null is passed
        // on.
        if (fieldsName == null && sampleData != null)
			fieldsName = sampleData.getFieldNames();
			
        ((DefaultFieldsMetaModel)getMetaModel()).setFieldNames(fieldsName);
    }

    protected FieldsMetaModel initMetaModel()
    {
        return new DefaultFieldsMetaModel()
        {
            public int getFieldType(String name)
            {
            	// Without a sample, the superclass decides the field type.
            	return DefaultDataSwingEditor.this.sampleData == null ? super.getFieldType(name) : getDefaultFieldType(DefaultDataSwingEditor.this.sampleData.get(name), name);
            }
            
            public String getFieldUIName(String name)
            {
                return DefaultDataSwingEditor.this.getUIName(name);
            }
        };
    }
    
    protected String getUIName(String fieldName)
    {
        return fieldName;
    }
}
