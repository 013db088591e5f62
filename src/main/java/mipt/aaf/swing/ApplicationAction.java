/*
 * Swing action that can be bound to an application view.
 */
package mipt.aaf.swing;

import javax.swing.Action;

import mipt.aaf.ApplicationView;

public interface ApplicationAction extends Action
{
	public void setView(ApplicationView view);
}
