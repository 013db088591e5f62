/*
 * Application command builder that also injects an MDIApplication into each MDICommand it
 * initializes, on top of whatever the superclass sets. The constructors take a factory, a next
 * builder or both, plus the application; without one, getMDIApplication stays null until
 * setMDIApplication is called.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.ApplicationCommandBuilder;
import mipt.aaf.command.Command;
import mipt.aaf.command.CommandBuilder;
import mipt.aaf.command.CommandFactory;
import mipt.aaf.mdi.MDIApplication;

/**
 * Sets given MDIApplication to buil commands
 * This builder sets MDIApplication to MDICommand context.
 * Extends ApplicationCommandBuilder for common purposes
 */
public class MDICommandBuilder extends ApplicationCommandBuilder {
   private MDIApplication appl;

   public MDICommandBuilder() {
      super();
   }

   public MDICommandBuilder(CommandFactory factory) {
      super(factory);
   }

   public MDICommandBuilder(CommandFactory factory, MDIApplication appl) {
      super(factory);
      setMDIApplication(appl);
   }

   public MDICommandBuilder(CommandBuilder nextBuilder, MDIApplication appl) {
      super(nextBuilder);
      setMDIApplication(appl);
   }
   
   public MDICommandBuilder(CommandFactory factory, CommandBuilder nextBuilder, MDIApplication appl) {      
      super(factory, nextBuilder);
      setMDIApplication(appl);
   }

   public final MDICommand getMDICommand(String name) {
      return (MDICommand)getCommand(name);
   }

   public final MDIApplication getMDIApplication() {
      return appl;
   }
   
   public void setMDIApplication(MDIApplication appl) {
      this.appl = appl;
   }
   
   public Command initCommand(Object commandInfo) {
      // Superclass initialization runs first, then MDICommands get the current application; other
      // commands, and a null result, are returned unchanged. A command built before
      // setMDIApplication receives null.
      Command command = super.initCommand(commandInfo);
      if (command instanceof MDICommand) {
         ((MDICommand)command).setMDIApplication(getMDIApplication());
      }
      return command;
   }
}
