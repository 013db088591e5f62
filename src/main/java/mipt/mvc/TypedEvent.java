/*
 * A GeneralEvent with an integer type code. Constructors that omit the type leave it at
 * DEFAULT_TYPE, which is zero, and the (source, type) form sets the data to null.
 */
package mipt.mvc;

public class TypedEvent extends GeneralEvent
{
	public static final int DEFAULT_TYPE = 0;

	public TypedEvent(Object source)
	{
		super(source);
	}
	
	public TypedEvent(Object source, Object eventData)
	{
		super(source, eventData);
	}
	
	public TypedEvent(Object source, Object eventData, int type)
	{
		super(source, eventData);
		this.type = type;
	}
	
	public TypedEvent(Object source, int type)
	{
		this(source, null, type);
	}

	public final int getType()
	{
		return type;
	}

	protected int type = DEFAULT_TYPE;
}
