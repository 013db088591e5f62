/*
 * Configures a links-data editor for a single link type: field names for the main data and for the
 * link rows come either from explicit arrays or from sample Data objects, whose values also decide
 * each field's type. setLinkType stores the link type and the parent-reference field name
 * together. setLinkFieldNames reads LINK_TYPES[0], so setLinkType must run first, as both
 * constructors ensure. The sample-based constructor stores sampleData before setFieldNames and
 * sampleLink before setLinkFieldNames, so type lookups can see the samples. createNewData builds a
 * new link row from the selected row if there is one, else from the sample link, else from the
 * form's field list.
 */
package mipt.aaf.edit.swing.data;

import java.util.List;

import mipt.aaf.edit.data.link.NewData;
import mipt.aaf.edit.form.AbstractFormFieldsModel;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.mo.MultiObjectForm;
import mipt.aaf.edit.swing.DefaultFieldsMetaModel;
import mipt.aaf.edit.swing.FieldsMetaModel;
import mipt.aaf.edit.swing.form.TableForm;
import mipt.data.Data;
import mipt.data.DataSet;

public class DefaultLinksDataSwingEditor extends LinksDataSwingEditor
{
    /**
     * When set, field types in the main meta model come from this sample's values; when null, the
     * superclass type lookup is used.
     */
    protected Data sampleData;
    /**
     * When set, this sample decides link column types and which columns are read-only, and it is
     * the template for new links.
     */
    protected Data sampleLink;
    /**
     * Null until setLinkType runs, then exactly one element, so setLinkFieldNames needs
     * setLinkType to have been called.
     */
    protected String[] LINK_TYPES;
    protected String ID_LINK_PARENT;
    
    /**
     * Leaves everything unset; callers must call setLinkType before setLinkFieldNames.
     */
    public DefaultLinksDataSwingEditor()
    {
    }
    
    public DefaultLinksDataSwingEditor(String[] fieldNames,
            String[] linkFieldNames, String linkType, String idRefToParent)
    {
        setFieldNames(fieldNames);
        setLinkType(linkType, idRefToParent);
        setLinkFieldNames(linkFieldNames);
    }

    public DefaultLinksDataSwingEditor(Data sampleData, Data sampleLink,
                                        String linkType, String idRefToParent)
    {
        setSampleData(sampleData);
        setFieldNames(sampleData.getFieldNames());
        setLinkType(linkType, idRefToParent);
        setSampleLink(sampleLink);
        setLinkFieldNames(sampleLink.getFieldNames());
    }

    public void setSampleData(Data sampleData)
    {
        this.sampleData = sampleData;
    }

    public void setFieldNames(String[] fieldNames)
    {
        // A null array falls back to the sample's names, but only if setSampleData was called
        // earlier.
        if(fieldNames == null && sampleData != null) fieldNames = sampleData.getFieldNames();
        ((DefaultFieldsMetaModel) getMetaModel()).setFieldNames(fieldNames);
    }

    protected FieldsMetaModel initMetaModel()
    {
        return new DefaultFieldsMetaModel()
        {
            public int getFieldType(String fieldName)
            {
                // With a sample, the type is derived from the sample's value for that field;
                // without one, the superclass's lookup decides.
                return sampleData == null ? super.getFieldType(fieldName) :
                        getDefaultFieldType(sampleData.get(fieldName), fieldName);
            }
            public String getFieldUIName(String fieldName)
            {
                // Main fields and link table columns both take their labels from getUIName, so
                // overriding it renames both.
                return DefaultLinksDataSwingEditor.this.getUIName(fieldName);
            }
        };
    }

    protected String getUIName(String fieldName)
    {
        // Identity by default: the field name is shown as is.
        return fieldName;
    }

    public void setLinkType(String linkType, String idRefToParent)
    {
        // Replaces any earlier type rather than adding one, so the editor always handles exactly
        // one link type.
        LINK_TYPES = new String[] {linkType};
        ID_LINK_PARENT = idRefToParent;
    }

    public void setSampleLink(Data sampleLink)
    {
        this.sampleLink = sampleLink;
    }

    public void setLinkFieldNames(String[] fieldNames)
    {
        if(fieldNames == null && sampleLink != null) fieldNames = sampleLink.getFieldNames();
        // Only the first, and only, link type gets its form's fields configured.
        String linkType = LINK_TYPES[0];
        ((AbstractFormFieldsModel) getMultiForm(linkType).getMetaModel()).setFields(
                                                        initLinkFields(fieldNames, linkType));
    }

    protected Field[] initLinkFields(String[] fieldNames, String linkType)
    {
        // fieldNames must not be null here; setLinkFieldNames passes null on when neither an array
        // nor a sample link was supplied.
        Field[] fields = new Field[fieldNames.length];
        for(int i = 0; i < fieldNames.length; i++) fields[i] = initLinkField(fieldNames[i], linkType);
        return fields;
    }
    
    protected Field initLinkField(String fieldName, String linkType)
    {
        // Type 0 is kept when there is no sample link, or when the sample value maps to no known
        // type.
        int fieldType = 0;
        
        if(sampleLink != null)
        {
            Object value = sampleLink.get(fieldName);
            fieldType = ((DefaultFieldsMetaModel) getMetaModel()).getDefaultFieldType(
                                                                            value, fieldName);
            // A column stays editable at type 0 only if its sample value is a String; any other
            // untyped value makes the column read-only in the TableForm built by initMultiForm.
            if(fieldType == 0 && !(value instanceof String))
            {
                ((TableForm) getMultiForm(linkType)).setNonEditableField(fieldName);
            }
        }
        
        return new Field(fieldName, fieldType);
    }
    
    public final String[] getLinkTypes()
    {
        return LINK_TYPES;
    }

    public String getRefFieldForLinkType(String linkType)
    {
        // The linkType argument is ignored: every link type uses the same parent-reference field.
        return ID_LINK_PARENT;
    }
    
    public NewData createNewData(String dataType, DataSet currentLinks, 
                                                        Data selectedData, int selectedIndex)
    {
        // With a selected row, the new data is built from that row's values and field-name list.
        if(selectedData != null)
        {
            return new NewData(selectedData.getFields(), NewData.getFieldNamesList(selectedData));
        }
        else if(sampleLink != null)
        {
            // Without a selection, the sample link and the parent-reference field name are the
            // template.
            return new NewData(sampleLink, getRefFieldForLinkType(dataType));
        }
        else
        {
            List fieldNames = ((AbstractFormFieldsModel) getMultiForm(dataType).
                                                            getMetaModel()).getFieldNamesList();
            // Otherwise an all-null value array matches the form's field list; for example, 5
            // fields give an Object[5] of nulls.
            return new NewData(new Object[fieldNames.size()], fieldNames);
        }
    }

    public MultiObjectForm initMultiForm(String linkType)
    {
        // Each link type gets a TableForm whose column labels also go through getUIName, bound to
        // the controller's model for that type.
        return new TableForm(new AbstractFormFieldsModel()
                            {
                                public String getFieldUIName(String fieldName)
                                {
                                    return DefaultLinksDataSwingEditor.this.getUIName(fieldName);
                                }
                            },
                            getLinkController().getModel(linkType));
    }
    
}
