/*
 * Interface for commands that need the MDIApplication injected.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.mdi.MDIApplication;

public interface MDICommand {
   public void setMDIApplication(MDIApplication appl);
}
