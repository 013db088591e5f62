/*
 * Controller agent whose exit command records that the application closed. This lets callers poll
 * that fact once per close.
 */
package mipt.aaf.swing;

import mipt.aaf.command.ApplicationCommand;
import mipt.aaf.command.ControllerViewAgent;
import mipt.aaf.swing.resources.Exit_;

public class ControllerSwingAgent extends ControllerViewAgent
{
	protected boolean closed = false;
	
	protected class Exit extends Exit_
	{
		protected void exit(Object specification)
		{
			super.exit(specification);
			// Set only after the inherited exit returns normally.
			closed = true;
		}
	}
	
	public ApplicationCommand initApplicationClosingCommand()
	{ return new Exit(); }
	
	/**
	 * Returns whether the application was closed and resets the flag
	 */
	public boolean isApplicationClosed(ApplicationCommand closingCommand)
	{
		// Read-and-reset: a second call returns false until another exit happens.
		boolean wasClosed = closed;
		closed = false;
		return wasClosed;
	}
}
