/*
 * A view that is also a model: listeners such as the controller receive the events it fires. It
 * reads its model through the attached MVC, so setMvc must be called first.
 */
package mipt.mvc;

public abstract class AbstractView extends AbstractModel implements GeneralView
{
	public final GeneralModel getGeneralModel()
	{
		return mvc.getGeneralModel();
	}

	private MVC mvc;

	public void setMvc(MVC mvc)
	{
		this.mvc = mvc;
	}
	
	public void addGeneralViewListener(GeneralListener l)
	{
		addGeneralListener(l);
	}

	public void removeGeneralViewListener(GeneralListener l)
	{
		removeGeneralListener(l);
	}
}
