package mipt.data.choice;

import mipt.data.DataSet;

/**
 * Holder of the set of data that a user chooses from.
 */
public interface DataManager {

  DataSet getDataModel();
}
