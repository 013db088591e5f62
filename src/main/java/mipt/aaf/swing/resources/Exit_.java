package mipt.aaf.swing.resources;

import javax.swing.JOptionPane;

import mipt.aaf.Application;
import mipt.aaf.ApplicationModel;
import mipt.aaf.command.Command;
import mipt.common.appl.Main;
import mipt.gui.OptionPane;
import mipt.gui.UIUtils;

/**
 * This is default implementation just for the applications with
 * single DocModel. If the application has several DocModels commands
 * Save, SaveAs_, Exit_ must be overrided.
 */
public class Exit_
extends SwingApplicationCommand {
	protected ApplicationModel model;
	
	public void setApplication(Application appl) {
		super.setApplication(appl);
		// The model is cached once the application is set, so execute before setApplication fails.
		model = appl.getModel();
	}

	public void execute(Object specification) {
		// An unchanged model exits without asking.
		if (model.isChanged()) {
			if (!saveRequired())
				return;
		}
		exit(specification);
	}
	
	protected void exit(Object specification) {
		// The view closes before the model. The process is ended only outside an applet.
		getRootView().closeView();
		model.close();
		if (!getRootView().isApplet())
			systemExit(specification);
	}
	
	/**
	 * This method can be overriden, if application have specific system closing
	 */
	public void systemExit(Object specification) {
		int exitCode = 0;
		// An Integer specification becomes the exit code; anything else gives 0. Without a Main
		// instance nothing is ended.
		if (specification instanceof Integer)
			exitCode = ((Integer)specification).intValue();
		if (Main.getInstance() != null)
			Main.getInstance().exit(exitCode);
	}
	
	protected boolean saveRequired() {
		String saveStatus = confirm();
		// Cancel aborts the exit and No exits without saving; any other answer saves first.
		if (saveStatus == "Cancel") {
			return false;
		}
		else if (saveStatus == "No") {
			return true;
		}
		else {//save first
			storeAndSave();
			return true;
		}
	}
	
	protected void storeAndSave() {
		//store from view buffer to model, to avoid close without saving data
		if (getApplView().getModelAgent() != null)
			getApplView().getModelAgent().storeViewToModel(getRootView(), model);
		
		// A registered Save command gets "Exit_" as its specification; otherwise the model saves
		// itself.
		Command save = getOtherCommand("Save");
		if (save == null)
			model.save();
		else
			save.execute("Exit_");
	}
	
	protected String confirm() {
		String message[] = new String[] {UIUtils.getResource().getString("SaveChanges?")};
		return OptionPane.show(
				getParentComponent(),
				message,
				JOptionPane.YES_NO_CANCEL_OPTION);
	}
}
