/*
 * Manual check of variant loading and saving. It loads the "default" variant for environment
 * "Stub" and prints nested fields, the Butcher arrays and a step method list. It then edits
 * several fields, prints the data tree and saves the result as "default2". Any exception ends the
 * run with a stack trace.
 */
package mipt.crec.lab.data;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Environment;
import mipt.crec.lab.io.VariantIO;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.impl.DataList;
import mipt.data.impl.DataTreeBuilder;

class DOMDataTest
{
	public static void main(String[] args)
	{
		try
		{
			Environment env = new DefaultEnvironment("Stub");
			// The casts below assume the variant's shape: method.butcher holds a Double array "a"
			// and a Double matrix "b", and stepMethods is a DataList with at least two entries.
			DataWrapper var = (DataWrapper) VariantIO.getVariantIO().loadVariant(env, "default");
			print(var.getString("name"));
			print(var.getData("method").getInt("order"));
			Double[] array = (Double[]) var.getData("method").getData("butcher").get("a");
			printArray(array);
			Double[][] array2 = (Double[][]) var.getData("method").getData("butcher").get("b");
			for(int i = 0; i < array2.length; i++)
				printArray(array2[i]);
			print(var.getData("stepMethod").get("mathClass"));
			DataList list = (DataList) var.getDataSet("stepMethods");
			print(list.getData(0).getString("name"));
			print(
					list.findDataWith("name", "Вложенный метод изменения шага"));
			var.set(null, "name");
			var.set(list.getData(1), "stepMethod");
			// The arrays are changed in place and then set back through MutableData.
			array[0] = 0d;
			((MutableData) var.getData("method").getData("butcher")).set(array, "a");
			array2[0][0] = 0d;
			((MutableData) var.getData("method").getData("butcher")).set(array2,
					"b");
			System.out.println("**** Sequence of ObjectTree.iterator:");
			print(new DataTreeBuilder(var).buildTree());
			VariantIO.getVariantIO().saveVariant(var, env, "default2");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private static void printArray(Object[] arr)
	{
		for(int i = 0; i < arr.length; i++)
			print(arr[i] + ", ");
		System.out.println();
	}
	private static void print(Object obj)
	{
		System.out.println(obj);
	}
}
