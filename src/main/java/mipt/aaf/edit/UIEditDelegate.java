/*
 * A view-side object that builds its view and exposes the AbstractEditor behind it.
 */
package mipt.aaf.edit;

public interface UIEditDelegate
{

  public void initView();
  
  public AbstractEditor getEditor();
}
