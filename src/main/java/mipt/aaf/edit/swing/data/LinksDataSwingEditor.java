/*
 * Edits a data in a Swing form, with one multi-object form per link type. A controller is created
 * lazily and set up with this editor as its delegate. It then serves as the editor, the data
 * editor and the field model. A data updater, also created on first use, refreshes each field
 * before its component is built, and refreshes the whole view.
 */
package mipt.aaf.edit.swing.data;

import java.awt.Component;

import mipt.aaf.edit.AbstractEditor;
import mipt.aaf.edit.data.DataEditController;
import mipt.aaf.edit.data.DataEditor;
import mipt.aaf.edit.data.link.LinkDataEditController;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.data.DataUpdater;
import mipt.aaf.edit.swing.MultiFormSwingEditor;
import mipt.aaf.edit.swing.UIEditorController;
import mipt.aaf.edit.swing.form.MultiForms;
import mipt.data.DataWrapper;

/**
 * Swing editor of a data and of its links: the data's fields in a form,
 * the links of each type in a multi-object form (see {@link LinksForms}).
 */
public abstract class LinksDataSwingEditor extends MultiFormSwingEditor
	implements LinksForms.Parent, UIDataEditDelegate, DataUpdater.Parent
{
	/**
	 * Created only in getController(), so subclasses should override initController() rather than
	 * assign this field.
	 */
	protected DataEditController controller;

	protected DataUpdater dataUpdater;

	public DataUpdater getDataUpdater()
	{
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
		// Hands the newly built UI controller to the data controller through setChanged().
		getController().setChanged(uiCon);
		return uiCon;
	}

	public final DataEditController getController()
	{
		if (controller == null)
		{
			controller = initController();
			// The delegate is set once, right after creation, so every getter below returns a
			// controller already wired to this editor.
			controller.setDelegate(this);
		}
		return controller;
	}

	protected DataEditController initController()
	{
		return new LinkDataEditController(this);
	}

	public final LinkDataEditController getLinkController()
	{
		// Throws ClassCastException if an overriding initController() returns another controller
		// class.
		return (LinkDataEditController) getController();
	}

	public final DataEditor getDataEditor()
	{
		return getController();
	}

	public AbstractEditor getEditor()
	{
		return getController();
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
		// The updater sets the field before the superclass builds its component.
		getDataUpdater().updateField(field);
		return super.initEditor(field);
	}

	protected MultiForms initMultiForms()
	{
		return new LinksForms(this);
	}

	/** The link types are the names of the multi-object forms */
	public String[] getFormNames()
	{
		return getLinkTypes();
	}

	public void updateLinksView()
	{
		((LinksForms) getMultiForms()).updateLinksView();
	}

	/** No data set fields are edited here */
	public String getTypeOfDataSetField(String dataSetField)
	{
		return null;
	}
}
