package mipt.data.event;

import java.util.EventListener;

/**
 * Listener of the data of a data model.
 */
public interface DataModelListener extends EventListener {

  void dataAdded(DataModelEvent e);

  void dataRemoved(DataModelEvent e);

  void dataChanged(DataModelEvent e);
}
