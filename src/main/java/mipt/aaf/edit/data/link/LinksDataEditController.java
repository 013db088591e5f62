/*
 * Edits a data object together with its DataSet-valued fields (children) and its links grouped by
 * link type. For each link type two sets are kept in Hashtables: the data links loaded by the
 * subclass's putDataLinks, and a current list of DataContainer wrappers that all add, remove and
 * set operations change. After each change the affected current set is compared with its loaded
 * counterpart to update the changed state. setData reloads links only when shouldUpdateLinks
 * allows it, in a fixed order: load data links, refresh the links view, rebuild children, then
 * rebuild current links, which reads the data links just loaded.
 */
package mipt.aaf.edit.data.link;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import mipt.aaf.edit.ChangedPolicy;
import mipt.aaf.edit.data.DataEditController;
import mipt.aaf.edit.data.DataEditDelegate;
import mipt.data.Data;
import mipt.data.DataFinder;
import mipt.data.DataList;
import mipt.data.DataListFinder;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

/**
 * After putDataLinks, putCurrentLinks expects a mipt.data.impl.DataList under every link type the
 * delegate names.
 */
public abstract class LinksDataEditController extends DataEditController implements ChildDataProcessor, LinkedDataProcessor{

	public LinksDataEditController(LinksDelegate delegate, DataEditDelegate topDelegate) {
		super(topDelegate);
		linksDelegate = delegate;
	}

	public LinksDataEditController(LinksDelegate delegate, DataEditDelegate topDelegate, ChangedPolicy ch) {
		super(topDelegate, ch);
		linksDelegate = delegate;
	}

	/**
	 * Leaves linksDelegate null; setLinksDelegate must be called before setData or any link-type
	 * lookup.
	 */
	public LinksDataEditController() {}

	public final LinksDelegate getLinksDelegate() {
		return linksDelegate;
	}

	public void setLinksDelegate(LinksDelegate delegate) {
		linksDelegate = delegate;
	}

	public void addChildData(int index, NewData child, String dataSetFieldName) {
		// The index is into the current child list, which must be a DataList; the data's own set
		// of that field serves as the reference for the change check.
		addData(index, child, current.getDataSet(dataSetFieldName), data.getDataSet(dataSetFieldName));
	}

	public void addChildData(NewData child, String dataSetFieldName) {
		addData(child, current.getDataSet(dataSetFieldName), data.getDataSet(dataSetFieldName));
	}
	
	protected final void addData(int index, NewData data, DataSet current, DataSet dataLinks) {
		((DataList)current).add(index, data);
		checkChanged(current, dataLinks);
	}

	protected final void addData(NewData data, DataSet current, DataSet dataLinks) {
		current.add(data);
		checkChanged(current, dataLinks);
	}

	public void addLinkData(int index, NewData link, String linkType) {
		addData(index, link, getCurrentLinks(linkType), getDataLinks(linkType));
	}

	public void addLinkData(NewData link, String linkType) {
		addData(link, getCurrentLinks(linkType), getDataLinks(linkType));
	}

	protected void checkChanged(Data contents, String fieldName, DataSet current, DataSet dataLinks) {
		// Once changed, a single-field comparison cannot tell whether the edit undid the
		// difference, so the whole state is re-evaluated by the no-argument checkChanged.
		if (isChanged())
			checkChanged();
		else if (current instanceof DataList && dataLinks instanceof DataList) { //compare only the changed field of the element at the same index
			int i = ((DataList)current).indexOf(contents);
			// The edited element is not in the current list: the changed state is left as it is.
			if (i < 0)
				return;
			Data link = null;
			// Example: current holds three links and data links two; editing the third gives i =
			// 2, there is no loaded link at that index, so the state becomes changed. Editing the
			// first compares only this field with the first loaded link.
			if (i < dataLinks.size())
				link = ((DataList)dataLinks).getData(i);
			setChanged((link == null)? true : !link.isFieldEqual(link.get(fieldName), contents.get(fieldName)));
		} else
			//not lists: compare the sets as a whole
			checkChanged(current, dataLinks);
	}

