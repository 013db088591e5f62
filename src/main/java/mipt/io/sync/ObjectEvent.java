package mipt.io.sync;

import java.util.EventObject;

/**
 * An event about a change of its source object.
 */
public class ObjectEvent extends EventObject {
  
  public ObjectEvent(Object source) {
    super(source);
  }
}
