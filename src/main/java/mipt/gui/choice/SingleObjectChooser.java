package mipt.gui.choice;

/**
 * Lets the user choose one object.
 */
public interface SingleObjectChooser {
  /**
   * @return the object chosen or null if the choice was cancelled
   */
  Object chooseObject();
  
  /**
   * @return the object chosen (the initial choice offered first) or null if the choice was cancelled
   */
  Object chooseObject(Object initialChoice);
  
  /**
   * @param forbid whether the initial choice can't be chosen again
   */
  void setForbidInitialChoice(boolean forbid);
}
