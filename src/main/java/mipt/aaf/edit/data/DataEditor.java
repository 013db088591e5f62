/*
 * An editor of a DataWrapper that also exposes the mutable working copy where edits are made
 * before they are applied.
 */
package mipt.aaf.edit.data;

import mipt.aaf.edit.Editor;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public interface DataEditor extends Editor
{
  public DataWrapper getData();
  
  public boolean setData(DataWrapper current);
  
  public MutableComparableData getCurrent();
}
