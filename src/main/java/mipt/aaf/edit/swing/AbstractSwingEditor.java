/*
 * Builds a Swing editing panel laid out with GridBagLayout, one row per field and then a button
 * pane row. Each row is a sub-panel holding a name label in column 0 and an editor component in
 * column 1. The root panel, UI controller, form and form fields model are created lazily by final
 * getters from overridable init methods, and each can be replaced through its setter before first
 * use. initView drives construction: for each field index, initView(int, Field) creates or reuses
 * the field's real editor, registers a new FieldEditor with the form and adds the editor and
 * label, and then addButtonPane places the button pane. Vertical stretch goes only to the row
 * whose grid y equals getMaximumHeightComponentIndex; that is -1 here, so no field row stretches
 * and the button pane takes the slack.
 */
package mipt.aaf.edit.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import mipt.aaf.edit.UIEditDelegate;
import mipt.aaf.edit.form.AbstractForm;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldListener;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.Form;
import mipt.aaf.edit.form.FormFieldsModel;
import mipt.aaf.edit.swing.form.FieldComponentCreator;
import mipt.aaf.edit.swing.form.SwingForm;
import mipt.gui.ComponentOwner;
import mipt.gui.EditorButtonPane;

/** Abstract <code>Swing</code> editor connecting a <i>presentation</i> (or user interface)
	* with a <i>form</i> and the edited <i>object</i>.
	* Includes the most important types, inner classes, fields and methods. */
public abstract class AbstractSwingEditor implements UIEditDelegate, ComponentOwner {
	///////////////////////////////////////////////
	// ComponentOwner methods:
	///////////////////////////////////////////////
	
