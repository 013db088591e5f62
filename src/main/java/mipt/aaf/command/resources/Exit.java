/*
 * Ends the application through Main's instance. An Integer specification becomes the exit code;
 * anything else, null included, exits with 0.
 */
package mipt.aaf.command.resources;

import mipt.aaf.command.AbstractCommand;
import mipt.common.appl.Main;

public class Exit extends AbstractCommand
{
	public void execute(Object specification)
	{
		systemExit(specification);
	}
	
  public void systemExit(Object specification)
  {
    int exitCode = 0;
    if(specification instanceof Integer)
      exitCode = ((Integer)specification).intValue();
    Main.getInstance().exit(exitCode);
  }
}
