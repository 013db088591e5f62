package mipt.data.choice;

import mipt.data.Data;

/**
 * Controller of the commands on the data chosen in a data manager.
 */
public class DataChoiceController {

  /** Deletes the chosen data: removes it from the set of the manager. */
  protected void deleteRemoveData(DataManager choice, Data chosenData) {
    choice.getDataModel().remove(chosenData);
  }
}
