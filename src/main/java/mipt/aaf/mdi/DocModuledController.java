/*
 * Lets a ModuledController act as a DocController by treating its next handler as an
 * AbstractDocController and forwarding the doc, model and view calls to it.
 */
package mipt.aaf.mdi;

import mipt.mvc.ModuledController;

public class DocModuledController extends ModuledController implements DocController {
   public DocModuledController() {
      super();
   }

   public DocModuledController(AbstractDocController delegate) {
      super(delegate);
   }

   public final DocModel getDocModel() {
      return getDocController().getDocModel();
   }

   public final DocView getDocView() {
      return getDocController().getDocView();
   }

   public void setDoc(Doc doc) {
      getDocController().setDoc(doc);
   }

   public final AbstractDocController getDocController() {
      // The next handler must be an AbstractDocController, given through the constructor or
      // setDocController, or this cast fails.
      return (AbstractDocController)getNextHandler();
   }

   public void setDocController(AbstractDocController delegate) {
      setNextHandler(delegate);
   }
}
