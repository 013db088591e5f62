/*
 * Shows the About box as a plain message. The title comes from the resource string under the
 * command's name, and the text and icon come from the "About" key.
 */
package mipt.aaf.swing.resources;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import mipt.gui.OptionPane;

/**
 * <i>aboutLineCount</i> means number of lines block "About..." takes.
 */
public class About_
extends SwingApplicationCommand {
	protected int aboutLineCount = 0;
	
	public void execute(Object specification) {
		OptionPane.option(
				getParentComponent(), getAboutMessage(), JOptionPane.PLAIN_MESSAGE,
		       	getAbout(), getAboutMessageIcon());
	}
	
	protected Object getAboutMessage() {
		// With aboutLineCount at 0, one string is shown; any other count fetches that many "About"
		// strings for a multi-line message.
		if (aboutLineCount == 0)
			return getResource().getString("About");
		else
			return getResource().getStrings("About", aboutLineCount); 
	}
	
	protected Icon getAboutMessageIcon() {
		return getResource().getIcon("About");
	}
	
	protected String getAbout() {
		return getResource().getString(getName());
	}

	public void setAboutLineCount(int aboutLineCount) {
		this.aboutLineCount = aboutLineCount;
	}
}
