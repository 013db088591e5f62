/*
 * Base for application-wide MDI commands. It reaches the Swing application view through the MDI
 * application's view and provides resources, the root view, the root component as dialog parent,
 * and the Frame that holds that component.
 */
package mipt.aaf.swing.resources.mdi;

import java.awt.Component;
import java.awt.Frame;

import mipt.aaf.mdi.command.AbstractMDICommand;
import mipt.aaf.swing.ApplicationResource;
import mipt.aaf.swing.RootView;
import mipt.aaf.swing.SwingApplicationView;
import mipt.gui.UIUtils;

public abstract class SwingMDICommand extends AbstractMDICommand
{
	public final ApplicationResource getResource()
	{
		return getApplView().getResource();
	}

	public final SwingApplicationView getApplView()
	{
		return (SwingApplicationView)getMDIApplication().getMDIView().getApplicationView();
	}

	protected final RootView getRootView()
	{
		return getApplView().getRootView();
	}	
	
	public final Component getParentComponent()
	{
		return getApplView().getRootView().getRootComponent();
	}

	public final Frame getParentFrame()
	{
		// The Frame is found through UIUtils from the root component, for calls that need a Frame
		// rather than a Component.
		return UIUtils.getInstance().getFrameForComponent(getParentComponent());
	}	
	
}
