package mipt.aaf.mdi;

import mipt.aaf.ApplicationModelStub;

/**
 * Stub document model: holds the document id given by the doc builder; its type is its class name.
 */
public class DocModelStub extends ApplicationModelStub implements DocModel {
   private Object docId;

   public Object getDocId() {
      return docId;
   }

   public void setDocId(Object docId) {
      this.docId = docId;
   }

   /**
    * @return "DocModelStub" (the key of the document title in the resources)
    */
   public String getDocType() {
      return "DocModelStub";
   }
}