	/**
	 * Compares current and dataLinks and sets the changed state according to the result.
	 */
	public void checkChanged(DataSet current, DataSet dataLinks) {
		// Already changed: re-evaluated by the no-argument checkChanged; otherwise the state
		// becomes changed exactly when the two sets are not equal.
		if (isChanged())
			checkChanged();
		else
			setChanged(!dataLinks.equals(current));
	}

	public void checkChangedChild(MutableComparableData contents, String fieldName, String dataSetFieldName) {
		checkChanged(contents, fieldName, current.getDataSet(dataSetFieldName), data.getDataSet(dataSetFieldName));
	}

	public void checkChangedLink(MutableComparableData contents, String fieldName, String linkType) {
		checkChanged(contents, fieldName, getCurrentLinks(linkType), getDataLinks(linkType));
	}

	public final MutableComparableData findCurrentLink(String linkType, String feature, Object value) {
		return (MutableComparableData)((DataFinder)getCurrentLinks(linkType)).findDataWith(feature, value);
	}

	public final Data findDataLink(String linkType, String feature, Object value) {
		return ((DataFinder)getDataLinks(linkType)).findDataWith(feature, value);
	}

	public final MutableComparableData getCurrentChild(String dataSetFieldName, int indexOfChild) {
		return (MutableComparableData)((DataList)current.getDataSet(dataSetFieldName)).getData(indexOfChild);
	}

	public final DataSet getCurrentChildren(String dataSetFieldName) {
		return current.getDataSet(dataSetFieldName);
	}

	public final MutableComparableData getCurrentLink(String linkType, int indexOfLink) {
		return (MutableComparableData)((DataList)currentLinks.get(linkType)).getData(indexOfLink);
	}

	public final DataSet getCurrentLinks(String linkType) {
		return (DataSet)currentLinks.get(linkType);
	}

	public final DataSet getDataLinks(String linkType) {
		return (DataSet)dataLinks.get(linkType);
	}

	/**
	 * Returns the names of all the link types, as given by the links delegate.
	 */
	public final String[] getLinkTypes() {
		return linksDelegate.getLinkTypes();
	}

	public final String getTypeOfDataSetField(String dataSetFieldName) {
		return linksDelegate.getTypeOfDataSetField(dataSetFieldName);
	}

	public final int indexOfCurrentLink(String linkType, String feature, Object value) {
		return ((DataListFinder)getCurrentLinks(linkType)).indexOfDataWith(feature, value);
	}

	public final int indexOfDataLink(String linkType, String feature, Object value) {
		return ((DataListFinder)getDataLinks(linkType)).indexOfDataWith(feature, value);
	}


	/**
	 * Compares the data links with the current links and the DataSet fields of the data
	 * with those of the current; returns true if any of them differ.
	 */
	public boolean isChangedSpecific() {
		// The two link tables are walked in parallel in their enumeration order, so the result
		// depends on both holding the same link types in that order; with no loaded links the link
		// comparison is skipped.
		if (dataLinks.size() > 0) {
			Enumeration ena = dataLinks.elements();
			Enumeration enb = currentLinks.elements();
			for (;ena.hasMoreElements();) {
				enb.hasMoreElements();
				if (!ena.nextElement().equals(enb.nextElement()))
					return true;
			}
		}
		//now the DataSet fields (children) are compared
		String[] fieldNames = data.getFieldNames();
		for (int i = 0; i < fieldNames.length; i++) {
			Object dat = data.get(fieldNames[i]);
			// Only fields whose value in the data is a DataSet are compared, each against the
			// current's value under the same name.
			if (dat instanceof DataSet && !dat.equals(current.get(fieldNames[i])))
				return true;
		}
		return false;
	}

	protected void putCurrentChildren() {
		// When the delegate gives no type for the empty field name, the rebuild is skipped and the
		// current children stay as they were.
		if (linksDelegate.getTypeOfDataSetField("") == null)
			return;
		//each DataSet field of the current gets a new list of containers of the data's children
		String[] fieldNames = data.getFieldNames();
		for (int i = 0; i < fieldNames.length; i++) {
			Object dat = data.get(fieldNames[i]);
			if (dat instanceof DataSet) {
				DataSet wrapped = (DataSet)dat;
				int n = wrapped.size();
				DataContents[] contents_array = new DataContents[n];
				DataSet.Iterator en = wrapped.dataIterator();
				for (int j = 0; en.hasNext();j++) {
					Data curData = en.next();
					// An element that is already a DataContainer is reused as is, so the data's
					// set and the current list share it; other elements are wrapped in a new
					// container.
					contents_array[j] = (curData instanceof DataContainer)? (DataContainer)curData : new DataContainer((DataWrapper)curData);
				}
				// Replaces the whole field of the current with the new list.
				current.set(new mipt.data.impl.DataList(contents_array), fieldNames[i]);
			}
		}
	}

