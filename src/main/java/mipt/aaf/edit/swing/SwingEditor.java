/*
 * Builds a Swing form whose fields come from a lazily created meta model. initSwingView walks the
 * field indices and asks the meta model for each name and type. It wraps each pair in a Field with
 * no real editor and hands it to the inherited initView, then adds the button pane. Index-based
 * field lookups map an index to a name through the meta model and then fetch that name from the
 * form.
 */
package mipt.aaf.edit.swing;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FormFieldsModel;

public abstract class SwingEditor extends AbstractSwingEditor
{
	private FieldsMetaModel metaModel = null;
	protected FormFieldsModel initFormModel()
	{
		return null;
	}
	
	public final FieldsMetaModel getMetaModel()
	{
		// The subclass creates the meta model on first access. setMetaModel can replace it, and
		// setting null makes the next call rebuild it.
		if (metaModel == null)
			metaModel = initMetaModel();
		return metaModel;		
	}
	protected abstract FieldsMetaModel initMetaModel();
	public void setMetaModel(FieldsMetaModel metaModel)
	{
		this.metaModel = metaModel;
	}
	
	public List getFieldNamesList()
	{
		// The meta model must be a DefaultFieldsMetaModel; any other implementation makes this
		// cast throw ClassCastException.
		return Arrays.asList(((DefaultFieldsMetaModel)getMetaModel()).getFieldNames());
	}
	
	public int getFieldCount()
	{
		return getMetaModel().getFieldCount();
	}
	public Field getField(int index)
	{
		return getForm().getField(getMetaModel().getFieldName(index));
	}

	protected Component initNameComponent(String fieldName)
	{
		return new JLabel(getMetaModel().getFieldUIName(fieldName));
	}

	protected void initSwingView()
	{
		for (int i = 0; i < getFieldCount(); i++)
			initView(i, getMetaModel().getFieldName(i));
		addButtonPane();		
	}

	protected JComponent initView(int index, String fieldName)
	{
		return initView(index, initEditorField(null, fieldName, getMetaModel().getFieldType(fieldName))); 
	}

	protected Field initEditorField(Object realEditor, String fieldName, int fieldType)
	{
		return new Field(fieldName, fieldType, realEditor); 
	}

}
