/*
 * An EventObject with an optional data payload; the one-argument constructor leaves the payload
 * null.
 */
package mipt.mvc;

import java.util.EventObject;

public class GeneralEvent extends EventObject
{
	public GeneralEvent(Object source)
	{
		super(source);
	}

	public GeneralEvent(Object source, Object eventData)
	{
		super(source);
		data = eventData;
	}

	public final Object getEventData()
	{
		return data;
	}

	protected Object data;
}
