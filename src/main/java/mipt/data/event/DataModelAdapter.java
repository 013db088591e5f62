package mipt.data.event;

/**
 * Data model listener that does nothing; override what you need.
 */
public class DataModelAdapter implements DataModelListener {

  public void dataAdded(DataModelEvent e) {
  }

  public void dataRemoved(DataModelEvent e) {
  }

  public void dataChanged(DataModelEvent e) {
  }
}
