/*
 * Receives an editor whose edits are now to be applied to the content it edits.
 */
package mipt.aaf.edit;

public interface EditorChanger
{
  public void editorChanging(Editor editor);
}
