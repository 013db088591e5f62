/*
 * Creates commands by reflection from class names, which are read one per line from a resource
 * file. getCommandsInfo reads the file through getClassNames, and createCommand then instantiates
 * each name it returns. The package prefix is state shared between reading and creating: '#' lines
 * change it while the file is read, and that last value is still used later whenever names are
 * qualified at creation time.
 */
package mipt.aaf.command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import mipt.common.Utils;

public class ReflectCommandFactory implements CommandFactory
{
	private String packageName;
	public static final String DEFAULT_NAMES_PATH = "mipt/aaf/swing/resources/commands.ini";
	/**
	 * Resource path of the names list, which is read again on each getCommandsInfo call.
	 */
	protected String namesFilePath = DEFAULT_NAMES_PATH;
	/**
	 * Every constructor passes through the three-parameter one, so this initial false is always
	 * replaced; the shorter constructors set it to true.
	 */
	private boolean namesStoredWithPackage = false;

	public ReflectCommandFactory()
	{
		this(null, DEFAULT_NAMES_PATH);
	}
	
	public ReflectCommandFactory(String packageName)
	{
		this(packageName, DEFAULT_NAMES_PATH);
	}
	   
	public ReflectCommandFactory(String packageName, String namesFilePath)
	{
		this(packageName, namesFilePath, true);
	}

	public ReflectCommandFactory(String packageName, String namesFilePath, boolean namesStoredWithPackage)
	{
		setPackageName(packageName);
		setNamesFilePath(namesFilePath);
		setNamesStoredWithPackage(namesStoredWithPackage);
	}
	   
	public void buildCommands(CommandBuilder builder, String[] classNames)
	{
	  builder.buildCommands(Arrays.asList(classNames).iterator());
	}
	  
	public final Iterator getCommandsInfo()
	{
		return Arrays.asList(getClassNames()).iterator();
	}
	  
	public Command createCommand(Object commandInfo) throws IllegalArgumentException
	{
		String className = commandInfo.toString();
		try
		{
			// Short names get their prefix here from the package last set, which may come from a
			// '#' line of the file.
			if(!isNamesStoredWithPackage())
				className = getFullClassName(className);
			return (ApplicationCommand)createCommand(className);
		}
		catch(Exception e)
		{
			// Failures in loading, constructing or the ApplicationCommand cast all surface as
			// IllegalArgumentException with only the cause's message.
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	
	// Accepts "ClassName" or "ClassName?value[:Type]"; the value is passed to a one-argument constructor
	protected Object createCommand(String className) throws Exception		
	{
		int j = className.lastIndexOf('?');
		if(j < 0)
			return Class.forName(className).newInstance();
		String arg =  className.substring(j+1);
		className = className.substring(0, j);
		Object argValue;
		Class argClass;
		// The type follows the first ':' of the argument, and a bare type name is taken from
		// java.lang. For example, "Foo?5:Integer" builds new Integer("5") and then calls
		// Foo(Integer).
		j = arg.indexOf(':');
		if(j < 0)
		{
			argValue = arg;
			argClass = String.class;
		}
		else
		{
			String argType = arg.substring(j+1);
			if(argType.indexOf('.') < 0)
				argType = "java.lang." + argType;
			argClass = Class.forName(argType);
			argValue = arg.substring(0, j);
			argValue = argClass.getConstructor(new Class[]{String.class}).newInstance(new Object[]{argValue});
		}
		// getConstructor needs an exact parameter match, so Foo?5:Integer requires Foo(Integer),
		// not Foo(int).
		return Class.forName(className).getConstructor(new Class[]{argClass}).newInstance(new 
	 	                                                                                     Object[]{argValue});
	}

	protected String[] getClassNames()
	{
		List list = new ArrayList();
		try 
		{
			BufferedReader reader = new BufferedReader(createClassNameReader());
			// Reads while the reader reports input ready; blank lines and '#' package lines yield
			// null and are skipped.
			while(reader.ready())
			{
		  		String className = getClassNameFrom(reader.readLine());
		  		if(className != null)
					list.add(className);
			}
		}
		catch(IOException exc)
		{ 
			throw new RuntimeException("Exception reading class names for CommandFactory: " + exc.getMessage());
		}			  
		String[] names = new String[list.size()];
		list.toArray(names);
		return names;
	}
	
	protected Reader createClassNameReader() throws IOException
	{
		return  new InputStreamReader(Utils.getResourceAsStream(namesFilePath, getClass()));
	}
	
	// Text after a tab is ignored; a line starting with '#' sets the package for the following names
	protected String getClassNameFrom(String line)
	{
		if(line == null || line.length() == 0)
			return null;
		int sep = line.indexOf('\t');
		if(sep >= 0)
			line = line.substring(0, sep);
		if(line.startsWith("#"))
		{
			setPackageName(line.substring(1));
			return null;
		}
		// With names stored with their package, the prefix is applied now; otherwise the short
		// name is kept, and createCommand qualifies it later.
		if(isNamesStoredWithPackage())
			return getFullClassName(line);
		else
			return line;
	}
	
	protected String getFullClassName(String someName)
	{
		// A name containing a dot counts as qualified. With package "a.b", "Open" becomes
		// "a.b.Open" while "x.Open" is kept; with no package set, names are returned unchanged.
		if(getPackageName() != null && someName.indexOf('.') < 0)
			return getPackageName() + "." + someName;
		return someName;
	}

  public final String getPackageName()
  {
    return packageName;
  }
  
  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setNamesFilePath(String namesFilePath)
  {
    this.namesFilePath = namesFilePath;
  }
  
  public final boolean isNamesStoredWithPackage()
  {
    return namesStoredWithPackage;
  }

  public void setNamesStoredWithPackage(boolean namesStoredWithPackage)
  {
    this.namesStoredWithPackage = namesStoredWithPackage;
  }
}
