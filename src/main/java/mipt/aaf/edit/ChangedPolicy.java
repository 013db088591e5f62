/*
 * Holds an editor's changed flag; DataEditController applies changes on a positive confirmChanges
 * result and vetoes on a negative one.
 */
package mipt.aaf.edit;

 public interface ChangedPolicy
{
  public boolean isChanged();  
  
  public void setChanged(boolean changed);
  
  public int confirmChanges(Object agent);
}
