/*
 * Adapts Java serialization to the IODelegate contract: readObject wraps the input in an
 * ObjectInputStream and reads one object, and writeObject wraps the output in an
 * ObjectOutputStream, writes one object and flushes.
 */
package mipt.crec.lab.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/*
 * Class SerialIODelegate is an adapter for the ObjectOutputStream/ObjectInputStream pair
 * to the IO framework.
 */
public class SerialIODelegate implements IODelegate
{
	public Object readObject(InputStream input) throws IOException
	{
		try
		{
			return new ObjectInputStream(input).readObject();
		} 
		catch (ClassNotFoundException ex)
		{
			// A missing class reaches callers as an IOException with only the message kept.
			throw new IOException(ex.getMessage());
		}
	}

	public void writeObject(OutputStream output, Object object) throws IOException
	{
		new ObjectOutputStream(output).writeObject(object); output.flush();
	}
}
