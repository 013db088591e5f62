/*
 * Manual check that loads the "default" variant for environment "SLAE" and prints its data tree
 * through LimitedDataTreeBuilder with limit 2. It then saves the variant again as "default2".
 * Errors print a stack trace.
 */
package mipt.crec.lab.data;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Environment;
import mipt.crec.lab.io.VariantIO;
import mipt.data.DataWrapper;
import mipt.data.impl.LimitedDataTreeBuilder;

class DOMDataTest2
{
	public static void main(String[] args)
	{
		try
		{
			Environment env = new DefaultEnvironment("SLAE");
			DataWrapper var = (DataWrapper) VariantIO.getVariantIO().loadVariant(env, "default");
			System.out.println("**** Sequence of ObjectTree.iterator:");
			print(new LimitedDataTreeBuilder(var, 2).buildTree());
			VariantIO.getVariantIO().saveVariant(var, env, "default2");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private static void print(Object obj)
	{
		System.out.println(obj);
	}
}
