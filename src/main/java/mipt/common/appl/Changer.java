package mipt.common.appl;

/**
 * Keeps the changed state of an application (whether it has unsaved changes).
 */
public interface Changer {
  
  boolean isChanged();
  
  /**
   * @param unchanged true marks the state as saved, false as changed
   */
  void setUnchanged(boolean unchanged);
}
