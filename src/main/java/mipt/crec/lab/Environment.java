package mipt.crec.lab;

/**
 * <p>Interface for the module directory and the work directory of a module:<br>
 * 1) module directory contains module's files and control files (like *.var variants);<br>
 * 2) work directory contains input and/or output files.</p>
 */
public interface Environment
{
	String getModuleDirectory();

	String getWorkDirectory();

	/**
	 * In DefaultEnvironment, the sign of resave decides whether the work directory is searched and
	 * created.
	 */
	String getExistingFile(String fileName, int resave);

	String getVariantExtension();

	String getVariantsFolder();
}
