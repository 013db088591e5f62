/*
 * Adapts a general EditAgent to data editing. Both edit methods end in the wrapped agent, and the
 * delegate form first asks the delegate for its editor. The agent must be set before any editing.
 */
package mipt.aaf.edit.data;

import mipt.aaf.edit.EditAgent;
import mipt.data.DataWrapper;

public class DefaultDataEditAgent implements DataEditAgent
{
  private EditAgent editAgent;
  
  public DefaultDataEditAgent()
  {
  }

  public DefaultDataEditAgent(EditAgent editAgent)
  {
    setEditAgent(editAgent);
  }
  
  public final EditAgent getEditAgent()
  {
    return editAgent;
  }
  
  public void setEditAgent(EditAgent editAgent)
  {
    this.editAgent = editAgent;
  }

  public boolean edit(DataWrapper data, DataEditor editor)
  {
    return getEditAgent().edit(data, editor);
  }
  
  public boolean edit(DataWrapper data, DataEditDelegate editView)
  {
    return edit(data, editView.getDataEditor());
  }

}
