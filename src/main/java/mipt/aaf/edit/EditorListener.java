/*
 * Adds close and named-action notices to editor changes; AbstractEditor forwards each of them
 * here.
 */
package mipt.aaf.edit;

public interface EditorListener extends EditorChanger
{
  public void editorClosing(Editor editor);
  
  public boolean actionPerformed(Editor editor, String action, Object data);
}
