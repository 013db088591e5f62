package mipt.aaf.swing;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

import mipt.aaf.command.Command;
import mipt.gui.GUIResource;
import mipt.gui.controls.ActionStore;
import mipt.gui.controls.ButtonAction;
import mipt.gui.controls.Menu;
import mipt.gui.controls.MenuItem;
import mipt.gui.controls.Tool;

/**
 * <p><b>Description:</b>
 * Use this class to define 'root' control builder of an application view<br>
 */
public abstract class AbstractControlBuilder implements ControlBuilder
{
	public AbstractControlBuilder()
	{
	}
	
	/**
	 * This is a {@link ButtonAction button action} stub. It is used instead of real action, if the action can't be found.
	 */
	public static class ButtonActionStub extends ButtonAction
	{
		public ButtonActionStub() {}
		
		public ButtonActionStub(String text, int mnemonicIndex, Icon icon)
		{ super(text, mnemonicIndex, icon); }
		
		/**
		 * Does nothing
		 * 
		 * @param e unusable event
		 */
		public final void actionPerformed(ActionEvent e) {}
		
		protected ButtonAction createCopy()
		{ return new ButtonActionStub(); }
	}
	
	/**
	 * @param key the action key to create action for
	 * @return disabled {@link ButtonActionStub action}
	 */
	public ButtonAction createActionStub(String key, int mnemonic, boolean hasIcon)
	{
		ButtonAction action = new ButtonActionStub(getString(key), mnemonic, hasIcon? getIcon(key): null);
		// Stubs are always disabled, so a missing action still shows but cannot be triggered.
		action.setEnabled(false);
		// The tooltip comes from the "DisabledAction" resource key.
		action.setShortDescription(getString("DisabledAction"));
		return action;
	}
	/**
	 * Uses the overridable per-key mnemonic and icon defaults.
	 */
	public ButtonAction createActionStub(String key)
	{ return createActionStub(key, getMnemonic(key), hasIcon(key)); }
	
	/**
	 * <p><b>Description:</b>
	 * Handy method that simplifies getting of required {@link ButtonAction button action} to {@link Menu menu} or {@link mipt.gui.controls.Tool tool} adding.
	 * 
	 * @param key the key of the action
	 * @return		{@link ButtonAction button action} loaded from {@link mipt.gui.controls.ActionStore action store} <br>or					<br>
	 * 				action stub (if there are no action in the store corresponding to the key)
	 */
	public final ButtonAction getAction(ActionStore actions, String key)
	{
		// Never returns null: a missing key yields a stub, so the menu or toolbar keeps the entry.
		ButtonAction action = actions.getButtonAction(key);
		if(action == null)
			return createActionStub(key);
		return action;
	}
	
	public String getActionCommand(Command command)
	{ return command.getName(); }
	public int getMnemonic(Command command)
	{ return getMnemonic(command.getName()); }
	/**
	 * Returns 0 by default. Subclasses override it to supply per-key mnemonics.
	 */
	public int getMnemonic(String actionKey)
	{ return 0; }

	public boolean hasIcon(Command command)
	{ return hasIcon(command.getName()); }
	/**
	 * Icons are assumed present by default. Override to return false for keys without one.
	 */
	public boolean hasIcon(String actionKey)
	{ return true; }
	
	protected Menu addMenu(String name)
	{
		Menu menu = createMenu(name);
		// Without a menu bar the menu is still created and returned, just not attached.
		if(getRootView().getMenuBar() != null)
			getRootView().getMenuBar().add(menu);
		
		return menu;
	}
	protected Menu addMenu(String name, Menu menu)
	{
		Menu subMenu = createMenu(name);
		menu.add(subMenu);
		
		return subMenu;
	}
	protected Menu createMenu(String name)
	{
		Menu menu = new Menu(getString(name), getMnemonic(name));
		menu.setName(name);
		
		return menu;
	}
	
	protected MenuItem addItem(String actionKey, ActionStore actions, Menu menu)
	{ return addItem(actionKey, actions.getAction(actionKey), menu); }
	protected MenuItem addItem(Action action, Menu menu)
	{
		MenuItem item = new MenuItem(action);
		menu.add(item);
		
		return item;
	}
	protected MenuItem addItem(String actionKey, Action action, Menu menu)
	{
		MenuItem item = new MenuItem(action);
		menu.add(item);
		
		return item;
	}
	protected javax.swing.JRadioButtonMenuItem addRadioItem(ButtonAction action, boolean isSelectedItem, Menu menu, ButtonGroup group)
	{
		JRadioButtonMenuItem item = new javax.swing.JRadioButtonMenuItem(action);
		item.setSelected(isSelectedItem);
		// Name and action command both come from the action, so the item can be found by that key
		// and reports it in its events.
		String actionKey = action.getActionCommand();
		item.setName(actionKey);
		item.setActionCommand(actionKey);
		menu.add(item);
		// Adding the item to the group makes selection exclusive among the group's items.
		group.add(item);
		
		return item;
	}
	
	protected final Tool addTool(ButtonAction action)
	{ return addTool(action.getActionCommand(), action); }
	protected Tool addTool(String actionKey, Action action)
	{
		Tool tool = new Tool(action);
		// Skipped when the root view has no toolbar, but the tool is returned either way.
		if(getRootView().getToolBar() != null)
			getRootView().getToolBar().add(tool);
		
		return tool;
	}
	
	protected void addToolGlue()
	{
		if(getRootView().getToolBar() != null)
			getRootView().getToolBar().addGlue();
	}
	protected void addToolSeparator()
	{
		if(getRootView().getToolBar() != null)
			getRootView().getToolBar().addSeparator();
	}
	
	//---------------------Resource Management---------------------//
	
	protected abstract GUIResource getResource();
	public String getString(String key)
	{ return getResource().getString(key); }
	public Icon getIcon(String key)
	{ return getResource().getIcon(key); }
	
	//---------------------View Management---------------------//
	
	private SwingApplicationView view;
	
	public void setView(SwingApplicationView view)
	{ this.view = view; }
	public final SwingApplicationView getView() { return view; }
	/**
	 * setView must be called first; with no view this throws NullPointerException.
	 */
	public final RootView getRootView()
	{ return getView().getRootView(); }
}
