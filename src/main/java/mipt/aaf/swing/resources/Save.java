/*
 * Saves the application model only when it has changes. If saving throws a RuntimeException, the
 * user is warned the file is read-only and handed to SaveAs_ when it is registered, or shown a
 * can't-save error otherwise.
 */
package mipt.aaf.swing.resources;

import java.awt.Component;

import javax.swing.JOptionPane;

import mipt.aaf.ApplicationModel;
import mipt.aaf.command.Command;
import mipt.gui.OptionPane;
import mipt.gui.UIUtils;

public class Save
extends SwingApplicationCommand {
	/**
	 * The file name is appended on a new line only when given; execute passes null, so only the
	 * warning text shows.
	 */
	public static void showReadOnly(Component parent, String fileToShow) {
		String message = UIUtils.getInstance().getString("FileReadOnly");
		if (fileToShow != null)
			message += ":\n" + fileToShow;
		OptionPane.show(parent, message, JOptionPane.PLAIN_MESSAGE, JOptionPane.WARNING_MESSAGE);
	}

	public void execute(Object specification) {
		try {
			ApplicationModel model = getApplView().getModel();
			if (model.isChanged())
				model.save();
		} catch (RuntimeException e) {
			//if application supports SaveAs_
			Command saveAs = getOtherCommand("SaveAs_");
			if (saveAs != null) {
				showReadOnly(getParentComponent(), null);
				saveAs.execute(specification);
			}
			else {
				UIUtils.showError(getParentComponent(), UIUtils.getInstance().getString("CantSave"));
			}
		}
	}
}
