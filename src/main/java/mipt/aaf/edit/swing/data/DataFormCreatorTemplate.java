/*
 * Package-private subclass of DataFormCreator in which every override only calls the superclass
 * method, so it behaves exactly like its parent. It gathers in one place the hooks a subclass can
 * override: editor creation, child forms, panel layout and borders.
 */
package mipt.aaf.edit.swing.data;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.data.Data;

class DataFormCreatorTemplate extends DataFormCreator
{
	public DataFormCreatorTemplate(Data d, ResourceBundle b)
	{
		super(d, b);
	}
	
	public DataFormCreatorTemplate(ResourceBundle b)
	{
		super(b);
	}
	
	protected FieldEditor initFieldEditor(Field field)
	{
		return super.initFieldEditor(field);
	}
	
	/**
	 * Override this to choose another creator class for nested Data fields.
	 */
	protected FormCreator initChildCreator(Data data, Field field)
	{
		return super.initChildCreator(data, field);
	}
	
	protected Component initEditor(Field field)
	{
		return super.initEditor(field);
	}	
	
	protected Object initEditorComponent(String name, int type)	
	{		
		return super.initEditorComponent(name, type);
	}
	
	protected JComponent initChildView(int index, Field field, Data data)
	{
		return super.initChildView(index, field, data);
	}
	
	protected int getMaximumHeightComponentIndex()
	{
		return super.getMaximumHeightComponentIndex();
	}

	protected Rectangle getPanelBounds(int fieldIndex)
	{
		return super.getPanelBounds(fieldIndex);
	}

	protected int getPanelIndex(int fieldIndex)
	{
		return super.getPanelIndex(fieldIndex);
	}

	/**
	 * This method chooses between a child form and a plain field view; override it to change that
	 * choice.
	 */
	protected JComponent initView(int index, Field field)
	{
		return super.initView(index, field);
	}
	
	public void setBorderTo(JComponent component, String name)
	{
		super.setBorderTo(component, name);	
	}
}
