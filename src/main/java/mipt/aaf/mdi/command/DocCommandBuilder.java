/*
 * Command builder that gives its current doc to every DocCommand it creates, so the doc must be
 * set before commands are built.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.Command;
import mipt.aaf.command.CommandBuilder;
import mipt.aaf.command.CommandFactory;
import mipt.aaf.mdi.Doc;

/**
 * Builds doc commands, so there must be doc in the context
 */
class DocCommandBuilder extends CommandBuilder {
   private Doc doc;
   
   public DocCommandBuilder() {
      super();
   }

   public DocCommandBuilder(CommandFactory factory) {
      super(factory);
   }
   
   public final DocCommand getDocCommand(String name) {
      return (DocCommand)getCommand(name);
   }
   
   public final Doc getDoc() {
      return doc;
   }
   
   public void setDoc(Doc doc) {
      this.doc = doc;
   }
   
   public Command initCommand(Object commandInfo) {
      // Commands that are not DocCommands, and a null result, are returned unchanged.
      Command command = super.initCommand(commandInfo);
      if (command instanceof DocCommand) {
         ((DocCommand)command).setDoc(getDoc());
      }
      return command;
   }
}
