/*
 * Supplies minimal placeholder parts for the AbstractDocBuilder build: a controller that handles
 * no event, a DocumentStub and an empty CompositePart as the root part. The object given to
 * setDocInfo becomes both the root part's id and the model's doc id.
 */
package mipt.aaf.mdi;

import mipt.aaf.CompositePart;
import mipt.aaf.Part;
import mipt.mvc.GeneralEvent;

public class DocBuilderStub extends AbstractDocBuilder {
   public static class ControllerStub extends AbstractDocController {
      public boolean performAction(GeneralEvent e) {
         return false;
      }
   }

   private Object docInfo;

   protected DocController initDocController() {
      return new ControllerStub();
   }

   protected final Object getDocInfo() {
      return docInfo;
   }

   public void setDocInfo(Object docInfo) {
      this.docInfo = docInfo;
   }

   protected void setDocId() {
      // getPartId returns the info unchanged, so the part id and the doc id are the same object;
      // the model must be a DocModelStub or the cast throws ClassCastException.
      getDoc().getPart().setId(getPartId(docInfo));
      ((DocModelStub)getDoc().getDocModel()).setDocId(docInfo);
   }

   public Object getPartId(Object docData) {
      return docData;
   }

   public void docActivated(Doc doc) {
   }

   protected Document initDocument() {
      return new DocumentStub();
   }

   protected String getDocPackage() {
      return null;
   }

   /**
    * @return root part of the doc
    */
   protected Part initRootPart() {
      return new CompositePart();
   }
}
