/*
 * Adapts one set of links to a multi-object form. It keeps the links as last loaded (data links)
 * and an editable list of containers built from them (current links). The current list is served
 * to the form through the MultiObjectModel methods, and adds, removes and field changes are passed
 * to the parent controller together with this model. Edits from the form arrive through addObject,
 * removeObject and changeObjectField. Edits started in code go through the ...Notify methods,
 * which also tell the next listener. initCurrentLinks needs the data links set first, and the
 * parent must be set before any edit.
 */
package mipt.aaf.edit.data.link;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.form.mo.AbstractMultiObjectListener;
import mipt.aaf.edit.form.mo.MultiObjectEvent;
import mipt.aaf.edit.form.mo.MultiObjectGroupListener;
import mipt.aaf.edit.form.mo.MultiObjectListener;
import mipt.aaf.edit.form.mo.MultiObjectModel;
import mipt.data.Data;
import mipt.data.DataFinder;
import mipt.data.DataList;
import mipt.data.DataListFinder;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

/**
 * An extension of MultiObjectModel allowing the controller to change
 * the data (add, remove elements from it, etc).
 * setMultiObjectListener() changes the listener for the changes made BY the controller.
 */
public abstract class LinkDataModel extends AbstractMultiObjectListener implements MultiObjectModel {

	public LinkDataModel(LinkDataEditController parent) {
		setParent(parent);
	}

	public LinkDataModel(LinkDataEditController parent, MultiObjectListener listener) {
		super(listener);
		setParent(parent);
	}

	/**
	 * Leaves parent null, so setParent must be called before any add, remove or set call, since
	 * each of them dereferences parent.
	 */
	public LinkDataModel() {
	}

	public abstract DataWrapper createData(String type, MutableComparableData contents);
	public abstract boolean deleteData(DataWrapper data);

	public final DataSet getCurrentLinks() {
		return currentLinks;
	}

	public void setCurrentLinks(DataSet links) {
		currentLinks = links;
	}

	public void initCurrentLinks() {
		// Requires the data links to be a DataList of DataWrapper elements. Each one is wrapped in
		// a new DataContainer, so the current list is a separate list that edits can change while
		// the data links stay as the reference for change checks.
		DataList dataLinks = (DataList)getDataLinks();
		int n = dataLinks.size();
		DataContents[] cur_list = new DataContents[n];
		for (int j = 0; j < n; j++)
			cur_list[j] = new DataContainer((DataWrapper)dataLinks.getData(j)); //copy
		setCurrentLinks(new mipt.data.impl.DataList(cur_list));
	}

	public final DataSet getDataLinks() {
		return dataLinks;
	}

	public void setDataLinks(DataSet dataLinks) {
		this.dataLinks = dataLinks;
	}

	public abstract DataSet initDataLinks(String formType, DataWrapper data);

	public void setParent(LinkDataEditController parent) {
		this.parent = parent;
	}

	/**
	 * Inserts at the given index through the parent; no listener is told, unlike addDataNotify.
	 */
	public final void addData(int index, NewData data) {
		parent.addLinkData(index, data, this);
	}

	public final void addDataNotify(int index, NewData data) {
		addData(index, data);
		fireDataAdded(index, data);
	}

	public final void addData(NewData data) {
		parent.addLinkData(data, this);
	}

	public final void addDataNotify(NewData data) {
		addData(data);
		// The append position is not known here, so -1 is passed as the event index.
		fireDataAdded(-1, data);
	}

	protected void fireDataAdded(int index, Data data) {
		if (nextListener != null)
			nextListener.objectAdded(new MultiObjectEvent(data, index, 1));
	}

	public final void removeData(int index) {
		parent.removeLinkData(index, this);
	}

	public final void removeData(Data data) {
		parent.removeLinkData(data, this);
	}

	public final void removeDataNotify(Data data) {
		// The index is taken before removal, because afterwards the link is no longer in the
		// current list and indexOf would not find it.
		int index = indexOfLink(data);
		removeData(data);
		fireDataRemoved(index, data);
	}

	protected void fireDataRemoved(int index, Data data) {
		if (nextListener != null)
			nextListener.objectRemoved(new MultiObjectEvent(data, index, -1));
	}

	public void removeAllLinks() {
		DataSet current = getCurrentLinks();
		// Clears the current links in place without the parent's remove methods, then lets the
		// parent compare them with the data links so its changed state follows.
		current.clear();
		parent.checkChanged(current, getDataLinks());
	}

	public void removeAllLinksNotify() {
		removeAllLinks();
		// Plain listeners get no event for a full clear; only a MultiObjectGroupListener is told.
		if (nextListener instanceof MultiObjectGroupListener)
			((MultiObjectGroupListener)nextListener).allObjectsRemoved();
	}

	public final boolean setLinkField(int indexOfLink, Object newValue, String field) {
		return parent.setLinkField(indexOfLink, newValue, field, this);
	}

	public final boolean setLinkField(MutableComparableData link, Object newValue, String field) {
		return parent.setLinkField(link, newValue, field, this);
	}

	public final boolean setLinkField(int indexOfLink, MutableComparableData link, Object newValue, String field) {
		return parent.setLinkField(indexOfLink, link, newValue, field, this);
	}

