/*
 * Contract for building the enabler for doc-dependent actions and for passing the current doc to
 * them.
 */
package mipt.aaf.swing.mdi;

import mipt.aaf.command.Enableable;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.MDIController;
import mipt.gui.controls.ActionStore;

public interface MDIActionBuilder
{
	public Enableable createEnabledIfDocActive(ActionStore actions,
			MDIController controller);
    public void setDocToActions(Doc doc);
}
