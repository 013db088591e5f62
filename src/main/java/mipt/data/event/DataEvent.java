/*
 * Carries a data and the source it came from to listeners; the data is fixed when the event is
 * made.
 */
package mipt.data.event;

import java.util.EventObject;

import mipt.data.Data;

/**
 * Event about a data.
 */
public class DataEvent extends EventObject {

  protected Data data;

  public DataEvent(Object source, Data data) {
    super(source);
    this.data = data;
  }

  public final Data getData() {
    return data;
  }
}
