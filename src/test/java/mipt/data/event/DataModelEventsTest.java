/*
 * Checks DefaultDataModel: which calls notify its listeners and with what event, and that initData
 * runs only on the first getData. The listener records each dataChanged event in a list that the
 * assertions read.
 */
package mipt.data.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mipt.data.DataWrapper;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DefaultDataWrapper;

import org.junit.Test;

public class DataModelEventsTest {

  /**
   * Filled by the listener; the assertions count and inspect the events in order.
   */
  private final List<DataModelEvent> events = new ArrayList<DataModelEvent>();

  private final DataModelListener listener = new DataModelAdapter() {
    public void dataChanged(DataModelEvent e) {
      events.add(e);
    }
  };

  private static DataWrapper wrapper() {
    // One field, a, holding 1; setting any other name on it fails.
    return new DefaultDataWrapper(new ArrayData(new Object[] {1}, Arrays.asList("a")));
  }

  @Test
  public void fieldChangesFireToTheListeners() {
    DefaultDataModel model = new DefaultDataModel();
    model.addDataModelListener(listener);
    DataWrapper data = wrapper();
    model.setData(data);
    // setData alone fires no dataChanged event.
    assertTrue(events.isEmpty());
    assertTrue(model.setInt(2, "a"));
    // The field "none" does not exist, so set returns false and fires nothing; hence exactly one
    // event, from setInt.
    assertFalse(model.set(3, "none"));
    assertEquals(1, events.size());
    DataModelEvent e = events.get(0);
    assertSame(model, e.getSource());
    assertSame(data, e.getData());
    // Event type 1 is what a field change through the model fires.
    assertEquals(1, e.getEventType());
    assertEquals(2, data.getInt("a"));
    // fireDataChanged takes the source explicitly, and that object, not the model, becomes the
    // event's source.
    model.fireDataChanged(data, this);
    assertSame(this, events.get(1).getSource());
  }

  @Test
  public void dataIsInitializedOnceWhenFirstAsked() {
    // One-element array so the anonymous subclass can count the initData calls.
    final int[] calls = {0};
    DefaultDataModel model = new DefaultDataModel() {
      protected DataWrapper initData() {
        calls[0]++;
        return wrapper();
      }
    };
    // Before the first getData no data exists; the first call runs initData and later calls return
    // the same wrapper.
    assertTrue(model.isDataNull());
    DataWrapper data = model.getData();
    assertSame(data, model.getData());
    assertEquals(1, calls[0]);
    assertFalse(model.isDataNull());
  }
}
