/*
 * Base for commands that act on one document. It reaches the Swing application view from the
 * current document, through its MDI application and MDI view, and provides resources, the dialog
 * parent and lookup of other commands by action key.
 */
package mipt.aaf.swing.resources.mdi;

import java.awt.Component;

import mipt.aaf.command.Command;
import mipt.aaf.mdi.command.AbstractDocCommand;
import mipt.aaf.swing.ApplicationResource;
import mipt.aaf.swing.CommandAction;
import mipt.aaf.swing.SwingApplicationView;

public abstract class SwingDocCommand extends AbstractDocCommand
{
	public final ApplicationResource getResource()
	{
		return getApplView().getResource();
	}

	public final Component getParentComponent()
	{
		return getApplView().getRootView().getRootComponent();
	}

	protected final SwingApplicationView getApplView()
	{
		// The application view must be a SwingApplicationView, otherwise the cast fails.
		return (SwingApplicationView)getDoc().getMDIApplication().getMDIView().getApplicationView();
	}
	
	protected final Command getOtherCommand(String key)
	{
		// Returns null when no action is registered under key; a registered action must be a
		// CommandAction.
		CommandAction action = (CommandAction)getApplView().getAction(key);
		if (action == null)
			return null;
		return action.getCommand();
	}
}
