/*
 * Receives GeneralEvent notifications from models and views.
 */
package mipt.mvc;

import java.util.EventListener;

public interface GeneralListener extends EventListener
{
	public void eventOccured(GeneralEvent e);
}
