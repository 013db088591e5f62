/*
 * Builds a lab's menus and tool bar from its action store. Each build method fetches actions by
 * command key and adds them as menu items, most also as tool buttons. buildControls fixes the menu
 * order and places the tool bar separators between groups. Key names must match those of the
 * commands the application builder creates.
 */
package mipt.crec.lab.gui.startup.aaf;

import java.awt.event.KeyEvent;

import mipt.aaf.swing.DefaultControlBuilder;
import mipt.gui.GUIResource;
import mipt.gui.controls.ActionStore;
import mipt.gui.controls.ButtonAction;
import mipt.gui.controls.Menu;

/** Menus and tool bar of a lab: File (open, save as, exit), Compute, Options and Help. */
public class LabControlBuilder extends DefaultControlBuilder
{
	public LabControlBuilder(GUIResource resource)
	{
		super(resource);
	}

	public void buildControls(ActionStore actions)
	{
		buildFile(actions, addMenu("File"));
		// Separators split the tool bar into file, compute/options and help groups.
		addToolSeparator();
		buildCompute(actions, addMenu("Compute"));
		buildOptions(actions, addMenu("Options"));
		addToolSeparator();
		buildHelp(actions, addMenu("?"));
		// Glue fills the rest of the tool bar after the last tool.
		addToolGlue();
	}

	protected Menu buildFile(ActionStore actions, Menu menu)
	{
		ButtonAction action = actions.getButtonAction("Open_");
		action.setAccelerator(KeyEvent.VK_O);
		addItem(action, menu);
		addTool(action);

		action = actions.getButtonAction("SaveAs_");
		action.setAccelerator(KeyEvent.VK_S);
		addItem(action, menu);
		addTool(action);

		buildFileExit(actions, menu);
		return menu;
	}

	protected Menu buildCompute(ActionStore actions, Menu menu)
	{
		// Start, pause and stop appear both in the menu and on the tool bar, in this order.
		String[] keys = {"StartComputation", "PauseComputation", "StopComputation"};
		for (int i = 0; i < keys.length; i++)
		{
			ButtonAction action = actions.getButtonAction(keys[i]);
			addItem(action, menu);
			addTool(action);
		}
		return menu;
	}

	protected Menu buildOptions(ActionStore actions, Menu menu)
	{
		ButtonAction action = actions.getButtonAction("NumberOptions");
		addItem(action, menu);
		addTool(action);
		return menu;
	}

	/** Contents of the help, the lab's page (DocHelp), About. */
	protected Menu buildHelp(ActionStore actions, Menu menu)
	{
		ButtonAction action = actions.getButtonAction("Help");
		action.setAccelerator(KeyEvent.VK_F1);
		addItem(action, menu);
		addTool(action);

		// The lab's documentation page is a menu item only, with no tool button.
		addItem("DocHelp?index", actions, menu);
		menu.addSeparator();
		addItem("About_", actions, menu);
		return menu;
	}

	public boolean hasIcon(String command)
	{
		// About_ and the DocHelp commands are built without icons; every other command expects
		// one.
		return !command.equals("About_") && !command.startsWith("DocHelp");
	}
}
