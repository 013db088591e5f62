/*
 * Turns every command of a command store into a view-bound action and collects them in a new
 * ActionStore. Commands for which the control builder returns no action command are skipped.
 */
package mipt.aaf.swing;

import java.util.Iterator;

import javax.swing.Action;

import mipt.aaf.command.Command;
import mipt.aaf.command.CommandStore;
import mipt.gui.controls.ActionStore;

public class ApplicationCommandActionBuilder
{
	private ActionStore actions;
	
	public void buildActions(CommandStore commandStore, ControlBuilder cb, SwingApplicationView view)
	{
		Iterator commands = commandStore.getCommandsIterator();
		// Each call replaces the previous store, and getActions returns null before the first
		// call.
		actions = new ActionStore(commandStore.getCommandCount());
		while(commands.hasNext())
		{
			Action action = createAction((Command)commands.next(), cb, view);
			if(action != null)
				actions.putAction(action);
		}
	}
	
	protected Action createAction(Command command, ControlBuilder cb, SwingApplicationView view)
	{
		String actionCommand = cb.getActionCommand(command);
		if(actionCommand == null)
			return null;
		
		ApplicationAction action = new EasyApplicationCommandAction(command, view.getResource(), actionCommand, cb.getMnemonic(command), cb.hasIcon(command));
		// Binding the view makes the action fire view events rather than run the command.
		action.setView(view);
		return action;
	}
	
	public final ActionStore getActions()
	{ return actions; }
}
