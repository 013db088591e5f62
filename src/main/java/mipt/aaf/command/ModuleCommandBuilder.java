/*
 * Builds ModuleCommands from info strings of the form moduleKey:name, split at the last separator,
 * and installs a factory that sends every creation back to createDefaultCommand.
 */
package mipt.aaf.command;

import java.util.Iterator;

public class ModuleCommandBuilder extends CommandBuilder
{
  public ModuleCommandBuilder()
  {
  }

  public ModuleCommandBuilder(CommandFactory factory)
  {
    super(factory);
  }
  
  protected CommandFactory initFactory()
  {
    return new CommandFactory()
    {
      public Command createCommand(Object commandInfo) throws IllegalArgumentException
      {
        return createDefaultCommand(commandInfo);
      }
      
      public Iterator getCommandsInfo()
      {
        return null;
      }
    };
  }
  
  /**
   * Info without a separator yields null rather than a command. Because the split uses
   * lastIndexOf, "a:b:Open" gives the name "Open" and the module key "a:b".
   */
  public Command createDefaultCommand(Object commandInfo)
  {
  	Object name = getNameFromInfo(commandInfo);
  	if(name == null)
  		return null;
    return new ModuleCommand(name, getModuleKeyFromInfo(commandInfo));
  }
  
  protected Object getNameFromInfo(Object commandInfo)
  {
    String line = commandInfo.toString();
    int index = line.lastIndexOf(getNameSeparator());
    return index < 0 ? null : line.substring(index + 1);
  }
  
  protected Object getModuleKeyFromInfo(Object commandInfo)
  {
    String line = commandInfo.toString();
    int index = line.lastIndexOf(getNameSeparator());
    return index < 0 ? null : line.substring(0, index);
  }

  
  protected char getNameSeparator()
  {
    return ':';
  }
}
