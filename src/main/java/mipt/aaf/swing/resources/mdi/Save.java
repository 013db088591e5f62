package mipt.aaf.swing.resources.mdi;

import mipt.aaf.command.Command;
import mipt.aaf.mdi.DocModel;
import mipt.gui.UIUtils;

public class Save extends SwingDocCommand
{
	public void execute(Object specification)
	{
		// Only a changed model is saved.
		try
		{
			DocModel model = getDoc().getDocModel();
			if (model.isChanged())
				model.save();
		} 
		catch (RuntimeException e)
		{
			// On a failed save, this falls back to the SaveAs_ command if one is registered.
			// Otherwise it shows the CantSave error.
			Command saveAs = getOtherCommand("SaveAs_");
			if (saveAs != null)
			{
				//seems the model cannot be saved to its original filename, 
				//  so ask user for the new filename 
            	mipt.aaf.swing.resources.Save.showReadOnly(getParentComponent(), null);
            	saveAs.execute(specification);
			}
			else
				UIUtils.showError(getParentComponent(), UIUtils.getInstance().getString("CantSave"));
		}
	}
}
