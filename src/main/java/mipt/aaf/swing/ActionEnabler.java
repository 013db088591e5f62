/*
 * Action store that works as one switch: enabling or disabling it applies to every stored action,
 * and its state is read from a single action.
 */
package mipt.aaf.swing;

import java.util.Iterator;

import javax.swing.Action;

import mipt.aaf.command.Enableable;
import mipt.gui.controls.ActionStore;

public class ActionEnabler extends ActionStore implements Enableable
{
	public ActionEnabler()
	{ super(); }
	
	public ActionEnabler(int nActions)
	{ super(nActions); }
	
	/**
	 * @return the enabled state of the first action, or false if there are no actions
	 */
	public boolean isEnabled()
	{
		if(getActionsMap().size() == 0)
			return false;
		// Reads the first action from the store's iterator, so when the actions' states differ,
		// the result follows whichever action that iterator yields first.
		return ((Action)getActionsIterator().next()).isEnabled();
	}
		
	public void setEnabled(boolean enabled)
	{
		for(Iterator iter = getActionsIterator(); iter.hasNext(); )
			setActionEnabled((Action)iter.next(), enabled);
	}
	
	protected void setActionEnabled(Action action, boolean enabled)
	{
		action.setEnabled(enabled);
	}
}
