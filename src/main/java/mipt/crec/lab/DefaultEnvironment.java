/*
 * Resolves a module's work and module directories on the local file system and finds files in
 * them. The top environment roots everything under the user directory's work and labs folders, and
 * getChild gives each child the short module ID appended to this environment's directories. Unset
 * directories are computed on first get; missing work directories are created, while module
 * directories are not.
 */
package mipt.crec.lab;

import java.io.File;

import mipt.common.Const;

public class DefaultEnvironment implements Environment
{
	/**
	 * Shared root environment; getTop creates a plain one on demand, and URLEnvironment's
	 * constructor replaces it.
	 */
	protected static DefaultEnvironment top;

	private String moduleID = null;
	private String workDirectory = null;
	private String moduleDirectory = null;
	
	public boolean workDirIsDefault = true;
	public boolean moduleDirIsDefault = true;

	protected DefaultEnvironment()
	{
	}

	public DefaultEnvironment(String moduleID)
	{
		this.moduleID = moduleID;
	}

	protected DefaultEnvironment(String moduleID, String workDirectory, String moduleDirectory)
	{
		this(moduleID);
		this.workDirectory = workDirectory;
		this.moduleDirectory = moduleDirectory;
	}

	public static DefaultEnvironment getTop()
	{
		if(top == null) top = new DefaultEnvironment();
		return top;
	}

	public DefaultEnvironment getChild(String moduleID)
	{
		// Example: with work dir W and ID "Lab1_v2", the child gets W/Lab1, created if absent, and
		// the module dir M/Lab1.
		return new DefaultEnvironment(moduleID, getExistingDirectory(getShortModuleID(moduleID), getWorkDirectory(), true), getExistingDirectory(getShortModuleID(moduleID), getModuleDirectory(), false));
	}

	public final String getModuleID()
	{
		return moduleID;
	}

	public final String getWorkDirectory() throws IllegalStateException
	{
		if(workDirectory == null) workDirectory = getExistingDirectory(getShortModuleID(moduleID), getTopWorkDirectory(), true);
		return workDirectory;
	}

	public final String getModuleDirectory() throws IllegalStateException
	{
		if(moduleDirectory == null) moduleDirectory = getExistingDirectory(getShortModuleID(moduleID), getTopModuleDirectory(), false);
		return moduleDirectory;
	}

	protected String getTopModuleDirectory()
	{
		return Const.userDir + Const.fileSep + "labs";
	}

	protected String getTopWorkDirectory()
	{
		return Const.userDir + Const.fileSep + "work";
	}

	public void setWorkDirectory(String workDirectory)
	{
		workDirIsDefault = false;
		this.workDirectory = workDirectory;
	}

	public void setModuleDirectory(String moduleDirectory)
	{
		moduleDirIsDefault = false;
		this.moduleDirectory = moduleDirectory;
	}

	protected String getLastDirectory(String moduleID, boolean isWorkDir)
	{
		return moduleID;
	}

	protected String getExistingDirectory(String moduleID, String parentDir, boolean isWorkDir) throws IllegalStateException
	{
		String dir = parentDir;
		String lastDir = getLastDirectory(moduleID, isWorkDir);
		// The append is skipped when parentDir already ends with the name, so resolving twice does
		// not nest it; a null moduleID leaves parentDir as it is.
		if(moduleID != null && !dir.endsWith(lastDir)) dir = dir + Const.fileSep + lastDir;

		ensureDirectoryExists(dir, isWorkDir);
		return dir;
	}

	protected void ensureDirectoryExists(String dir, boolean isWork) throws IllegalStateException
	{
		File d = new File(dir);
		if(d.exists()) return;
		if(isWork)
			d.mkdirs();
	}

	/**
	 * When save is below zero, only the module directory is searched; otherwise the work directory
	 * is tried first.
	 */
	public String getExistingFile(String fileName, int save) throws IllegalStateException
	{
		File file = new File(fileName);
		// abs path
		if(file.isAbsolute())
		{
			if(checkExist(file, save)) return fileName;
			throw new IllegalStateException("Path " + fileName + " is absent");
		}

		// rel path && save
		if(save >= 0)
		{
			file = new File(getWorkDirectory(), fileName);
			if(checkExist(file, save)) return file.getPath();
		}

		// rel path
		file = new File(getModuleDirectory(), fileName);
		if(checkExist(file, save)) return file.getPath();

		throw new IllegalStateException("File " + fileName + " is absent both in module directory and in work directory");
	}

	private boolean checkExist(File file, int save)
	{
		if(save > 0)
		{
			// With save above zero, a name containing a dot counts as a file and its parent is
			// created; otherwise the path itself is made a directory, and the existence check then
			// applies to that directory.
			if(file.getName().indexOf('.') >= 0) file = file.getParentFile();
			file.mkdirs();
		}
		return file.exists();
	}

	public String getVariantsFolder()
	{
		return "Variants";
	}

	public String getVariantExtension()
	{
		return ".var";
	}

	public String getShortModuleID(Module module, boolean firstPart)
	{
		return getShortModuleID(module.getID(), firstPart);
	}

	protected String getShortModuleID(String moduleID)
	{
		return getShortModuleID(moduleID, true);
	}

	public static String getShortModuleID(String moduleID, boolean firstPart)
	{
		if(moduleID == null) return null;
		int i = moduleID.indexOf('_');
		// Example: "Lab1_v2" gives "Lab1" for the first part and "v2" for the second; an ID
		// without '_' is returned whole.
		return i >= 0 ? (firstPart? moduleID.substring(0, i) : moduleID.substring(i + 1)) : moduleID;
	}
}
