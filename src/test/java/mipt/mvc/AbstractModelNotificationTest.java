/*
 * Checks that an AbstractModel subclass notifies its general listeners in reverse order of
 * registration, passes itself as the event source, and stops notifying a listener once it is
 * removed.
 */
package mipt.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AbstractModelNotificationTest {
  
  @Test
  public void firesToListenersLastAddedFirst() {
    AbstractModel model = new AbstractModel() {};
    List<String> got = new ArrayList<String>();
    GeneralListener a = e -> got.add("a:" + e.getEventData());
    GeneralListener b = e -> {
      assertSame(model, e.getSource());
      got.add("b:" + e.getEventData());
    };
    model.addGeneralListener(a);
    model.addGeneralListener(b);
    GeneralListener c = e -> got.add("c");
    // Because c is stored under the EventListener key, fireEventOccured never calls it, so "c"
    // never appears in the expected output.
    model.getListeners().add(java.util.EventListener.class, c); // not a GeneralListener entry
    model.fireEventOccured("x");
    model.removeGeneralListener(a);
    model.fireEventOccured("y");
    // "x" reaches b and then a; after a is removed, "y" reaches only b.
    assertEquals("[b:x, a:x, b:y]", got.toString());
  }
}
