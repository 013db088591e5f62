/*
 * Abstract Swing editor that edits a data record through a lazily created DataEditController and
 * registers itself as that controller's delegate. The same controller serves as field model,
 * editor and data editor. A lazily created DataUpdater refreshes the view and prepares each field
 * before its editor is built. The UI controller made by the superclass is installed as the
 * controller's changed policy.
 */
package mipt.aaf.edit.swing.data;

import java.awt.Component;

import mipt.aaf.edit.AbstractEditor;
import mipt.aaf.edit.data.DataEditController;
import mipt.aaf.edit.data.DataEditor;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.data.DataUpdater;
import mipt.aaf.edit.swing.SwingEditor;
import mipt.aaf.edit.swing.UIEditorController;
import mipt.data.DataWrapper;
import mipt.data.MutableData;

public abstract class DataSwingEditor extends SwingEditor implements UIDataEditDelegate, DataUpdater.Parent
{
	protected DataEditController controller;

	protected DataUpdater dataUpdater;

	public DataUpdater getDataUpdater()
	{
		// The updater is created on first use, so a subclass can supply its own through
		// initDataUpdater.
		if (dataUpdater == null)
			dataUpdater = initDataUpdater();
		
		return dataUpdater;
	}
	
	protected DataUpdater initDataUpdater()
	{
		return new DataUpdater(this);
	}
	
	protected UIEditorController initUIController()
	{
		UIEditorController uiCon = super.initUIController();		
		getController().setChanged(uiCon);

        return uiCon;
	}
	
	public final DataEditController getController()
	{
		if (controller == null)
		{
			controller = initController();
			// The delegate is set only on this lazy path.
			controller.setDelegate(this);
		}
		
		return controller;
	}
	
	protected DataEditController initController()
	{
		return new DataEditController();
	}
	
	public void setController(DataEditController controller)
	{
		// A controller supplied here is stored as is, and its delegate is not set to this editor.
		this.controller = controller;
	}
	
	public final DataEditor getDataEditor()
	{
		return getController();
	}	
	
	public AbstractEditor getEditor()
	{
		return getController();
	}
	
	protected final DataWrapper getData()
	{
		return getController().getData();
	}
	
	protected final MutableData getCurrent()
	{
		return getController().getCurrent();
	}
	
	public FieldModel getFieldModel()
	{
		return getController();
	}
	
	public void updateView(DataWrapper data)
	{
		getDataUpdater().updateView(data);
	}	
	
	protected Component initEditor(Field field)
	{
		// The data updater prepares the field before the superclass builds its editor component.
		getDataUpdater().updateField(field);
		return super.initEditor(field);		
	}	
}
