/*
 * Base for commands run against a Swing application view. setApplication caches the view, and the
 * other accessors derive the root view, resources, parent component and frame from it, so it must
 * be called first.
 */
package mipt.aaf.swing.resources;

import java.awt.Component;
import java.awt.Frame;

import mipt.aaf.Application;
import mipt.aaf.command.AbstractCommand;
import mipt.aaf.command.Command;
import mipt.aaf.swing.ApplicationResource;
import mipt.aaf.swing.CommandAction;
import mipt.aaf.swing.RootView;
import mipt.aaf.swing.SwingApplicationView;
import mipt.gui.UIUtils;
import mipt.gui.controls.ButtonActionOwner;

public abstract class SwingApplicationCommand
extends AbstractCommand {
	private SwingApplicationView applView;

	public void setApplication(Application appl) {
		applView = (SwingApplicationView)appl.getView();
	}
	
	public final SwingApplicationView getApplView()
	{ return applView;
	}
	
	protected final RootView getRootView()
	{ return applView.getRootView();
	}

	public ApplicationResource getResource()
	{ return getApplView().getResource();
	}
	
	public final Component getParentComponent()
	{ return getRootView().getRootComponent();
	}
	
	public final Frame getParentFrame()
	{ return UIUtils.getInstance().getFrameForComponent(getParentComponent());
	}
	
	/**
	 * Returns null when the owner under this key holds no action, which Save relies on for SaveAs_
	 * and Exit_ for Save.
	 */
	protected final Command getOtherCommand(String key) {
		ButtonActionOwner owner = (ButtonActionOwner)getApplView().getAction(key);
		CommandAction act = (CommandAction)owner.getAction();
		if (act == null)
			return null;
		
		return act.getCommand();
	}
}
