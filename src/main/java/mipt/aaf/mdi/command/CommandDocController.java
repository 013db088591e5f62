/*
 * Doc controller that runs the command carried by an event, passing the event's specification as
 * the argument; it returns false and runs nothing for events it does not accept.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.Command;
import mipt.aaf.command.CommandGeneralController;
import mipt.aaf.mdi.AbstractDocController;
import mipt.mvc.ActionHandler;
import mipt.mvc.GeneralEvent;

class CommandDocController extends AbstractDocController {
   public CommandDocController() {
      super();
   }

   public CommandDocController(ActionHandler nextHandler) {
      super(nextHandler);
   }

   public boolean performAction(GeneralEvent event) {
      // Acceptance, command and specification come from CommandGeneralController's static helpers,
      // and a subclass can override each of the three on its own.
      if (!isAccepted(event)) {
         return false;
      }
      getCommand(event).execute(getSpecification(event));
      return true;
   }

   public boolean isAccepted(GeneralEvent event) {
      return CommandGeneralController.isEventAccepted(event);
   }

   public Command getCommand(GeneralEvent event) {
      return CommandGeneralController.getCommandFromEvent(event);
   }

   public Object getSpecification(GeneralEvent event) {
      return CommandGeneralController.getSpecificationFromEvent(event);
   }
}
