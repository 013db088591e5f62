/*
 * Command-backed Swing action. Once bound to an application view, it sends clicks to the view as
 * events instead of executing the command itself. When unbound, it runs the command as
 * CommandAction does.
 */
package mipt.aaf.swing;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import mipt.aaf.ApplicationView;
import mipt.aaf.command.Command;
import mipt.gui.controls.ButtonAction;

/**
 * <p><b>Description:</b>
 * Command action that fires the command as an event of the view, if the view is set.
 * 
 * @see mipt.aaf.swing.SwingApplicationView SwingApplicationView
 */
public class ApplicationCommandAction extends CommandAction implements ApplicationAction
{
	protected ApplicationView view;
	
	/**
	 * When true, the view event carries the command together with the triggering action command.
	 */
	private boolean sendSpecificationToCommand = false;
	
	public ApplicationCommandAction()
	{}
	public ApplicationCommandAction(String name)
	{ super(name); }
	public ApplicationCommandAction(String name, int mnemonicIndex)
	{ super(name, mnemonicIndex); }
	public ApplicationCommandAction(String name, int mnemonicIndex, Icon pressedIcon)
	{ super(name, mnemonicIndex, pressedIcon); }
	public ApplicationCommandAction(String name, int mnemonicIndex, Icon pressedIcon, Icon rolloverIcon)
	{ super(name, mnemonicIndex, pressedIcon, rolloverIcon); }
	public ApplicationCommandAction(Command command)
	{ super(command); }
	public ApplicationCommandAction(Command command, String name)
	{ super(command, name); }
	public ApplicationCommandAction(Command command, String name, int mnemonicIndex)
	{ super(command, name, mnemonicIndex); }
	public ApplicationCommandAction(Command command, String name, int mnemonicIndex, Icon pressedIcon)
	{ super(command, name, mnemonicIndex, pressedIcon); }
	public ApplicationCommandAction(Command command, String name, int mnemonicIndex, Icon pressedIcon,
									Icon rolloverIcon)
	{ super(command, name, mnemonicIndex, pressedIcon, rolloverIcon); }
	
	public void actionPerformed(ActionEvent e)
	{
		// No view is bound, so the command executes directly under the superclass enabled check.
		if(view == null)
			super.actionPerformed(e);
		else if(isEnabled())
		{
			// A disabled action fires nothing. Example: with the flag set and action command
			// "Open", the view receives Object[]{command, "Open"}; with the flag clear it receives
			// just the command.
			Object eventData = getCommand();
			if(sendSpecificationToCommand)
				eventData = new Object[]{eventData, e.getActionCommand()};
			view.fireEventOccured(eventData);
		}
	}
	
	/**
	 * Passing null unbinds the view, which returns the action to direct command execution.
	 */
	public void setView(ApplicationView view)
	{ this.view = view; }
	
	protected ButtonAction createCopy()
	{
		// The copy shares this command and view instance and keeps the specification flag.
		ApplicationCommandAction copy = new ApplicationCommandAction(getCommand());
		copy.setView(view);
		copy.setSendSpecificationToCommand(isSendSpecificationToCommand());
		return copy;
	}
	
	public final boolean isSendSpecificationToCommand()
	{ return sendSpecificationToCommand; }
	
	/**
	 * @param sendSpecificationToCommand whether the event's action command is sent to the view together with the command
	 */
	public void setSendSpecificationToCommand(boolean sendSpecificationToCommand)
	{ this.sendSpecificationToCommand = sendSpecificationToCommand; }
}
