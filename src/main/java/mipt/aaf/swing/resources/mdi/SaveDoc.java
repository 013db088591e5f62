/*
 * Saves the bound document's model, but only when it has unsaved changes.
 */
package mipt.aaf.swing.resources.mdi;

import mipt.aaf.command.AbstractCommand;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.DocModel;
import mipt.aaf.mdi.command.DocCommand;

public class SaveDoc extends AbstractCommand implements DocCommand
{
	protected DocModel model; 
	
	/**
	 * setDoc must be called before execute, or model is still null.
	 */
	public void setDoc(Doc doc)
	{
		model = doc.getDocModel();
	}

	public void execute(Object specification)
	{
		if (model.isChanged())
			model.save();
	}
}
