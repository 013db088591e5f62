package mipt.aaf.swing.resources;

import javax.swing.SwingUtilities;

import mipt.gui.UIUtils;

/**
 * Sets the look and feel named by the specification (the chosen style) and updates the window.
 */
public class SetLookAndFeel
extends SwingApplicationCommand {
	public void execute(Object specification) {
		if (UIUtils.getInstance().setLookAndFeel(specification.toString()) == null)
			return;
		SwingUtilities.updateComponentTreeUI(getParentComponent());
	}
}
