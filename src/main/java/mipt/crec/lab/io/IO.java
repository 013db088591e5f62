package mipt.crec.lab.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mipt.common.Const;
import mipt.crec.lab.Environment;
import mipt.crec.lab.data.DOMDataIODelegate;
import mipt.crec.lab.gui.Resources;

/**
 * Holds one shared instance. Subclass constructors such as URLIO's replace it, so getIO returns
 * whichever instance was registered last.
 */
public class IO
{
	protected static IO instance = null;
	
	protected IO()
	{
	}

	/**
	 * Creates a plain IO only if no instance has been registered yet.
	 */
	public static IO getIO()
	{
		if (instance == null)
			instance = new IO();
		return instance;
	}
	
	/**
	 * Inserts the resource suffix before the extension of the last path segment. A name that
	 * already contains the suffix's first character anywhere is returned unchanged. With suffix
	 * "_x": "dir/a.txt" gives "dir/a_x.txt", "dir.v/a" gives "dir.v/a_x", and "a_b.txt" stays as
	 * it is.
	 */
	public static String applySuffix(String name)
	{
		String suffix = Resources.getInstance().getFileSuffix();
		if (suffix.length() == 0)
			return name;
		if (name.lastIndexOf(suffix.charAt(0)) >= 0)
			return name;
		else
		{
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex >= 0)
			{
				// Backslashes are only looked at when the name has no forward slash.
				int slashIndex = name.lastIndexOf('/');
				if (slashIndex < 0)
					slashIndex = name.lastIndexOf('\\');
				if (slashIndex < dotIndex)
					return name.substring(0, dotIndex) + suffix + name.substring(dotIndex);
			}
			return name + suffix;
		}
	}

	/**
	 * A null delegate falls back to the default one. The file name is passed so overrides can
	 * choose a delegate by name.
	 */
	protected IODelegate getDelegate(String fileName, IODelegate delegate)
	{
		if (delegate == null)
			delegate = getDefaultDelegate();
		return delegate;
	}
	
	/**
	 * Created lazily by initDefaultDelegate. Setting null makes the next call create a new one.
	 */
	public final IODelegate getDefaultDelegate()
	{
		if (defaultDelegate == null)
			defaultDelegate = initDefaultDelegate();
		return defaultDelegate;
	}

	protected IODelegate initDefaultDelegate()
	{
		return new DOMDataIODelegate();
	}

	public void setDefaultDelegate(IODelegate defaultDelegate)
	{
		this.defaultDelegate = defaultDelegate;
	}
	
	private IODelegate defaultDelegate;
	
	/**
	 * Without an environment the name is used as given. The environment receives 1 for saving, 0
	 * to search the work directory first, and -1 for base directories.
	 */
	protected String getPath(Environment env, String fullFileName, boolean inWorkDir, boolean save) throws IOException
	{
		if (env == null)
			return fullFileName;
		try
		{
			return env.getExistingFile(fullFileName, save ? 1 : (inWorkDir ? 0 : -1));
		}
		catch (IllegalStateException ex)
		{
			// Only the message is kept, so callers handle a single checked exception type.
			throw new IOException(ex.getMessage());
		}
	}

	protected InputStream openInput(String path) throws IOException
	{
		// Both slash kinds are accepted and turned into the separator from getSeparator.
		char right = getSeparator().charAt(0), wrong = right == '/' ? '\\' : '/';
		return new FileInputStream(path.replace(wrong, right));
	}
	
	protected OutputStream openOutput(String path) throws IOException
	{
		char right = getSeparator().charAt(0), wrong = right == '/' ? '\\' : '/';
		return new FileOutputStream(path.replace(wrong, right));
	}

	/**
	 * Loads data from the specified file.
	 * Uses default IODelegate and searches in the specified Environment.workDirectory first.
	 *
	 * @param env     environment
	 * @param fullFileName	name of the file to load data from
	 * @return	loaded data object
	 * @throws IOException	if file is not found or data is invalid
	 */
	public Object load(Environment env, String fullFileName) throws IOException
	{
		return load(env, fullFileName, true, null);
	}
	
	/**
	 * Loads data from the specified file.
	 *
	 * @param env     environment
	 * @param fullFileName name of the file to load data from
	 * @param inWorkDir	if true then searches for the file in the workDirectory first, otherwise - in base directories
	 * @param delegate	IO-delegate to be used, or null - for default one
	 * @return	loaded data object
	 * @throws IOException	if file is not found or data is invalid
	 */
	public Object load(Environment env, String fullFileName, boolean inWorkDir, IODelegate delegate) throws IOException
	{
		String path = getPath(env, fullFileName, inWorkDir, false);
		InputStream input = openInput(path);
		Object object = getDelegate(fullFileName, delegate).readObject(input);
		// The stream is closed here, not by the delegate.
		input.close();
		return object;
	}
	
	/**
	 * Saves data to the specified file.
	 *
	 * @param object data object to be saved
	 * @param env     environment
	 * @param fullFileName	name of the file to save at
	 * @throws IOException	if errors occur while writing
	 */
	public void save(Object object, Environment env, String fullFileName) throws IOException
	{
		save(object, env, fullFileName, true, null);
	}

	/**
	 * Saves data to the specified file.
	 *
	 * @param object data object to be saved
	 * @param env		environment
	 * @param fullFileName	name of the file to save at
	 * @param inWorkDir		if true then saves to workDirectory
	 * @param delegate	IO-delegate to be used, or null - for default one
	 * @throws IOException	if errors occur while writing
	 */
	public void save(Object object, Environment env, String fullFileName, boolean inWorkDir, IODelegate delegate) throws IOException
	{
		String path = getPath(env, fullFileName, inWorkDir, true);
		OutputStream output = openOutput(path);
		IODelegate iod = getDelegate(fullFileName, delegate);
		iod.writeObject(output, object);
		output.close();
	}
	
	/**
	 * Resolves the same path that load or save would use, with separators normalized, without
	 * opening it.
	 */
	public File getFile(Environment env, String fullFileName, boolean inWorkDir, boolean save) throws IOException
	{
		char right = getSeparator().charAt(0), wrong = right == '/' ? '\\' : '/';
		return new File(getPath(env, fullFileName, inWorkDir, save).replace(wrong, right));
	}

	protected String getSeparator()
	{
		return Const.fileSep;
	}
}
