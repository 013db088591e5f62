package mipt.data.event;

import mipt.data.Data;

/**
 * Event of a data model: the data added, removed or changed, with a type chosen by the source
 * (0 by default) and the parent data it belongs to (or null).
 */
public class DataModelEvent extends DataEvent {

  protected int type;

  protected Data parent;

  public DataModelEvent(Object source, Data data) {
    this(source, 0, data, null);
  }

  public DataModelEvent(Object source, int type, Data data, Data parent) {
    super(source, data);
    this.type = type;
    this.parent = parent;
  }

  public final int getEventType() {
    return type;
  }

  public final Data getParent() {
    return parent;
  }
}
