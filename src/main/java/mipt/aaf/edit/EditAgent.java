/*
 * An editor listener that can also start editing given content in a given editor.
 */
package mipt.aaf.edit;

public interface EditAgent extends EditorListener
{
  public boolean edit(Object content, Editor editor);
}
