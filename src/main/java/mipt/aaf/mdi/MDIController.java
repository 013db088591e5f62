package mipt.aaf.mdi;

import mipt.mvc.ActionHandler;

/**
 * Controls opening, closing and activation of the docs of one application.
 */
public interface MDIController extends ActionHandler {
   /**
    * This method is intended to be called by some UI for example
    * and to control the process of doc opening. So, be carefull, the method execution may happen
    * without docView's creation!
    *
    * @param docBuildInfo - doc identification info, which is needed to get (or build) the doc
    * @param howToAdd     - certain info about how to place the doc in MDIView
    * @return doc
    */
   Doc docOpening(Doc doc, Object docBuildInfo, Object howToAdd);

   /** Performs the doc closing process */
   void docClosing(Doc doc);

   /**
    * May receive null, which DefaultMDIController sends when no doc is left.
    */
   void docActivated(Doc doc);
   Doc getActiveDoc();
}
