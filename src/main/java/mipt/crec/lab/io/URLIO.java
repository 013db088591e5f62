/*
 * Loads data as classpath resources through Utils.getResourceAsStream, uses '/' as the separator,
 * and refuses to save. Creating one makes it the shared IO instance and carries over the previous
 * instance's default delegate.
 */
package mipt.crec.lab.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mipt.common.Utils;

public class URLIO extends IO
{
	public URLIO()
	{
		if (instance != null)
			setDefaultDelegate(instance.getDefaultDelegate());
		instance = this; 
	}
	
	protected InputStream openInput(String path) throws IOException
	{
		return Utils.getResourceAsStream(path, getClass());
	}
	
	protected OutputStream openOutput(String path) throws IOException
	{
		throw new UnsupportedOperationException("URLIO does not support saving");
	}
	
	public final String getSeparator()
	{
		return "/";
	}
}
