/*
 * Contents that can name their DataWrapper, or null when none exists yet.
 */
package mipt.aaf.edit.data.link;

import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public interface DataContents extends MutableComparableData
{
	DataWrapper getWrapper();
}//interface DataContents