	protected void putCurrentLinks() {
		// Cleared first, so link types no longer named by the delegate keep no stale lists.
		currentLinks.clear();
		String[] typeNames = linksDelegate.getLinkTypes();
		for (int i = 0; i < typeNames.length; i++) {
			// Needs putDataLinks to have stored a mipt.data.impl.DataList for this type, otherwise
			// the cast fails.
			mipt.data.impl.DataList inits = (mipt.data.impl.DataList)getDataLinks(typeNames[i]);
			int n = inits.size();
			DataContents[] nl = new DataContents[n];
			for (int j = 0; j < n; j++)
				nl[j] = new DataContainer((DataWrapper)inits.getData(j)); //copy
			currentLinks.put(typeNames[i], new mipt.data.impl.DataList(nl));
		}
	}

	protected abstract void putDataLinks(DataWrapper curData);

	/**
	 * Remembers the type of storage for the links of the given linkType.
	 */
	public void putLinkStorageType(String linkType, String storageTypeName) {
		// The map is created on first use.
		if (linkStorageTypes == null)
			linkStorageTypes = new HashMap(4);
		linkStorageTypes.put(linkType, storageTypeName);
	}
	/**
	 * Puts the special DataSet which is able to store the new links for the given type.
	 * The type of the storage for the given linkType may be pointed out using putLinkStorageType()
	 */
	public abstract void putLinkStorage(String linkType, Object linkStorage );

	public void removeAllChildren(String dataSetFieldName) {
		DataSet current = this.current.getDataSet(dataSetFieldName);		
		current.clear();
		checkChanged(current, data.getDataSet(dataSetFieldName));
	}

	public void removeAllLinks(String linkType) {
		DataSet current = getCurrentLinks(linkType);
		current.clear();
		checkChanged(current, getDataLinks(linkType));
	}

	public void removeChildData(int index, String dataSetFieldName) {
		removeData(index, current.getDataSet(dataSetFieldName), data.getDataSet(dataSetFieldName));
	}

	public void removeChildData(Data data, String dataSetFieldName) {
		removeData(data, current.getDataSet(dataSetFieldName), this.data.getDataSet(dataSetFieldName));
	}

	protected final void removeData(int index, DataSet current, DataSet dataLinks) {
		// A null result means nothing was removed, so the changed state is not touched.
		if (((DataList)current).removeData(index) == null)
			return;
		checkChanged(current, dataLinks);
	}

	protected final void removeData(Data data, DataSet current, DataSet dataLinks) {
		// Nothing removed: the changed state is not touched.
		if (!current.remove(data))
			return;
		checkChanged(current, dataLinks);
	}

	public void removeLinkData(int indexOfLink, String linkType) {
		removeData(indexOfLink, getCurrentLinks(linkType), getDataLinks(linkType));
	}

	public void removeLinkData(Data link, String linkType) {
		removeData(link, getCurrentLinks(linkType), getDataLinks(linkType));
	}

	/**
	 * See DataEditController.setData()
	 * If the links should be updated, the data links are put, the links view is updated
	 * and the current children and links are recreated from the data.
	 */
	public boolean setData(DataWrapper data) {
		// Kept before super.setData replaces this.data, so shouldUpdateLinks can compare the old
		// and new objects.
		DataWrapper backData = this.data;
		if (!super.setData(data))
			return false;
		// For null data the links and children are not reloaded and keep their last state.
		if (data == null)
			return true;
		if (shouldUpdateLinks(backData, data)) {
			// Order matters: putCurrentLinks copies from the data links, so they must be loaded
			// first.
			putDataLinks(data);
				linksDelegate.updateLinksView();
				putCurrentChildren();
				putCurrentLinks();
		}
		// Reset after each successful non-null set, so setting the same object again skips the
		// reload unless setShouldUpdateAny flags it in between.
		shouldUpdateLinks = false;
		return true;
	}

