package mipt.aaf.mdi;

import mipt.mvc.ActionHandler;

/**
 * Per-doc action handler that is told when its doc gains or loses activity.
 */
public interface Document extends ActionHandler {
   /**
    * Perform document actions if document becomes active or non-active
    *
    * @param thisDoc the doc of this document
    * @param activeState equals to true if the document becomes active and false otherwise
    */
   public void docActivated(Doc thisDoc, boolean activeState);
}
