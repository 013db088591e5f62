package mipt.aaf.swing;

import mipt.aaf.ApplicationModel;

/**
 * Define how view process model - as view implement
 */

public interface ViewModelAgent
{

  /**
   * Stores the state of the root view into the model.
   */
  public void storeViewToModel(RootView rootView, ApplicationModel model);

}
