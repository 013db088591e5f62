/*
 * Application controller whose next handler is the MDI controller; it decides whether the
 * application may close by running a closing command supplied by the view agent.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.ApplicationCommand;
import mipt.aaf.command.CommandApplicationController;
import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.mdi.MDIApplicationController;
import mipt.aaf.mdi.MDIController;

public class MDICommandApplicationController extends CommandApplicationController implements MDIApplicationController {
   public MDICommandApplicationController(MDIController nextHandler) {
      super(nextHandler);
   }

   public MDIController getMDIController() {
      return (MDIController) getNextHandler();
   }

   public void setMDIController(MDIController nextHandler) {
      setNextHandler(nextHandler);
   }

   public boolean applicationClosing() {
      // When there is no closing command, closing is allowed at once. Otherwise the command gets
      // the application, and also the MDIApplication if it is an MDICommand (so the application
      // must be one), runs with a null argument, and the view agent reports whether the
      // application closed.
      ApplicationCommand askClose = getViewAgent().initApplicationClosingCommand();
      if (askClose == null) {
         return true;
      }
      askClose.setApplication(getApplication());
      if (askClose instanceof MDICommand) {
         ((MDICommand) askClose).setMDIApplication((MDIApplication) getApplication());
      }
      askClose.execute(null);
      return getViewAgent().isApplicationClosed(askClose);
   }
}
