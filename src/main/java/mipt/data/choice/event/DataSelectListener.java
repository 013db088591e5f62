package mipt.data.choice.event;

import java.util.EventListener;

import mipt.data.event.DataEvent;

/**
 * Listener of the data that a chooser selects.
 */
public interface DataSelectListener extends EventListener {

  void selected(DataEvent e);
}
