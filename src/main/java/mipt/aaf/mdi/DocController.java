package mipt.aaf.mdi;

import mipt.mvc.GeneralController;

/**
 * Controller of one doc; the doc's model and view are reached through it.
 */
public interface DocController extends GeneralController {
   /**
    * Sets the doc to operate this controller with
    */
   public void setDoc(Doc doc);

   public DocView getDocView();
   public DocModel getDocModel();
}
