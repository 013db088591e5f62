package mipt.aaf.edit.swing;

import javax.swing.JComponent;
import javax.swing.JTable;

import mipt.aaf.edit.form.mo.MultiObjectForm;
import mipt.aaf.edit.swing.form.MultiForms;
import mipt.aaf.edit.swing.form.TableForm;

/** A <code>SwingEditor</code> controlling fields editing
	* of at least one object of the edited type. */
public abstract class MultiFormSwingEditor extends SwingEditor implements MultiForms.Parent {
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Managed properties and init methods:
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	/** manages multiple sub-forms */
	private MultiForms multiForms;
	/** returns the multi-form manager */
	public final MultiForms getMultiForms() {
		// Created on first use rather than in the constructor, so initMultiForms can rely on
		// subclass state.
		if(multiForms == null)
			multiForms = initMultiForms();
		return multiForms;
	}
	/** initializes the multi-form manager */
	protected abstract MultiForms initMultiForms();
	/** sets the multi-form manager */
	public void setMultiForms(MultiForms multiForms) {
		this.multiForms = multiForms;
	}

	//------------------------------------------------------------
	public void initView() {
		// The superclass view is built first, then the multi-form views are added.
		super.initView();
		getMultiForms().initView();
	}
	
	//------------------------------------------------------------
	public void initActionListening(String action) {
		// Listening is delegated entirely to the multi-form manager.
		getMultiForms().initActionListening(action);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Multiple tables and their forms:
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	public final MultiObjectForm getMultiForm(String tableFieldName) {
		return getMultiForms().getMultiForm(tableFieldName);
	}
	
	//--------------------------------------------------------------------------------------------------
	/** returns a <code>TableForm</code> with a table that is
		* being added for the array object with <code>tableFieldName</code> */
	public abstract MultiObjectForm initMultiForm(String tableFieldName);
	
	//--------------------------------------------------------------------------------------------------
	public JTable getTable(String tableFieldName) {
		// Works only when the form for that name is a TableForm; any other form makes the cast
		// throw.
		return ((TableForm) getMultiForm(tableFieldName)).getTable();
	}
	//-----------------------------------------------------------------------------------------
	public void addMultiViews(JComponent tableView) {
		// The multi views are placed at index getFieldCount().
		getRootComponent().add(tableView,
									initPanelConstraints(getMultiViewsIndex(), null));
	}
	//-----------------------------------------------------------------------------------------
	/** return the field panel's index+1 */
	protected int getButtonPaneIndex() {
		// One past the multi-view index: with 3 fields the views are at 3 and the buttons at 4.
		return getFieldCount() + 1;
	}
	//-----------------------------------------------------------------------------------------
	/** return the field panel's index */
	protected int getMaximumHeightComponentIndex() {
		// Makes the multi-view row the one meant to take the spare vertical space.
		return getMultiViewsIndex();
	}
	//-----------------------------------------------------------------------------------------
	/** return the field panel's index */
	protected int getMultiViewsIndex() {
		return getFieldCount();
	}
	//-----------------------------------------------------------------------------------------

}
