/*
 * Base for controllers joined in a chain. eventOccured first tries this controller's
 * performAction. When that returns false, it hands the event to the next ActionHandler's
 * performAction. Setting the MVC also passes it on to a next handler that is a GeneralController.
 */
package mipt.mvc;

public abstract class AbstractController implements ActionHandler
{
	private MVC mvc;
	
	public AbstractController()
	{
	}
	
	public AbstractController(ActionHandler nextHandler)
	{
		setNextHandler(nextHandler);
	}
	
	public final MVC getMvc()
	{
		return mvc;
	}

	public void setMvc(MVC mvc)
	{
		this.mvc = mvc;
		if (nextHandler instanceof GeneralController)
			((GeneralController)nextHandler).setMvc(mvc);
	}

	public final GeneralModel getGeneralModel()
	{
		return getMvc().getGeneralModel();
	}
	
	public final GeneralView getGeneralView()
	{
		return getMvc().getGeneralView();
	}
	
	public void eventOccured(GeneralEvent e)
	{
		if (!performAction(e) && getNextHandler() != null)
			getNextHandler().performAction(e);
	}

	private ActionHandler nextHandler;
	
	public final ActionHandler getNextHandler()
	{
		return nextHandler;
	}

	public void setNextHandler(ActionHandler nextHandler)
	{
		this.nextHandler = nextHandler;
	}
}