	public final boolean setLinkBoolean(int indexOfLink, boolean newValue, String field) {
		return parent.setLinkBoolean(indexOfLink, newValue, field, this);
	}

	public final boolean setLinkBoolean(MutableComparableData link, boolean newValue, String field) {
		return parent.setLinkBoolean(link, newValue, field, this);
	}

	public final boolean setLinkBoolean(int indexOfLink, MutableComparableData link, boolean newValue, String field) {
		return parent.setLinkBoolean(indexOfLink, link, newValue, field, this);
	}

	public final boolean setLinkDouble(int indexOfLink, double newValue, String field) {
		return parent.setLinkDouble(indexOfLink, newValue, field, this);
	}

	public final boolean setLinkDouble(MutableComparableData link, double newValue, String field) {
		return parent.setLinkDouble(link, newValue, field, this);
	}

	public final boolean setLinkDouble(int indexOfLink, MutableComparableData link, double newValue, String field) {
		return parent.setLinkDouble(indexOfLink, link, newValue, field, this);
	}

	public final boolean setLinkInt(int indexOfLink, int newValue, String field) {
		return parent.setLinkInt(indexOfLink, newValue, field, this);
	}

	public final boolean setLinkInt(MutableComparableData link, int newValue, String field) {
		return parent.setLinkInt(link, newValue, field, this);
	}

	public final boolean setLinkInt(int indexOfLink, MutableComparableData link, int newValue, String field) {
		return parent.setLinkInt(indexOfLink, link, newValue, field, this);
	}

	public final MutableComparableData getCurrentLink(int indexOfLink) {
		// The index is into the current list, which must be a DataList or the cast fails.
		return (MutableComparableData)(((DataList)getCurrentLinks()).getData(indexOfLink));
	}

	public final DataWrapper getDataLink(int indexOfLink) {
		return (DataWrapper)(((DataList)getDataLinks()).getData(indexOfLink));
	}

	public final MutableComparableData findCurrentLink(String feature, Object value) {
		return (MutableComparableData)((DataFinder)getCurrentLinks()).findDataWith(feature, value);
	}

	public final Data findDataLink(String feature, Object value) {
		return ((DataFinder)getDataLinks()).findDataWith(feature, value);
	}

	public final int indexOfCurrentLink(String feature, Object value) {
		return ((DataListFinder)getCurrentLinks()).indexOfDataWith(feature, value);
	}

	public final int indexOfDataLink(String feature, Object value) {
		return ((DataListFinder)getDataLinks()).indexOfDataWith(feature, value);
	}

	public final int indexOfLink(Data link) {
		return ((DataList)getCurrentLinks()).indexOf(link);
	}

	/**
	 * MultiObjectModel interface implementation
	 */
	public final int getObjectCount() {
		return getCurrentLinks().size();
	}

	public final Object getObject(int index) {
		return getCurrentLink(index);
	}

	public final Object getFieldValue(Object link, int index, Field field) {
		// The row index is ignored: the value is read by field name from the link object itself.
		return ((Data)link).get(field.getName());
	}
	//end of MultiObjectModel impl

	/**
	 * The implementation of AbstractMultiObjectListener methods.
	 * The methods are called on the modifications in form
	 * The changes are delegated to the parent
	 */
	protected void addObject(MultiObjectEvent ev) {
		// One-element array used as an out parameter: the parent writes into it the index where it
		// placed the new link.
		int[] newIndex = new int[1];
		// The form's object and index are passed so the parent can build and place the new link;
		// null is passed as the first argument.
		NewData link = parent.createAndAddData(null, getCurrentLinks(), getDataLinks(), (Data)ev.getSource(), ev.getSourceIndex(), newIndex);
		if (link == null)
			throw new RuntimeException("NewData created in LinksDelegate is null");
		// The event is rewritten to carry the created link and its index, so whoever handles the
		// event next works with the stored link, not the form's object.
		ev.setSource(link);
		ev.setSourceIndex(newIndex[0]);
	}

	protected void removeObject(MultiObjectEvent ev) {
		int index = ev.getSourceIndex();
		// A negative source index means the event gives no position, so the link is removed by
		// object instead.
		if (index >= 0)
			parent.removeLinkData(index, this);
		else
			parent.removeLinkData((Data)ev.getSource(), this);
	}

	protected void changeObjectField(MultiObjectEvent ev, MultiObjectModel editor) throws FieldVetoException {
		setLinkField(ev.getSourceIndex(), (MutableComparableData)ev.getSource(), ev.getFieldValue(), ev.getField().getName());
	}

	/**
	 * To register the multiobject listener for the changes made by the controller
	 * e.g. the listener corresponding to the table where the data was added
	 */
	public void setMultiObjectListener(MultiObjectListener listener) {
		// Sets the listener for changes started from code through the ...Notify methods, as
		// opposed to edits that come in from the form.
		setNextListener(listener);
	}

	/**
	 * The DataSet containing all the links of the current data
	 */
	private DataSet currentLinks;

	/**
	 * The DataSet containing the links which correspond to the data which was set last time
	 */
	private DataSet dataLinks;

	/**
	 * Controller that performs every add, remove and field change on behalf of this model; it must
	 * be set before those are used.
	 */
	protected LinkDataEditController parent;

}
