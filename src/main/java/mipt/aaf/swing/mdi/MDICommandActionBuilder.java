/*
 * Extends the command action builder for MDI use. It hands the current doc to each DocCommand
 * behind the built actions. It also collects DocCommand actions, plus the close-all and window
 * actions, into an enabler tied to the MDI controller. That enabler keeps SaveDoc and Save
 * disabled while the active doc's model is unchanged.
 */
package mipt.aaf.swing.mdi;

import java.util.Iterator;

import javax.swing.Action;

import mipt.aaf.command.Command;
import mipt.aaf.command.Enableable;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.MDIController;
import mipt.aaf.mdi.command.DocCommand;
import mipt.aaf.swing.ActionEnabler;
import mipt.aaf.swing.ApplicationCommandActionBuilder;
import mipt.aaf.swing.CommandAction;
import mipt.aaf.swing.EasyApplicationCommandAction;
import mipt.gui.controls.ActionStore;

public class MDICommandActionBuilder extends ApplicationCommandActionBuilder
                                     implements MDIActionBuilder
{
	public static class Enabler extends ActionEnabler
	{
		protected MDIController controller;
		public Enabler(int capacity, MDIController controller)
		{
			super(capacity);
			this.controller = controller;
		}
	    public void setActionEnabled(Action action, boolean enable)
	    {
			if (enable)
			{
				// Only requests to enable are checked; disabling passes straight through. A null
				// action command throws NullPointerException.
				String command = (String)action.getValue(Action.ACTION_COMMAND_KEY);
				if (command.equals("SaveDoc") || command.equals("Save"))
					enable = isDocChanged();
			}
			super.setActionEnabled(action, enable);
	    }
	    protected boolean isDocChanged()
	    {
	    	// If getActiveDoc returns null, this throws NullPointerException.
	    	return controller.getActiveDoc().getDocModel().isChanged();
	    }
	}

    public MDICommandActionBuilder()
    {
    	super();
    }

	public void setDocToActions(Doc doc)
    {
		Iterator iter;
		for (iter = getActions().getActionsIterator(); iter.hasNext();)
			setDocToCommand(getCommandFrom((Action)iter.next()), doc);
    }
	/**
	 * Every action in the store must be an EasyApplicationCommandAction wrapping a CommandAction,
	 * or the casts throw.
	 */
	protected Command getCommandFrom(Action action)
	{
		action = ((EasyApplicationCommandAction)action).getAction();
		return((Command)((CommandAction)action).getCommand());
	}
	protected void setDocToCommand(Command command, Doc doc)
	{
		if (command instanceof DocCommand)
		{
			((DocCommand)command).setDoc(doc);
			// Re-evaluates the command's enabled state once the new doc is set.
			command.setEnabledIfNeeded();
		}
	}
	public Enableable createEnabledIfDocActive(ActionStore actions,
			MDIController controller)
	{
		ActionEnabler enabler = createEnabledIfDocActive(controller);
		Iterator iter;
		for (iter = getActions().getActionsIterator(); iter.hasNext();)
			putDocActionToEnabler(enabler, (Action)iter.next());
		putDocsActionsToEnabler(enabler, actions);
		return enabler;
	}

	protected ActionEnabler createEnabledIfDocActive(MDIController controller)
	{
		// 10 is the capacity handed to ActionEnabler.
		return new Enabler(10, controller);
	}
	protected void putDocsActionsToEnabler(ActionStore enabler,
			ActionStore actions)
	{
        enabler.putAction(actions.getAction("CloseAllDocs"));
        enabler.putAction(actions.getAction("CascadeWins"));
        enabler.putAction(actions.getAction("MinimizeWins"));
        enabler.putAction(actions.getAction("RestoreWins"));
    }
	protected void putDocActionToEnabler(ActionStore enabler, Action action)
	{
		if (getCommandFrom(action) instanceof DocCommand)
			enabler.putAction(action);
	}
}
