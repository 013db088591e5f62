/*
 * A GeneralEvent that also carries a specification object, which ModuledController passes to the
 * module chosen by the event data.
 */
package mipt.mvc;

public class SpecifiedEvent extends GeneralEvent
{
	public SpecifiedEvent(Object source, Object specification)
	{
		super(source);
		setSpecification(specification);
	}
	
	public SpecifiedEvent(Object source, Object eventData, Object specification)
	{
		super(source, eventData);
		setSpecification(specification);
	}

	public final Object getSpecification()
	{
		return specification;
	}

	public void setSpecification(Object specification)
	{
		this.specification = specification;
	}

	private Object specification;
}
