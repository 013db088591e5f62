package mipt.aaf.edit.data.link;

import mipt.data.Data;
import mipt.data.DataSet;

/**
 * The link types returned here decide which current link sets the controller builds in
 * putCurrentLinks.
 */
public interface LinksDelegate {

	/**
	 * Depending on dataSetField and the type of the current data should return the modifiable
	 * link type of this field, if any
	 */
	String getTypeOfDataSetField(String dataSetField);
	String[] getLinkTypes();
	void updateLinksView();
	String getRefFieldForLinkType(String linkType);
	NewData createNewData(String linkType, DataSet currentLinks, Data link, int index);

}
