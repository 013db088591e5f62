/*
 * No-op agent: both methods do nothing, so neither root view nor document view state is written
 * into any model.
 */
package mipt.aaf.swing.mdi;

import mipt.aaf.ApplicationModel;
import mipt.aaf.mdi.DocModel;
import mipt.aaf.mdi.DocView;
import mipt.aaf.swing.RootView;

public class MDIViewModelAgentStub
	implements MDIViewModelAgent
{
	public void storeViewToModel(RootView rootView, ApplicationModel appModel) {
	}

	public void storeDocViewToModel(DocView docView, DocModel docModel, boolean opened) {
	}
}
