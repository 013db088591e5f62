/*
 * Applies an editor's working copy back to its original data when the editor reports a change.
 * First the original changes itself to match the copy, then each part of a parted editor does the
 * same, and finally the original takes its name from its name field. The first step that returns
 * false stops the rest. An optional listener hears before the attempt and then of success or
 * failure.
 */
package mipt.aaf.edit.data;

import mipt.aaf.edit.Editor;
import mipt.aaf.edit.EditorChanger;
import mipt.common.Named;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public class DefaultDataEditorChanger implements EditorChanger
{
  protected DataChangeListener listener;
  
  public DefaultDataEditorChanger()
  {
  }
  
  public DefaultDataEditorChanger(DataChangeListener listener)
  {
    setDataChangeListener(listener);
  }

  public void setDataChangeListener(DataChangeListener listener)
  {
    this.listener = listener;
  }
  
	protected boolean changeData(DataEditor editor)
  {
    if(!changeEditedData(editor))
      return false;
    if(!changeDataName(editor))
      return false;
    return true;
  }
  
  /**
   * Data that is not Named, or has no field ending in NAME, passes unchanged. Otherwise the copy's
   * value in that field becomes the name; with fields id and userName, userName is used.
   */
  protected boolean changeDataName(DataWrapper data, MutableComparableData current)
  {
    if(!(data instanceof Named))
      return true;
    String nameField = getNameFieldName(data);
    if(nameField == null)
      return true;
    String name = current.getString(nameField);
    return ((Named)data).setName(name);
  }
   
  public boolean changeDataName(DataEditor editor)
  {
    return changeDataName(editor.getData(), editor.getCurrent());
  }

  public boolean changeEditedData(DataEditor editor)
  {
    if(!editor.getData().changeAs(editor.getCurrent()))
      return false;
    if(!changeEditedDataParts(editor))
      return false;
    return true;
  }
  
  /**
   * A non-parted editor passes. Parts are applied in index order, and the first refusal stops the
   * rest.
   */
  protected boolean changeEditedDataParts(DataEditor editor)
  {
    if(!(editor instanceof PartedDataEditor))
      return true;
    int n = ((PartedDataEditor)editor).getPartCount();
    for(int i = 0; i < n; i++)
    {
      PartedDataEditor.Part part = ((PartedDataEditor)editor).getPart(i);
      if(!part.getData().changeAs(part.getCurrent()))
        return false;
    }
    return true;
  }

  public void editorChanging(Editor editor)
  {
  	dataEditorChanging((DataEditor)editor);
  }

  /**
   * The listener is optional, and each notice is skipped when none is set.
   */
  public void dataEditorChanging(DataEditor editor)
  {
  	if(listener != null)
      listener.dataChanging(editor.getData(), editor.getCurrent());
    if(!changeData(editor))
    {
      if(listener != null)
        listener.dataChangeErrorOccured(editor.getData());
      return;
    }
    if(listener != null)
      listener.dataChanged(editor.getData());
  }
  
  // The first field whose name ends with "NAME" (case-insensitive) holds the data's name
  protected String getNameFieldName(DataWrapper data)
  {
    String[] names = data.getFieldNames();
    for(int i = 0; i < names.length; i++)
    {
      if(names[i].toUpperCase().endsWith("NAME"))
        return names[i];
    }
    return null;
  }
  
}
