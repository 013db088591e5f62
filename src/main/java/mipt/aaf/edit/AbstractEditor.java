/*
 * Base editor that forwards change, close and action events to a single EditorListener, which must
 * be set before any of them fire.
 */
package mipt.aaf.edit;

public abstract class AbstractEditor implements Editor
{
  private EditorListener listener = null;
  
  public abstract Object getViewDelegate();
  
  public final EditorListener getEditorListener()
  {
    return listener;
  }
  
  public void setEditorListener(EditorListener listener)
  {
    this.listener = listener;
  }

  /**
   * The listener hears of the change first, and only then is the changed state cleared.
   */
  public void editorChanging()
  {
    listener.editorChanging(this);
    setUnchanged();
  }
  

  public void editorClosing(boolean isChanging)
  {
    listener.editorClosing(this);
  }
  
  
  public boolean actionPerformed(String action, Object data)
  {
    return listener.actionPerformed(this, action, data);
  }

  /**
   * With no content there is nothing to pass on. Otherwise the change is forwarded, and false is
   * returned in both cases.
   */
  public boolean saveChanges()
  {
  	if(get() == null)
      return false;
    editorChanging();
    return false;
  }
}
