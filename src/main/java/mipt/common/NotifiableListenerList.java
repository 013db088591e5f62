package mipt.common;

import javax.swing.event.EventListenerList;

/**
 * The list of typed listeners that a model notifies: pairs (listener class, listener),
 * as {@link #getListenerList()} returns them.
 */
public class NotifiableListenerList extends EventListenerList {
}
