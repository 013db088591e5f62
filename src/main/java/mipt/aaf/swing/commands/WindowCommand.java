/*
 * Calls closeSplash on the UIMain instance only for WINDOW_OPENED window events and ignores all
 * other events.
 */
package mipt.aaf.swing.commands;

import java.awt.event.WindowEvent;

import mipt.aaf.command.AbstractCommand;
import mipt.gui.appl.UIMain;

/**
 * Calls closing splash screen at first window opening.
 */
public class WindowCommand extends AbstractCommand
{
	public void execute(Object specification)
	{
		if (isOpenedEvent(specification))
			UIMain.getUIInstance().closeSplash();
	}
	
	protected boolean isOpenedEvent(Object specification)
	{
		// The cast is unchecked, so a specification that is not a WindowEvent throws
		// ClassCastException.
		if (((WindowEvent)specification).getID() == WindowEvent.WINDOW_OPENED)
			return true;
		else
			return false;
	}
}
