package mipt.aaf.swing.commands.mdi;

import java.awt.event.WindowEvent;

import mipt.aaf.swing.resources.mdi.SwingMDICommand;
import mipt.gui.appl.UIMain;

/**
 * Calls openDocs() method and then closes splash screen
 * at first window opening.
 */
public class OpenDocsWindowCommand extends SwingMDICommand
{
	public void execute(Object specification)
	{
		if (!isOpenedEvent(specification))
			return;
		// Docs are opened before the splash is closed, so the splash stays visible while openDocs
		// runs.
		openDocs();
		UIMain.getUIInstance().closeSplash();
	}
	
	/** Opens docs which should be opened at initial. */
    protected void openDocs()
    {}
	
	/**
	 * Same unchecked WindowEvent cast as WindowCommand; any other specification throws
	 * ClassCastException.
	 */
	protected boolean isOpenedEvent(Object specification)
	{
		if (((WindowEvent)specification).getID() == WindowEvent.WINDOW_OPENED)
			return true;
		else
			return false;
	}
}
