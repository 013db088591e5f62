/*
 * Turns a variant name into a full file name and loads or saves it through the inherited IO load
 * and save.
 */
package mipt.crec.lab.io;

import java.io.IOException;

import mipt.crec.lab.Environment;

public class VariantIO extends IO
{
	protected VariantIO()
	{
	}
	
	protected static VariantIO variantInstance = null;

	/**
	 * If the general IO singleton is already a VariantIO, it is reused, so one object serves both
	 * roles. Otherwise a separate instance is created.
	 */
	public static VariantIO getVariantIO()
	{
		if (variantInstance == null)
		{
			if (instance instanceof VariantIO)
				variantInstance = (VariantIO)instance;
			else
				variantInstance = new VariantIO();
		}

		return variantInstance;
	}
	
	public Object loadVariant(Environment env, String variantName) throws IOException
	{
		return load(env, getVariantFullFileName(env, variantName));
	}

	public void saveVariant(Object object, Environment env, String variantName) throws IOException
	{
		save(object, env, getVariantFullFileName(env, variantName));
	}
	
	/**
	 * Example with an empty suffix, folder "vars", extension ".xml" and separator "/": "v1"
	 * becomes "vars/v1.xml". "a/v1.xml" has a slash and already ends with ".xml", so it is left
	 * unchanged.
	 */
	public String getVariantFullFileName(Environment env, String variantName)
	{
		variantName = applySuffix(variantName);
		if (env == null)
			return variantName;
		if (variantName.indexOf('/') < 0 && variantName.indexOf('\\') < 0)
			variantName = env.getVariantsFolder() + getSeparator() + variantName;
		String ext = env.getVariantExtension();
		if (!variantName.endsWith(ext))
			variantName = variantName + ext;
		return variantName;
	}
}
