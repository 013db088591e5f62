/*
 * Swing button action wired to a Command. Clicks execute the command, passing the event's action
 * command as its argument. The enabled state is shared with the command, which has the final say.
 */
package mipt.aaf.swing;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import mipt.aaf.command.Command;
import mipt.aaf.command.Enableable;
import mipt.gui.controls.ButtonAction;

public class CommandAction extends ButtonAction implements Enableable
{
	private Command command;
	
	public CommandAction()
	{ super(); }
	public CommandAction(String name)
	{ super(name); }
	public CommandAction(String name, int mnemonicIndex)
	{ super(name, mnemonicIndex); }
	public CommandAction(String name, int mnemonicIndex, Icon pressedIcon)
	{ super(name, mnemonicIndex, pressedIcon); }
	public CommandAction(String name, int mnemonicIndex, Icon pressedIcon, Icon rolloverIcon)
	{ super(name, mnemonicIndex, pressedIcon, rolloverIcon); }
	public CommandAction(Command command)
	{ setCommand(command); }
	public CommandAction(Command command, String name)
	{
		super(name);
		setCommand(command);
	}
	public CommandAction(Command command, String name, int mnemonicIndex)
	{
		super(name, mnemonicIndex);
		setCommand(command);
	}
	public CommandAction(Command command, String name, int mnemonicIndex, Icon pressedIcon)
	{
		super(name, mnemonicIndex, pressedIcon);
		setCommand(command);
	}
	public CommandAction(Command command, String name, int mnemonicIndex, Icon pressedIcon,
						 Icon rolloverIcon)
	{
		super(name, mnemonicIndex, pressedIcon, rolloverIcon);
		setCommand(command);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Does nothing when the action is disabled or no command is set.
		if(isEnabled() && command != null)
			command.execute(e.getActionCommand());
	}
	
	public void setEnabled(boolean newValue)
	{
		// Pushes the value to the command first, then mirrors the command's resulting state, so if
		// the command stays disabled the action does too.
		if(command != null)
			command.setEnabled(newValue);
		super.setEnabled(command == null ? newValue : command.isEnabled());
	}
	public boolean isEnabled()
	{
		// A disabled command overrides the action's own flag. Without a command, only the action's
		// flag counts.
		if(command != null && !command.isEnabled())
			return false;
		return super.isEnabled();
	}
	
	public final Command getCommand()
	{ return command; }
	
	public void setCommand(Command command)
	{ this.command = command; }
	
	/**
	 * The copy shares this command instance, so enabling either action changes the other through
	 * the command.
	 */
	protected ButtonAction createCopy()
	{ return new CommandAction(command); }
}
