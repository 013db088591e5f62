/*
 * Builds a Swing form that edits one data record through a DataEditController, with a button pane
 * added below the fields. The controller is also the form's field model. Each controller used here
 * gets a UIEditorController installed as its changed policy, and that UIEditorController owns the
 * button pane. The inner Delegate hands the controller's view callbacks back to this creator.
 * Model data is wrapped in a DataWrapper and given to the controller only when the controller
 * holds no data yet. When okOnAction is on, an action in a field presses the OK button.
 */
package mipt.aaf.edit.swing.data;

import java.awt.Component;
import java.util.ResourceBundle;

import mipt.aaf.edit.ChangedPolicy;
import mipt.aaf.edit.data.AbstractDataEditDelegate;
import mipt.aaf.edit.data.DataEditController;
import mipt.aaf.edit.data.DataEditDelegate;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.Form;
import mipt.aaf.edit.swing.UIEditorController;
import mipt.aaf.edit.swing.form.SwingFieldEditor;
import mipt.aaf.edit.swing.form.SwingForm;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.impl.DefaultDataWrapper;
import mipt.gui.CheckingTextField;
import mipt.gui.ComponentOwner;
import mipt.gui.EditorButtonPane;

/**
 * Initializes a panel which has editing fields for all data set fields (if it possible)
 *
 */
public class DataEditFormCreator extends DataFormCreator
{
	/**
	 * View delegate for the controller built in initFieldModel. Every method forwards to the
	 * enclosing creator, so one delegate serves exactly one creator.
	 */
	public class Delegate extends AbstractDataEditDelegate implements ComponentOwner
	{		
		public void initView()
		{
			DataEditFormCreator.this.initView();
		}

		public void updateView(DataWrapper data)
		{
			// The data argument is ignored; field values are read again from the field model.
			DataEditFormCreator.this.updateFieldValues();
		}
		
		protected DataEditController initController()
		{
			// Returns the creator's existing controller instead of building a new one, so the
			// delegate and the creator share a single controller.
			return DataEditFormCreator.this.getController();
		}

		public Component getComponent() 
		{
			return DataEditFormCreator.this.getComponent();
		}
	}
	
	private boolean okOnAction = false;
	
	public DataEditFormCreator(ResourceBundle b)
	{
		super(b);
	}
	
	public DataEditFormCreator(ResourceBundle b, DataEditController model)
	{
		super(b);
		setController(model);
	}
	
	/**
	 * The model data is set before initView, so the fields are built from this record.
	 */
	public DataEditFormCreator(ResourceBundle b, Data data)
	{
		this(b);
		setModelData(data);//keep in mind that there is no really ModelData object
		initView();
	}
	
	public void setModelData(Data data)
	{
		super.setModelData(data);//keep in mind that there is no really ModelData object
		DataEditController model = getController();
		// If the controller already holds data, that data is kept; only the first record given is
		// wrapped and handed to the controller.
		if (model.getData() != null)
			return;
		
		DataWrapper d = createDataWrapper(data);
		model.setData(d);
	}
	
	public static DataWrapper createDataWrapper(Data data)
	{
		if (data instanceof DataWrapper)
			return (DataWrapper)data;
		
		// Data that is not already a wrapper must implement MutableComparableData, or this cast
		// throws ClassCastException.
		return new DefaultDataWrapper((MutableComparableData)data);
	}
	
	public void setController(DataEditController controller)
	{
		if (controller == null)
			return;
		
		// getButtonPane casts the changed policy to UIEditorController, so one is installed here
		// unless it is already present.
		if (!(controller.getChanged() instanceof UIEditorController))
			installUIController(controller);
		
		setFieldModel(controller);
		
		if (controller.getData() != null)
		{
			// The controller already has this data, so setModelData only stores it in the creator
			// and then returns early.
			setModelData(controller.getData());
			updateFieldValues();
		}
	}
	
	protected FieldModel initFieldModel()
	{
		DataEditController controller = new DataEditController(new Delegate());
		installUIController(controller);
		return controller;
	}
	
	protected ChangedPolicy installUIController(DataEditController controller)
	{
		UIEditorController ui = new UIEditorController(controller, initButtonPane());
		controller.setChanged(ui);
		return ui;
	}
	
	protected EditorButtonPane initButtonPane()
	{
		return new EditorButtonPane(3);
	}
	
	public final DataEditController getController()
	{
		return (DataEditController)getFieldModel();
	}
	
	public final DataEditDelegate getDelegate()
	{
		return (DataEditDelegate)getController().getViewDelegate();
	}
	
	public final EditorButtonPane getButtonPane()
	{
		// getController would throw ClassCastException for any other field model, so this returns
		// null instead.
		if (!(getFieldModel() instanceof DataEditController))
			return null;
        
        return ((UIEditorController)getController().getChanged()).getButtonPane();
	}
	
	protected void addExtraComponent()
	{
		EditorButtonPane pane = getButtonPane();
		if (pane == null)
			return;
		
		// The row index equals the field count, which is one past the last field index, so the
		// buttons sit below every field.
		getRootComponent().add(pane, initPanelConstraints(getFieldCount(), "buttons"));
	}
	
	protected Form initForm()
	{
		Form form = new SwingForm(getFieldModel(), getFieldCount())
		{
			public void fieldActionPerformed(Field field)
			{
				 if (isOkOnAction())
					 fireOkOnAction(field);
			}
		};
		
		return form;
	}
	
	protected void fireOkOnAction(Field field)
	{
		EditorButtonPane pane = getButtonPane();
		if (pane == null)
			return;
		
		// Simulates a press of the pane's OK button.
		pane.fireActionPerformed("OK");
	}
	
	public final boolean isOkOnAction()
	{
		return okOnAction;
	}
	
	public void setOkOnAction(boolean okOnAction)
	{
		this.okOnAction = okOnAction;
		// When OK fires on action, checking text fields also fire focus on action.
		setValueToModelOnAction(okOnAction);
	}
	
	public void setValueToModelOnAction(boolean fireFocus)
	{
		String[] names = getForm().getFieldNames();
		for (int i = 0; i < names.length; i++)
		{
			SwingFieldEditor editor = (SwingFieldEditor)getForm().getFieldEditor(names[i]);
			// Only CheckingTextField editors are changed. The cast assumes every field editor is a
			// SwingFieldEditor.
			if (editor.getComponent() instanceof CheckingTextField)
				((CheckingTextField)editor.getComponent()).setFireFocusOnAction(fireFocus);
		}
	}
}
