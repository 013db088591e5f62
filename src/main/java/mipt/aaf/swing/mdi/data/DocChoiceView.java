/*
 * A data-choice view that works through a DocDataChoiceController and a Swing application view
 * fixed at construction. It keeps open document frames in step with renamed data, and it supplies
 * the parent frame, title and resources for an add-data dialog. All resource and frame lookups go
 * through the application view.
 */
package mipt.aaf.swing.mdi.data;

import java.awt.Frame;

import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.data.DocDataChoiceController;
import mipt.aaf.swing.SwingApplicationView;
import mipt.aaf.swing.mdi.DesktopMDIView;
import mipt.data.Data;
import mipt.gui.GUIResource;
import mipt.gui.UIUtils;
import mipt.gui.data.choice.DataChoiceView;

public abstract class DocChoiceView
extends DataChoiceView {
	private SwingApplicationView applicationView;
	
	public DocChoiceView(SwingApplicationView applicationView, DocDataChoiceController controller) {
		super(controller);
		this.applicationView = applicationView;
	}

	public final SwingApplicationView getApplicationView() {
		return applicationView;
	}
	
	public final DocDataChoiceController getDocController() {
		return (DocDataChoiceController)getController();
	}
	
	/**
	 * The controller's getDocByParent finds the document for the data; when it returns null,
	 * nothing is done. Otherwise the frame title is rebuilt from the document's model, which needs
	 * the MDI view to be a DesktopMDIView.
	 */
	public void dataRenamed(Data data) {
		Doc doc = getDocController().getDocByParent(data);
		if (doc == null)
			return;
		
		// update the title of the frame showing the renamed document
		DesktopMDIView view = (DesktopMDIView)getDocController().getMDIApplication().getMDIView();
		view.getFrameFor(doc).setTitle(view.getParentView().getDocTitle(doc.getDocModel()));
	}
	
	protected final Frame getAddDataDialogFrame() {
		return UIUtils.getInstance().getFrameForComponent(getApplicationView().getRootView().getRootComponent());
	}
	
	protected String getAddDataDialogTitle() {
		return getResource().getString("CreateDoc_");
	}

	protected final GUIResource getResource() {
		return getApplicationView().getResource();
	}
}
