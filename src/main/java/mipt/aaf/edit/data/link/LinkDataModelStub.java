package mipt.aaf.edit.data.link;

import java.util.HashMap;

import mipt.aaf.edit.form.mo.MultiObjectListener;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.impl.DefaultDataWrapper;

/**
 * A stub implementation of LinkDataModel for the case when the processing
 * of all the data in edited set is local (does not require query to some server)
 */
public class LinkDataModelStub extends LinkDataModel {

	public LinkDataModelStub() {}

	public LinkDataModelStub(LinkDataEditController parent) {
		super(parent);
	}

	public LinkDataModelStub(LinkDataEditController parent, MultiObjectListener listener) {
		super(parent, listener);
	}

	public DataWrapper createData(String typeName, MutableComparableData contents) {
		DefaultDataWrapper result = new DefaultDataWrapper(contents);
		result.setType(typeName);
		// New id is one more than the largest existing id, or 0 when there are no data links; e.g.
		// ids 3, 7, 5 give 8.
		int id = 0;
		int n = getDataLinks().size();
		for (int i = 0; i < n; i++) {
			if (id <= getDataLink(i).getId())
				id = getDataLink(i).getId() + 1;
		}
		result.setId(id); //one more than the greatest id among the data links
		return result;
	}

	/**
	 * Processing is local, so deletion always reports success.
	 */
	public boolean deleteData(DataWrapper data) {
		return true;
	}

	public DataSet initDataLinks(String formType, DataWrapper topData) {
		// Returns null when nothing was put for topData.
		return (DataSet)getLinks().get(topData);
	}

	public void putDataLinks(DataWrapper curData, DataSet children) {
		getLinks().put(curData, children);
	}

	public final HashMap getLinks() {
		// Created lazily on first use, so setLinks may replace it before any access.
		if (links == null)
			links = initLinks();
		return links;
	}

	protected HashMap initLinks() {
		return new HashMap(10);
	}

	public void setLinks(HashMap newlinks) {
		links = newlinks;
	}


	private HashMap links; //maps data to the set of its children. One may put here nothing initially and change it later

}
