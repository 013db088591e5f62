/*
 * Marks an MDI view that also owns a Swing component, which the MDI builder places as the root
 * content.
 */
package mipt.aaf.swing.mdi;

import mipt.aaf.mdi.MDIView;
import mipt.gui.ComponentOwner;

public interface SwingMDIView
	extends MDIView, ComponentOwner
{
}
