package mipt.aaf.mdi;

import java.util.Iterator;

import mipt.aaf.ApplicationModel;

public interface MDIApplication {

   /**
    * Tells about the model came before the view and the controller were assigned
    */
   ApplicationModel getModel();
   
   MDIView getMDIView();
   MDIController getMDIController();

   /**
    * Zero makes DefaultMDIController send a null activation after closing.
    */
   int getDocCount();

   Iterator getDocsIterator();
   /**
    * closeAllDocs removes docs while looping over the returned array.
    */
   Doc[] getDocs();
   Doc getDoc(Object docId);
   Doc addDoc(Doc doc, Object howToAdd);

   /** Removes doc, returns is by the way, null is returned if doc not added yet */
   Doc removeDoc(Doc doc);

   /** Removes doc by its id, returns is by the way, null is returned if doc not added or not opened */
   Doc removeDoc(Object docId);
}
