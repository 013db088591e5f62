package mipt.common;

/**
 * An object that has a name that can be changed.
 */
public interface Named {
  
  /**
   * The name of the object; setName returns false for a name it refuses.
   */
  String getName();
  
  /**
   * @return false if the name is not accepted
   */
  boolean setName(String name);
}
