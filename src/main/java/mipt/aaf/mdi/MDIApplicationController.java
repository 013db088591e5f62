/*
 * Application controller that also exposes the MDI controller that opens and closes docs.
 */
package mipt.aaf.mdi;

import mipt.aaf.ApplicationController;

public interface MDIApplicationController extends ApplicationController {
   public MDIController getMDIController();
}
