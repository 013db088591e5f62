/*
 * Application view that also exposes the MDI view into which docs are added.
 */
package mipt.aaf.mdi;

import mipt.aaf.ApplicationView;

public interface MDIApplicationView extends ApplicationView {
   public MDIView getMDIView();
}
