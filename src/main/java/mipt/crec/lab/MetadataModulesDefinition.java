/*
 * Lists module builders by class name and loads the names from the subclass on first use. It
 * creates a new builder by reflection on each request, and any failure becomes a RuntimeException
 * that names the class.
 */
package mipt.crec.lab;

public abstract class MetadataModulesDefinition implements ModulesDefinition
{
	protected String[] builderClassNames;

	protected final String getBuilderClassName(int i)
	{
		if(builderClassNames == null) builderClassNames = initBuilderClassNames();
		return builderClassNames[i];
	}

	protected abstract String[] initBuilderClassNames();

	public final int getModulesCount()
	{
		if(builderClassNames == null) builderClassNames = initBuilderClassNames();
		return builderClassNames.length;
	}

	public ModuleBuilder getModuleBuilder(int idx)
	{
		String name = getBuilderClassName(idx);
		try
		{
			return (ModuleBuilder)createModuleBuilder(Class.forName(name), idx);
		} catch(Exception e)
		{
			throw new RuntimeException("Illegal ModuleBuilder class: " + name);
		}
	}

	/**
	 * The class needs an accessible no-argument constructor; subclasses may override this to make
	 * use of idx.
	 */
	public Object createModuleBuilder(Class builderClass, int idx) throws InstantiationException, IllegalAccessException
	{
		return builderClass.newInstance();
	}
}
