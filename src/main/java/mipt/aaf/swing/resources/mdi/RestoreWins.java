package mipt.aaf.swing.resources.mdi;

import java.beans.PropertyVetoException;
import java.util.Iterator;

import mipt.aaf.mdi.Doc;
import mipt.aaf.swing.mdi.InternalFrameDocView;

/**
 * Un-maximizes and de-iconifies the internal frame of every open document.
 */
public class RestoreWins extends SwingMDICommand
{
	public void execute(Object specification)
	{
		Iterator docs = getMDIApplication().getDocsIterator();
		while (docs.hasNext())
		{
			try
			{
				// Requires every document view to be an InternalFrameDocView.
				InternalFrameDocView docView = (InternalFrameDocView)((Doc)docs.next()).getDocView(); 
				// If setMaximum is vetoed, setIcon is skipped for that frame, and the loop
				// continues with the next document.
				docView.getFrame().setMaximum(false);
				docView.getFrame().setIcon(false);
			} 
			catch (PropertyVetoException e)
			{
				
			}
		}
	}
}
