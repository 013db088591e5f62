package mipt.crec.lab.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Converts objects to and from streams. IO opens each stream and closes it after the call.
 */
public interface IODelegate
{
	/**
	 * Read data object from the given InputStream.
	 * 
	 * @param input	source input stream
	 * @return read data object
	 * @throws IOException
	 */
	public Object readObject(InputStream input) throws IOException;
	
	/**
	 * Write data object to the given OutputStream.
	 * 
	 * @param output target output stream
	 * @param object	data object to be saved
	 * @throws IOException
	 */
	public void writeObject(OutputStream output, Object object) throws IOException;
}
