/*
 * Lazily builds and caches a fields meta-model and a matching array of Field objects: subclasses
 * supply the field names and a type per field. Two dirty flags force rebuilding on the next
 * access, and the class also keeps three lazily created lists of necessary or excluded names and
 * keywords.
 */
package mipt.aaf.edit.swing.form;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.DefaultFieldsMetaModel;
import mipt.aaf.edit.swing.FieldsMetaModel;

/**
 * Abstract class to create Fields from some data source.
 */
public abstract class FieldsCreator
{
    protected Field fields[] = null;
    protected ResourceBundle bundle = null;
    protected FieldsMetaModel metaModel = null;
    
    /**
     * Both flags start true so the first getMetaModel and getFields calls build their values;
     * setting only isChangedForMetaModel rebuilds the model but leaves the cached fields until
     * isChangedForFields is set too.
     */
    protected boolean isChangedForMetaModel = true;
    protected boolean isChangedForFields = true;
    
    public FieldsCreator(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }
    
    /**
     * Returns cached Field instances; they are created anew on the first call
     * and whenever isChangedForFields is true.
     */
    public final Field[] getFields()
    {
        if(fields == null || isChangedForFields)
        {
            fields = createFields();
            isChangedForFields = false;
        }
        return fields;
    }
    
    protected Field[] createFields()
    {
        // Calling getMetaModel here also makes sure metaModel is set before createField reads it.
        int n = getMetaModel().getFieldCount();
        Field[] fields = new Field[n];
        for(int i = 0; i < n; i++)
            fields[i] = createField(i);
        return fields;
    }
    protected Field createField(int index)
    {
        // Reads the metaModel field directly, so calling this before any getMetaModel call fails
        // on a null model.
        String fieldName = metaModel.getFieldName(index);
        return new Field(fieldName, getFieldType(index, fieldName));
    }
    
    protected abstract int getFieldType(int index, String fieldName);

    public final FieldsMetaModel getMetaModel()
    {
        if(metaModel == null || isChangedForMetaModel)
        {
            metaModel = initMetaModel();
            isChangedForMetaModel = false;
        }
        return metaModel;
    }
    
    protected FieldsMetaModel initMetaModel()
    {
        // The names from initFieldNames are combined with the bundle given to the constructor, and
        // the bundle may be null.
        return new DefaultFieldsMetaModel(initFieldNames(), bundle);
        
    }
    
    protected abstract String[] initFieldNames();
    
    private List listOfNecessaryFieldNames = null;
    private List listOfNotNecessaryFieldNames = null;
    private List listOfNotNecessaryKeyWords = null;

    public void setListOfNotNecessaryFieldNames(List list)
    {
        // Passing null is allowed: the matching getter then replaces it with a fresh empty
        // LinkedList, and the add methods go through the getters.
        listOfNotNecessaryFieldNames = list;
    }
    /**
     * Returns not null list.
     */
    public List getListOfNotNecessaryFieldNames()
    {
        if (listOfNotNecessaryFieldNames == null)
            listOfNotNecessaryFieldNames = new LinkedList();
        return listOfNotNecessaryFieldNames;
    }

    public void setListOfNotNecessaryKeyWords(List list)
    {
        listOfNotNecessaryKeyWords = list;
    }
    /**
     * Returns not null list.
     */
    public List getListOfNotNecessaryKeyWords()
    {
        if (listOfNotNecessaryKeyWords == null)
            listOfNotNecessaryKeyWords = new LinkedList();
        return listOfNotNecessaryKeyWords;
    }

    public void setListOfNecessaryFieldNames(List list)
    {
        listOfNecessaryFieldNames = list;
    }
    /**
     * Returns not null list.
     */
    public List getListOfNecessaryFieldNames()
    {
        if (listOfNecessaryFieldNames == null)
            listOfNecessaryFieldNames = new LinkedList();
        return listOfNecessaryFieldNames;
    }

    public void addNotNecessaryKeyWord(String keyWord)
    {
        // Entries are appended without a duplicate check, so the same keyword can appear more than
        // once.
        getListOfNotNecessaryKeyWords().add(keyWord);
    }
    public void addNotNecessaryFieldName(String fieldName)
    {
        getListOfNotNecessaryFieldNames().add(fieldName);
    }
    public void addNecessaryFieldName(String fieldName)
    {
        getListOfNecessaryFieldNames().add(fieldName);
    }
}
