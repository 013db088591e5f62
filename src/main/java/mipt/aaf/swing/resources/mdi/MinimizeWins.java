package mipt.aaf.swing.resources.mdi;

import java.beans.PropertyVetoException;
import java.util.Iterator;

import mipt.aaf.mdi.Doc;
import mipt.aaf.swing.mdi.InternalFrameDocView;

/**
 * Iconifies the internal frame of every open document except the active one.
 */
public class MinimizeWins extends SwingMDICommand
{
	public void execute(Object specification)
	{
		Iterator docs = getMDIApplication().getDocsIterator();
		Doc activeDoc = getMDIController().getActiveDoc();
		while (docs.hasNext())
		{
			// A vetoed setIcon is ignored, so one refusing frame does not stop the rest.
			try
			{
				Doc doc = (Doc)docs.next();
				// The active document stays visible; if none is active, every frame is iconified.
				if (doc == activeDoc)
					continue;
				((InternalFrameDocView)doc.getDocView()).getFrame().setIcon(true);
			} 
			catch (PropertyVetoException e)
			{
				
			}
		}
	}
}