	public Component getComponent() {
		// Returns the lazily created root panel, so a call made before initView yields a panel
		// with no rows yet.
		return getRootComponent();
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Managed properties and init methods:
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////
	// Presentation of fields:
	///////////////////////////////////////////////
	
	/** Root panel for fields presentation and editing. */
	protected JPanel rootComponent;
	/** Returns the root component. */
	public final JPanel getRootComponent() {
		// Created on first use; the constraints built by initPanel and addButtonPane are
		// GridBagConstraints and assume this GridBagLayout.
		if(rootComponent == null)
			rootComponent = initRootComponent();
		return rootComponent;
	}
	/** The root panel can be initialized differently in subclasses. */
	protected JPanel initRootComponent() {
		return new JPanel(new GridBagLayout());
	}

	///////////////////////////////////////////////
	// UIController:
	///////////////////////////////////////////////
	
	private UIEditorController uiController;
	
	/**
	 * Created on first request, so setUIController takes effect for the view only if called before
	 * then.
	 */
	public final UIEditorController getUIController() {
		if(uiController == null)
			uiController = initUIController();
		return uiController;
	}
	/** can be overriden in subclasses */
	protected UIEditorController initUIController() {
		return new UIEditorController(getEditor());
	}

	public void setUIController(UIEditorController uiController) {
		this.uiController = uiController;
	}
	
	/** returns the button pane */
	public final EditorButtonPane getButtonPane() {
		// The button pane belongs to the UI controller, so replacing the controller changes which
		// pane addButtonPane adds.
		return getUIController().getButtonPane();
	}

	//---------------------------------------------------------
	// Fields screen and control (preparation for looking):
	//---------------------------------------------------------
	
	private Form form;
	/** returns the form that manages presentations of fields */
	public final Form getForm() {
		if(form == null)
			form = initForm();
		return form;
	}
	/** initializes the form that manages presentation of fields */
	protected Form initForm() {
		// The default form is a SwingForm sized by getFieldCount, which reads the form fields
		// model, so that model must be available here; getComponentCreator casts the form to
		// SwingForm and the field editor helpers cast it to AbstractForm, so a form given to
		// setForm must fit those casts.
		return new SwingForm(getFieldModel(), getFieldCount());
	}
	//--------------------------------------------------------------------------------------------------
	public void setForm(Form form) {
		this.form = form;
	}

	///////////////////////////////////////////////
	// Fields model
	///////////////////////////////////////////////

	/** Returns the field model. */
	public abstract FieldModel getFieldModel();

	private FormFieldsModel formModel;
	
	/** Returns the fields model that manages fields metadata. */
	public final FormFieldsModel getFormModel() {
		// Created on first use; every field count, field lookup and UI name in this class goes
		// through this model.
		if(formModel == null)
			formModel = initFormModel();
		return formModel;
	}
	
	protected abstract FormFieldsModel initFormModel();
	
	//--------------------------------------------------------------------------------------------------
	public void setFormModel(FormFieldsModel metaModel) {
		this.formModel = metaModel;
	}

	public int getFieldCount() {
		return getFormModel().getFieldCount();
	}
	/** Returns the field by index number. */
	public Field getField(int fieldIndex) {
		return getFormModel().getField(fieldIndex);
	}

	/** Returns the field's name list. */
	public List getFieldNamesList() {
		// Names are collected in index order; a model with no fields gives an empty list.
		int n = getFieldCount();
		List list = new ArrayList(n);
		for(int i=0; i<n; i++)
			list.add(getField(i).getName());
		return list;
	}

	///////////////////////////////////////////////////////////
	// Adding components (should be overriden in subclasses):
	///////////////////////////////////////////////////////////
	
	protected JComponent initPanel(int fieldIndex, String filedName) {
		// Each field gets its own GridBagLayout sub-panel, placed in the root at the row chosen by
		// initPanelConstraints.
		JPanel panel = new JPanel(new GridBagLayout());
		getRootComponent().add(panel,
									initPanelConstraints(fieldIndex, filedName));
		return panel;
	}

	protected Rectangle getPanelBounds(int fieldIndex) {
		// One cell wide and tall in column 0; the row is getPanelIndex, which here is the field
		// index itself, so field 2 sits in grid row 2.
		return new Rectangle(0, getPanelIndex(fieldIndex), 1, 1);
	}

	protected int getPanelIndex(int fieldIndex) {
		return fieldIndex;
	}

	protected GridBagConstraints initPanelConstraints(int fieldIndex, String fieldName) {
		GridBagConstraints con = new GridBagConstraints();
		Rectangle b = getPanelBounds(fieldIndex);
		con.gridx = b.x; con.gridy = b.y; con.gridwidth = b.width; con.gridheight = b.height;
		con.fill = GridBagConstraints.BOTH;
		con.weightx = 1.0;
		// Each row fills both ways with horizontal weight 1, but only the row whose gridy equals
		// getMaximumHeightComponentIndex gets vertical weight 1; with the base value -1 no row
		// matches.
		con.weighty = getMaximumHeightComponentIndex() == con.gridy ? 1.0 : 0.0;
		return con;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// View creation (Swing-specific):
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////
	// Editors:
	///////////////////////////////////////////////
	
	protected Component initEditor(Field field)	{
		// if editor is already initialized:
		Object realEditor = field.getRealEditor();
		// A real editor already stored on the field is reused, so its component is created once
		// per Field and chosen by the field's type.
		if (realEditor == null)	{
			realEditor = initEditorComponent(field.getName(), field.getType());
			field.setRealEditor(realEditor);
		}
		FieldEditor fieldEditor = initFieldEditor(field);
		// A new FieldEditor is built and registered with the form for this field on every call,
		// even when the real editor was reused.
		getForm().setFieldWithEditor(field, fieldEditor);
		return initEditorTopComponent(field, fieldEditor);
	}

	/** Returns target of {@link #initEditor(Field)}: the <code>AWT</code> or <code>Swing</code> component
		* on the screen of the given field. */
	protected Component initEditorTopComponent(Field field, FieldEditor fieldEditor) {
		Object realEditor = field.getRealEditor();
		// A DefaultCellEditor is not itself a Component, so its wrapped component is placed on
		// screen; any other real editor is cast and must be a Component.
		if(realEditor instanceof DefaultCellEditor)
			return ((DefaultCellEditor) realEditor).getComponent();
		else return (Component) realEditor;
	}

	public FieldComponentCreator getComponentCreator() {
		return ((SwingForm) getForm()).getComponentCreator();
	}
	
	protected Object initEditorComponent(String name, int fieldType) {
		// Type 5, marked as a file name, gets a text field plus button panel; every other type is
		// passed to the form's component creator.
		switch(fieldType) {
			case 5: // file name
				return initChoosableTextPanel(name, fieldType);
		}
		return getComponentCreator().initEditorComponent(name, fieldType);
	}

	/** Creates a panel with text field and button
		* for editing fields with two parts: text and service (browse). */
	protected JPanel initChoosableTextPanel(String name, int fieldType) {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints con = initEditorConstraints(-1, null);
		
		// The text field keeps the column-1 constraints from initEditorConstraints (ipadx 30,
		// horizontal weight 1, fill both) but is moved to column 0, so it takes the extra width.
		con.gridx = 0;
		panel.add(new JTextField(), con);
		
		updateEditorNameConstraints(con, -1, null);

		con.gridx = 1;
		panel.add(new JButton(getChooseButtonLabel(name, fieldType)));
		return panel;
	}
	
	protected String getChooseButtonLabel(String name, int fieldType) {
		// Type 5 gets "Browse..." and every other type "Choose..."; in this class it is called
		// only with type 5.
		return fieldType == 5 ? "Browse..." : "Choose...";
	}

	///////////////////////////////////////////////
	// Field Editors:
	///////////////////////////////////////////////

	protected FieldEditor initFieldEditor(Field field) {
		// Field editor creation here and listener access below are delegated to the form, and all
		// of them require it to be an AbstractForm.
		return ((AbstractForm) getForm()).initFieldEditor(field);
	}
	
	protected final void setFieldListener(String fieldName, FieldListener listener) {
		((AbstractForm) getForm()).setFieldListener(fieldName, listener);
	}
	
	protected final FieldListener getFieldListener(String fieldName) {
		return ((AbstractForm) getForm()).getFieldListener(fieldName);
	}

	///////////////////////////////////////////////
	// Field names:
	///////////////////////////////////////////////

	protected Component initNameComponent(String name) {
		// The label text is the display name that the form fields model maps from the field name.
		return new JLabel(getFormModel().getFieldUIName(name));
	}

	///////////////////////////////////////////////
	// Adding components (Swing-specific):
	///////////////////////////////////////////////
	
	protected JComponent initView(int index, Field field) {
		// The row panel is added to the root first, then the editor in column 1, then the label in
		// column 0. The same constraints object is mutated between the two adds, which works
		// because GridBagLayout stores a copy of the constraints for each added component.
		JComponent panel = initPanel(index, field.getName());
		//-----------------------------------------------------------------------------------------
		GridBagConstraints con = initEditorConstraints(index, field.getName());
		panel.add(initEditor(field), con);
		//-----------------------------------------------------------------------------------------
		con = updateEditorNameConstraints(con, index, field.getName());
		panel.add(initNameComponent(field.getName()), con);
		//-----------------------------------------------------------------------------------------
		return panel;
	}

	///////////////////////////////////////////////////////////
	// Editor constraints:
	///////////////////////////////////////////////////////////

	protected GridBagConstraints initEditorConstraints(int index, String name) {
		// Editor cell: column 1, row 0 of the row panel, 4-pixel insets, 30 extra pixels of width,
		// horizontal weight 1, filling both ways.
		GridBagConstraints con = new GridBagConstraints();
		con.insets = new Insets(4, 4, 4, 4);
		con.gridy = 0; con.gridx = 1;
		con.ipadx = 30;
		con.weightx = 1.0;
		con.fill = GridBagConstraints.BOTH;
		return con;
	}

	protected GridBagConstraints updateEditorNameConstraints(GridBagConstraints con, int index, String name) {
		// Turns editor constraints into label constraints in place: column 0, no padding or
		// weight, left-aligned; insets, row and fill carry over.
		con.gridx = 0;
		con.ipadx = 0;
		con.weightx = 0.0;
		con.anchor = GridBagConstraints.WEST;
		return con;
	}

	///////////////////////////////////////////////
	// Button Panel:
	///////////////////////////////////////////////

	protected void addButtonPane() {
		GridBagConstraints con = new GridBagConstraints();
		Rectangle b = getButtonPaneBounds();
		con.gridx = b.x; con.gridy = b.y; con.gridwidth = b.width; con.gridheight = b.height;
		con.fill = GridBagConstraints.NONE;
		// In column 0 the pane sits at the lower right and takes vertical weight only when no row
		// claims it (index below 0), which pushes it to the bottom; in any other column it anchors
		// at the top right.
		if(b.x == 0) {
			con.anchor = GridBagConstraints.SOUTHEAST;
			con.weighty = getMaximumHeightComponentIndex() < 0 ? 1.0 : 0.0;
		} else
			con.anchor = GridBagConstraints.NORTHEAST;
		getRootComponent().add(getButtonPane(),
					con);
	}
	
	protected Rectangle getButtonPaneBounds() {
		// The row after the last field: with 3 fields, rows 0 to 2 hold the fields and the pane
		// goes into row 3.
		return new Rectangle(0, getButtonPaneIndex(), 1, 1);
	}
	
	protected int getButtonPaneIndex() {
		return getFieldCount();
	}
	
	protected int getMaximumHeightComponentIndex() {
		// -1 matches no grid row, so no field row stretches vertically.
		return -1;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// View initialization:
	/////////////////////////////////////////////////////////////////////////////////////////////////

	public void initView() {
		initSwingView();
	}

	/** Initializes <code>Swing</code> view. */
	protected void initSwingView() {
		// Rows are built in index order with the field count read on every pass, and the button
		// pane is added only after all of them.
		for(int i = 0; i <getFieldCount(); i++)	{
			initView(i, getField(i));
		}
		addButtonPane();
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Listening:
	/////////////////////////////////////////////////////////////////////////////////////////////////

	public void initActionListening(String id) {
	}

}
