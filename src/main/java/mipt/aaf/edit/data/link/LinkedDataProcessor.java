package mipt.aaf.edit.data.link;

import mipt.data.DataSet;

/**
 * Link sets are kept per link type; the data links are the baseline the current links are compared
 * against.
 */
public interface LinkedDataProcessor extends ChildDataProcessor {

	/**
	 * @return The DataSet containing all the links of the current data which correspond to
	 * the given linkType.
	 */
	DataSet getCurrentLinks(String linkType);

	/**
	 * @return The DataSet containing the links of the data set last time by putDataLinks(),
	 * which correspond to the data which was set last time & used to update the current when the data was set
	 */
	DataSet getDataLinks(String linkType);

	/**
	 * @return The names of the recognized link types
	 */
	String[] getLinkTypes();
}
