package mipt.common;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Base of the resource bundles written as classes: a subclass gives its pairs {key, value} in initContents().
 * This bundle itself holds the (English) texts of mipt.common.
 */
public class Bundle extends ListResourceBundle {
  
  protected Object[][] getContents() {
    return initContents();
  }
  
  protected Object[][] initContents() {
    return new Object[][] {
      {"ErrorInFile", "Error in file"},
      {"CantCreate", "Can't create file"},
    };
  }
  
  /**
   * Sets the bundle where the keys missing here are looked for.
   */
  public void setParent(ResourceBundle parent) {
    super.setParent(parent);
  }
}
