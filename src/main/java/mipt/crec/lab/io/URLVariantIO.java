/*
 * Resource-based form of VariantIO: loads variants through Utils.getResourceAsStream with '/'
 * separators and throws on any save. Its constructor makes it the shared variant instance and
 * carries over the earlier instance's default delegate.
 */
package mipt.crec.lab.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mipt.common.Utils;

public class URLVariantIO extends VariantIO
{
	public URLVariantIO()
	{
		if (variantInstance != null)
			setDefaultDelegate(variantInstance.getDefaultDelegate());
		variantInstance = this;
	}

	protected InputStream openInput(String path) throws IOException
	{
		return Utils.getResourceAsStream(path, getClass());
	}
	
	protected OutputStream openOutput(String path) throws IOException
	{
		throw new UnsupportedOperationException("URLVariantIO does not support saving variants");
	}
	
	public final String getSeparator()
	{
		return "/";
	}
}
