/*
 * Arranges the internal frames of all open documents in a cascade over the desktop. It collects
 * one frame per document from the desktop view, then passes that array and the desktop bounds to
 * the view's cascade helper.
 */
package mipt.aaf.swing.resources.mdi;

import java.util.Iterator;

import javax.swing.JInternalFrame;

import mipt.aaf.mdi.Doc;
import mipt.aaf.swing.mdi.DesktopMDIView;

public class CascadeWins extends SwingMDICommand
{
	public void execute(Object specification)
	{
    	Iterator docs = getMDIApplication().getDocsIterator();
        // The array is sized by getDocCount, so that count must equal the number of documents the
        // iterator yields.
        JInternalFrame[] frames = new JInternalFrame[getMDIApplication().getDocCount()];
    	int i = 0;
    	DesktopMDIView desktopView = getDesktopView();
        while (docs.hasNext())
        	frames[i++] = desktopView.getFrameFor((Doc)docs.next());
        desktopView.getCascade().cascade(desktopView.getDesktop().getBounds(), frames);
	}
	
	protected DesktopMDIView getDesktopView()
	{
		// Requires the MDI view to be a DesktopMDIView, otherwise the cast throws
		// ClassCastException.
		return (DesktopMDIView)getMDIApplication().getMDIView();
	}

}
