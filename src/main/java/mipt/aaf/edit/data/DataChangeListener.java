/*
 * Hears before an edited copy is applied to data, then hears of success or failure.
 */
package mipt.aaf.edit.data;

import mipt.data.DataWrapper;
import mipt.data.MutableData;

public interface DataChangeListener
{
  public void dataChanging(DataWrapper data, MutableData newData);
  public void dataChanged(DataWrapper data);
  public void dataChangeErrorOccured(DataWrapper data);
}
