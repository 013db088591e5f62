/*
 * Supplies an Exit_ command as the closing command and reads its save status to decide whether the
 * application closed.
 */
package mipt.aaf.swing.mdi;

import mipt.aaf.command.ApplicationCommand;
import mipt.aaf.swing.ControllerSwingAgent;
import mipt.aaf.swing.resources.mdi.Exit_;

public class MDIControllerSwingAgent extends ControllerSwingAgent {
	public ApplicationCommand initApplicationClosingCommand() {
		return new Exit_();
	}

	public boolean isApplicationClosed(ApplicationCommand closingCommand) {
		// Any nonzero save status counts as closed; zero keeps the application open.
		if (((Exit_) closingCommand).getSaveStatus() != 0)
			return true;
		return false;
	}
}
