/*
 * Module command builder whose default commands are DocModuleCommands, which take their moduled
 * controller from a doc instead of from an application.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.Command;
import mipt.aaf.command.CommandFactory;
import mipt.aaf.command.ModuleCommandBuilder;

public class DocModuleCommandBuilder extends ModuleCommandBuilder {
   public DocModuleCommandBuilder() {
      super();
   }

   public DocModuleCommandBuilder(CommandFactory factory) {
      super(factory);
   }

   public Command createDefaultCommand(Object commandInfo) {
      Object name = getNameFromInfo(commandInfo);
      // Info that yields no name produces no default command.
      if (name == null) {
         return null;
      }
      return new DocModuleCommand(name, getModuleKeyFromInfo(commandInfo));
   }

}