	public final boolean setLink(int indexOfLink, String linkType, Object newValue, String field) {
		// The index is into the current list of this link type.
		return setLink(getCurrentLink(linkType, indexOfLink), linkType, newValue, field);
	}

	public final boolean setLink(MutableComparableData contents, String linkType, Object newValue, String field) {
		if (contents == null)
			return false;
		Object oldValue = contents.get(field);
		// An equal value is neither written nor checked and returns false; a refused set also
		// returns false.
		if (contents.isFieldEqual(newValue, oldValue))
			return false;
		if (!contents.set(newValue, field))
			return false;
		// Only this field of this link is compared with the loaded one.
		checkChangedLink(contents, field, linkType);
		return true;
	}


	public final boolean setLinkBoolean(int indexOfLink, String linkType, boolean newValue, String field) {
		return setLinkBoolean(getCurrentLink(linkType, indexOfLink), linkType, newValue, field);
	}

	public final boolean setLinkBoolean(MutableComparableData contents, String linkType, boolean newValue, String field) {
		if (contents == null)
			return false;
		boolean oldValue = contents.getBoolean(field);
		if (oldValue == newValue)
			return false;
		if (!contents.setBoolean(newValue, field))
			return false;
		checkChangedLink(contents, field, linkType);
		return true;
	}


	public final boolean setLinkDouble(int indexOfLink, String linkType, double newValue, String field) {
		return setLinkDouble(getCurrentLink(linkType, indexOfLink), linkType, newValue, field);
	}

	public final boolean setLinkDouble(MutableComparableData contents, String linkType, double newValue, String field) {
		if (contents == null)
			return false;
		double oldValue = contents.getDouble(field);
		// Compared with ==, so an old NaN never matches and the new value is always written.
		if (oldValue == newValue)
			return false;
		if (!contents.setDouble(newValue, field))
			return false;
		checkChangedLink(contents, field, linkType);
		return true;
	}


	public final boolean setLinkInt(int indexOfLink, String linkType, int newValue, String field) {
		return setLinkInt(getCurrentLink(linkType, indexOfLink), linkType, newValue, field);
	}

	public final boolean setLinkInt(MutableComparableData contents, String linkType, int newValue, String field) {
		if (contents == null)
			return false;
		int oldValue = contents.getInt(field);
		if (oldValue == newValue)
			return false;
		if (!contents.setInt(newValue, field))
			return false;
		checkChangedLink(contents, field, linkType);
		return true;
	}

	protected void setShouldNotUpdateAny() {
		super.setShouldNotUpdateAny();
		shouldUpdateLinks = false;
	}

	protected void setShouldUpdateAny() {
		super.setShouldUpdateAny();
		// Links are flagged for reload only when isChangedSpecific finds a difference.
		if (isChangedSpecific())
			shouldUpdateLinks = true;
	}

	public boolean shouldUpdateLinks(DataWrapper oldData, DataWrapper newData) {
		// False only when the same object is set again and no reload was flagged. Example:
		// setData(d) twice in a row reloads on the first call only, while setting a different
		// object always reloads.
		return (!(oldData == newData && !shouldUpdateLinks));
	}

	/**
	 * Supplies the link types, the type of DataSet fields and the view refresh; setData,
	 * putCurrentLinks and getLinkTypes need it to be set.
	 */
	protected LinksDelegate linksDelegate;
	/**
	 * The link storages
	 */
	protected Hashtable storages = new Hashtable(2);
	/**
	 * The current links of the data by link type
	 */
	protected Hashtable currentLinks = new Hashtable(2);
	/**
	 * The links of the data by link type, put on the data set operation
	 */
	protected Hashtable dataLinks = new Hashtable(2);
	/**
	 * Specifies, should the links be updated during setData()
	 */
	protected boolean shouldUpdateLinks = true;
	/**
	 * The types of storages for the lists of links
	 */
	protected HashMap linkStorageTypes = null;

}
