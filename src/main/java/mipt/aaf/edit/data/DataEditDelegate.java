/*
 * View side of data editing: it exposes its editor, redraws for given data and builds its view.
 */
package mipt.aaf.edit.data;

import mipt.data.DataWrapper;

public interface DataEditDelegate
{

  public DataEditor getDataEditor();

  public void updateView(DataWrapper data);

  public void initView();

}
