/*
 * Reads and writes objects as XML through the java.beans XMLDecoder and XMLEncoder. These classes
 * report failures to a listener instead of throwing them. Each call therefore installs the shared
 * ExcListener, which keeps the most recent exception. checkException then rethrows that exception
 * as an IOException.
 */
package mipt.crec.lab.io;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialXMLIODelegate implements IODelegate
{
	public static class ExcListener implements ExceptionListener
	{
		public Exception e;
		
		public void exceptionThrown(Exception e)
		{
			this.e = e;
		}
	}
	
	private ExcListener exceptionListener = new ExcListener();
	
	public final ExcListener getExceptionListener()
	{
		return exceptionListener;
	}

	public void setExceptionListener(ExcListener exceptionListener)
	{
		this.exceptionListener = exceptionListener;
	}

	public Object readObject(InputStream input) throws IOException
	{ 
		XMLDecoder reader = new XMLDecoder(input);
		reader.setExceptionListener(getExceptionListener());
		Object object = reader.readObject();
		checkException();
		return object;
	}

	public void writeObject(OutputStream output, Object object) throws IOException
	{
		XMLEncoder writer = new XMLEncoder(output);
		writer.setExceptionListener(getExceptionListener());
		writer.writeObject(object);
		// Closing ends the XML document and flushes it. It also closes the given output stream.
		writer.close();
		checkException();
	}
	
	protected void checkException() throws IOException
	{
		Exception e =  getExceptionListener().e;
		if (e != null)
		{
			// The stored exception is cleared before throwing, so a later read or write does not
			// report this old failure again.
			getExceptionListener().e = null;
			if (e instanceof IOException)
				throw (IOException)e;
			else
				throw new IOException(e.getMessage());
		}
	}
}
