/*
 * Base module that holds its environment, parent module and view. Attaching a parent also places
 * this module's view under the parent's view, so setView must come before setParentModule for that
 * link to happen.
 */
package mipt.crec.lab;

import mipt.crec.lab.gui.ModuleView;

public abstract class AbstractModule implements Module
{
	public static String DEFAULT_VARIANT = "default";
	
	private Environment environment;

	protected Module parent;

	private ModuleView view;

	protected AbstractModule()
	{
	}

	public AbstractModule(ModuleView view)
	{
		this.view = view;
	}

	public String getID()
	{
		String name = getClass().getName();
		// Strips the package: class a.b.Foo gives the ID Foo.
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public void setEnvironment(Environment environment)
	{
		this.environment = environment;
	}

	public final Environment getEnvironment()
	{
		return environment;
	}

	public void setParentModule(Module parent)
	{
		this.parent = parent;

		ModuleView pView = parent.getView();
		if (getView() != null) getView().setParentView(pView);
	}

	public final Module getParentModule()
	{
		return parent;
	}

	public final ModuleView getView()
	{
		return view;
	}

	public void setView(ModuleView view)
	{
		this.view = view;
	}
}
