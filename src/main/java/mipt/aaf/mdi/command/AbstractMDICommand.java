/*
 * Base command that holds the MDIApplication given to setMDIApplication and reaches the MDI
 * controller through it.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.AbstractCommand;
import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.mdi.MDIController;

public abstract class AbstractMDICommand extends AbstractCommand implements MDICommand {
   protected MDIApplication appl;

   public void setMDIApplication(MDIApplication appl) {
      this.appl = appl;
   }

   public final MDIApplication getMDIApplication() {
      return appl;
   }

   public final MDIController getMDIController() {
      // setMDIApplication must be called first, because appl starts out null.
      return appl.getMDIController();
   }
}
