package mipt.gui.data.choice;

import mipt.data.choice.DataChoiceController;

/**
 * View of the data that a user chooses from; the controller performs the commands on the chosen data.
 */
public abstract class DataChoiceView {

  private DataChoiceController controller;

  public DataChoiceView(DataChoiceController controller) {
    this.controller = controller;
  }

  public final DataChoiceController getController() {
    return controller;
  }
}
