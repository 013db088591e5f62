/*
 * Shows MDI documents as tabs of a JTabbedPane, with a parallel document list whose positions are
 * used as tab indices. addDoc inserts the document into the list at the requested position (null
 * means the end) before the base class adds it, and addDocView inserts and selects the matching
 * tab. Selecting a tab activates the document at that index through its application's MDI
 * controller and fires index and cause data, which createViewEvent turns into an MDIEvent. The
 * pane is created lazily, and one change listener moves with it when it is replaced.
 */
package mipt.aaf.swing.mdi;

import java.awt.Container;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.DocModel;
import mipt.aaf.mdi.DocView;
import mipt.aaf.mdi.MDIController;
import mipt.aaf.mdi.MDIEvent;
import mipt.mvc.GeneralEvent;

public class TabbedMDIView
	extends AbstractSwingMDIView {
	private JTabbedPane tabbedPane;

	private List docsList;
	
	public TabbedMDIView() {
		super();
	}
	
	public TabbedMDIView(JTabbedPane tabbedPane) {
		setTabbedPane(tabbedPane);
	}

	public TabbedMDIView(MDISwingApplicationView parentView) {
		super(parentView);
	}

	public TabbedMDIView(MDISwingApplicationView parentView, JTabbedPane tabbedPane) {
		super(parentView);
		setTabbedPane(tabbedPane);
	}

	public Container getContainer() {
		return getTabbedPane();
	}
	
	/**
	 * Opening the view also selects its document's tab.
	 */
	protected DocView createDocView(final Doc doc) {
		return
			new ComponentDocView(getDocComponent(doc)) {
				public void setOpened(boolean opened) {
					super.setOpened(opened);
					setActiveDoc(doc);
				}
			};
	}
	
	public boolean addDocView(DocView docView, Object how) {
		DocModel docModel = docView.getDocModel();
		int index = getAddHow(how).intValue();
		getTabbedPane().insertTab(
				getParentView().getDocTitle(docModel),
				getParentView().getDocIcon(docModel),
				getDocComponent(docView),
				getParentView().getDocToolTip(docModel),
				index
			);

		getTabbedPane().setSelectedIndex(index);
		return true;
	}
	
	/**
	 * Null means append after the last tab (with 3 tabs, index 3); a non-Integer gives null, which
	 * addDoc treats as failure.
	 */
	protected Integer getAddHow(Object how) {
		if (how == null)
			return new Integer(getTabbedPane().getTabCount());
		if (!(how instanceof Integer))
			return null;
		return (Integer) how;
	}
	
	/**
	 * An index past the list end (with 2 documents, index 3) throws inside add, so the method
	 * returns false without calling the base class.
	 */
	public boolean addDoc(Doc doc, Object how) {
		Integer index = getAddHow(how);
		if (index == null)
			return false;
		try {
			getDocsList().add(index.intValue(), doc);
		}
		catch (IndexOutOfBoundsException e) {
			return false;
		}
		return super.addDoc(doc, how);
	}
	
	/**
	 * Later documents shift down one list index, so lookups by tab index use the new positions.
	 */
	public void removeDoc(Doc doc) {
		getDocsList().remove(doc);
		super.removeDoc(doc);
	}
	
	/**
	 * Documents not in the list are ignored; selecting a different tab also runs tabSelected
	 * through the change listener.
	 */
	public void setActiveDoc(Doc doc) {
		int index = getDocsList().indexOf(doc);
		if (index < 0)
			return;
		getTabbedPane().setSelectedIndex(index);
	}


	private ChangeListener tabListener;
	
	public final JTabbedPane getTabbedPane() {
		if (tabbedPane == null)
			setTabbedPane(initTabbedPane());
		return tabbedPane;
	}

	/**
	 * The listener is made once and moved from the old pane to the new one, so only the current
	 * pane reports here; a null pane throws a NullPointerException.
	 */
	public void setTabbedPane(JTabbedPane tabbedPane) {
		if (tabListener == null)
			tabListener = new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					tabSelected();	
				}
			};
		if (this.tabbedPane != null)
			this.tabbedPane.removeChangeListener(tabListener);
			
		this.tabbedPane = tabbedPane;
		tabbedPane.addChangeListener(tabListener);
	}
	
	protected JTabbedPane initTabbedPane() {
		return new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
	}

	protected MDIController getMDIController(Doc doc)
	{
		return doc.getMDIApplication().getMDIController();
	}
	
	/**
	 * An index of -1 means no tab is selected and is ignored; otherwise the document at that list
	 * index is activated before the event is fired.
	 */
	protected void tabSelected() {
		int docIndex = getTabbedPane().getSelectedIndex();
		if (docIndex < 0)
			return;
		Doc doc = getDoc(docIndex);
		getMDIController(doc).docActivated(doc);
		// event data: {document index, event cause}
		getApplicationView().fireEventOccured(new int[] {docIndex, 131});
	}
	
	/**
	 * Переопределено для поддержки события активизации документа, порождаемого
	 * в tabSelected().
	 */
	public GeneralEvent createViewEvent(Object eventData) {
		// Non-array data goes to the base class; for int arrays the document is looked up by its
		// list index.
		if (!(eventData instanceof int[]))
			return super.createViewEvent(eventData);
		int[] data = (int[]) eventData;
		return new MDIEvent(getApplicationView(),
				getDoc(data[0]),
				data[1]
		);
	}
	
	protected final Doc getDoc(int index)
	{
		return (Doc) getDocsList().get(index);
	}
	
	protected final List getDocsList()
	{
		if (docsList == null)
			docsList = initDocsList();
		return docsList;
	}
	
	protected final List initDocsList()
	{
		return new LinkedList();
	}
}
