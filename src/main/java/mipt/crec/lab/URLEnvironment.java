/*
 * Environment that builds paths as relative strings joined with '/', without touching the file
 * system, and resolves every file inside the module directory.
 */
package mipt.crec.lab;

public class URLEnvironment extends DefaultEnvironment
{
	public URLEnvironment()
	{
		// Becoming the new top keeps the directories that were set explicitly on the previous top.
		if(top != null)
		{
			if(!top.workDirIsDefault) setWorkDirectory(top.getWorkDirectory());
			if(!top.moduleDirIsDefault) setModuleDirectory(top.getModuleDirectory());
		}
		top = this;
	}

	public URLEnvironment(String workDirectory, String moduleDirectory)
	{
		this();
		setWorkDirectory(workDirectory);
		// The flags are reset so these given directories count as defaults and are not carried
		// into a later top.
		workDirIsDefault = true;
		setModuleDirectory(moduleDirectory);
		moduleDirIsDefault = true;
	}

	public URLEnvironment(String moduleID)
	{
		super(moduleID);
	}

	protected URLEnvironment(String moduleID, String workDirectory, String moduleDirectory)
	{
		super(moduleID, workDirectory, moduleDirectory);
	}

	@Override
	public DefaultEnvironment getChild(String moduleID)
	{
		return new URLEnvironment(moduleID, getExistingDirectory(getShortModuleID(moduleID), getWorkDirectory(), true), getExistingDirectory(getShortModuleID(moduleID), getModuleDirectory(), false));
	}

	@Override
	protected String getTopModuleDirectory()
	{
		return "labs";
	}

	@Override
	protected String getTopWorkDirectory()
	{
		return "work";
	}

	@Override
	protected String getExistingDirectory(String moduleID, String parentDir, boolean isWorkDir) throws IllegalStateException
	{
		String dir = parentDir;
		String lastDir = getLastDirectory(moduleID, isWorkDir);
		if(moduleID != null && !dir.endsWith(lastDir)) dir = dir + '/' + lastDir;

		return dir;
	}

	@Override
	public String getExistingFile(String fileName, int save) throws IllegalStateException
	{
		// The save mode is ignored, and no existence check is made.
		return getModuleDirectory() + '/' + fileName;
	}
}
