/*
 * Doc builder whose docs get a controller that runs the commands carried by events, and whose
 * commands come from a DocCommandBuilder bound to the built doc. The command builder is created by
 * initCommandBuilder on first use, unless the constructor or setCommandBuilder already supplied
 * one.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.CommandFactory;
import mipt.aaf.mdi.AbstractDocBuilder;
import mipt.aaf.mdi.DocController;

/**
 * To use with AbstractDocBuilder subclasses
 */
abstract class CommandDocBuilder extends AbstractDocBuilder {
   private DocCommandBuilder commandBuilder;
   
   public CommandDocBuilder() {
      super();
   }

   public CommandDocBuilder(DocCommandBuilder commandBuilder) {
      setCommandBuilder(commandBuilder);
   }

   protected DocController initDocController() {
      return new CommandDocController();
   }
   
   protected void buildCommands() {
      // The doc goes to the builder first, because DocCommandBuilder passes it to each DocCommand
      // it creates.
      getCommandBuilder().setDoc(getDoc());
      getCommandBuilder().buildCommands();
   }
      
   public final DocCommandBuilder getCommandBuilder() {
      if (commandBuilder == null) {
         commandBuilder = initCommandBuilder();
      }
      return commandBuilder;
   }
   
   protected DocCommandBuilder initCommandBuilder() {
      return new DocCommandBuilder();
   }
   
   public void setCommandBuilder(DocCommandBuilder commandBuilder) {
      this.commandBuilder = commandBuilder;
   }
   
   public void setCommandFactory(CommandFactory commandFactory) {
      if (commandBuilder == null) {
         commandBuilder = initCommandBuilder();
      }
      commandBuilder.setFactory(commandFactory);
   }
}
