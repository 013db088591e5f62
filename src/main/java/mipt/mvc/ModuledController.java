/*
 * Dispatches SpecifiedEvents to modules looked up by the event's data. The matching module
 * receives the event's specification, and the event counts as handled. Any other event, or data
 * with no matching module, returns false so the next handler can be tried.
 */
package mipt.mvc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ModuledController extends AbstractController
{
	public ModuledController()
	{
	}
	
	public ModuledController(ActionHandler nextHandler)
	{
		super(nextHandler);
	}
	
	public boolean performAction(GeneralEvent e)
	{
		if (!(e instanceof SpecifiedEvent))
			return false;
		Module module = getModule(e.getEventData());
		if (module == null)
			return false;
		module.doRequest(((SpecifiedEvent)e).getSpecification());
		return true;
	}
	
	/**
	 * Putting a second module under the same key replaces the earlier one.
	 */
	public void putModule(Object key, Module module)
	{
		getModulesMap().put(key, module);
	}

	public final Module getModule(Object key)
	{
		return (Module)getModulesMap().get(key);
	}
	
	public final Iterator getModulesIterator()
	{
		return getModulesMap().entrySet().iterator();
	}
	
	public final Map getModulesMap()
	{
		if (modules == null)
			modules = initModulesMap();
		return modules;
	}

	protected Map initModulesMap()
	{
		return new HashMap(10);
	}

	private Map modules;
	
}
