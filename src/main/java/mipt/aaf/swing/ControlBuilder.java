package mipt.aaf.swing;

import mipt.aaf.command.Command;
import mipt.gui.controls.ActionStore;

/**
 * <p><b>Description:</b>
 * Use this class to define 'root' control builder of an application view<br>
 */
public interface ControlBuilder
{
	/**
	 * Runs after setView, since building controls reaches the root view.
	 */
	public void buildControls(ActionStore store);
	
	public void setView(SwingApplicationView view);
	
	/**
	 * @return the action command for the command, or <code>null</code> if no action should be created
	 * 
	 * @see Command#getName
	 */
	public String getActionCommand(Command command);
	
	/**
	 * The mnemonic and icon flag are passed to the action created for each command.
	 */
	public int getMnemonic(Command command);
	public boolean hasIcon(Command command);
}
