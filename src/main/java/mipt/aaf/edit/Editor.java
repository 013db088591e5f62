/*
 * Editor contract: get and set the content, compare it, reset the changed state and attach a
 * listener.
 */
package mipt.aaf.edit;

public interface Editor
{
  public Object get();

  public boolean set(Object obj);

  public boolean hasTheSame(Object obj);
  
  public void setUnchanged();

  public void setEditorListener(EditorListener listener);
}
