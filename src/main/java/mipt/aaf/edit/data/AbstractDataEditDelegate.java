/*
 * Base view delegate that creates its DataEditController lazily on first access and links the
 * controller back to itself. The data and the working copy are both read through that controller.
 */
package mipt.aaf.edit.data;

import mipt.data.DataWrapper;
import mipt.data.MutableData;

public abstract class AbstractDataEditDelegate implements DataEditDelegate
{
  protected DataEditController controller;
  
  /**
   * setController does not set the back-link, so a controller passed there must already carry its
   * delegate.
   */
  public final DataEditController getController()
  {
    if(controller == null)
    {
      controller = initController();
      controller.setDelegate(this);
    }
    return controller;
  }
  
  protected DataEditController initController()
  {
    return new DataEditController();
  }
  
  public void setController(DataEditController controller)
  {
    this.controller = controller;
  }

  public final DataEditor getDataEditor()
  {
    return getController();
  }
  
  protected final DataWrapper getData()
  {
    return getController().getData();
  }

  protected final MutableData getCurrent()
  {
    return getController().getCurrent();
  }
}
