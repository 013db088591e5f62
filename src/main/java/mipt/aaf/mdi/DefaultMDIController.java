package mipt.aaf.mdi;

import mipt.aaf.command.Enableable;

/**
 * This class implements some opened, closed, closing actions
 */
public class DefaultMDIController extends AbstractMDIController {
   private DocBuilder docBuilder;

   private ViewDelegate viewDelegate;

   public DefaultMDIController() {
      super();
   }

   public DefaultMDIController(MDIApplication appl) {
      super(appl);
   }

   public DefaultMDIController(Enableable enabledIfDocActive) {
      super(enabledIfDocActive);
   }

   public DefaultMDIController(MDIApplication appl, Enableable enabledIfDocActive) {
      super(appl, enabledIfDocActive);
   }

   public DefaultMDIController(MDIApplication appl, Enableable enabledIfDocActive, DocBuilder docBuilder) {
      super(appl, enabledIfDocActive);
      setDocBuilder(docBuilder);
   }

   public DefaultMDIController(MDIApplication appl, DocBuilder docBuilder) {
      super(appl);
      setDocBuilder(docBuilder);
   }

   public DefaultMDIController(Enableable enabledIfDocActive, DocBuilder docBuilder) {
      super(enabledIfDocActive);
      setDocBuilder(docBuilder);
   }

   public DefaultMDIController(DocBuilder docBuilder) {
      setDocBuilder(docBuilder);
   }

   /**
    * A null doc skips the builder but is still passed on to the superclass.
    */
   public void docActivated(Doc doc) {
      if (doc != null)
         getDocBuilder().docActivated(doc);
      super.docActivated(doc);
   }

   /** Recommended for use as base doc opening method in class extensions */
   public Doc docOpening(Doc doc, Object docBuildInfo, Object howToAdd) {
      // An existing doc is only marked opened and returned; nothing is built or added.
      if (doc != null) {
         doc.getDocView().setOpened(true);
         return doc;
      }
      // The build info must be set before build(); a docBuilder is required here.
      getDocBuilder().setDocInfo(docBuildInfo);
      getDocBuilder().build();
      doc = docBuilder.getDoc();
      // The builder may produce no doc; then nothing is added and null is returned.
      if (doc == null) {
         return null;
      }
      getMDIApplication().addDoc(doc, howToAdd);
      return doc;
   }

   public void docClosing(Doc doc) {
      // Defaults: ask the user, do not store the opened flag, save if allowed, ask about this doc
      // only, then activate another doc.
      closeDoc(doc, true, false, true, false, true);
   }

   /** Recommended for use as base doc closing method in class extensions; returns status:
    * 1 - closed, saved if necessary;
    * -1 - closed, not saved;
    * 0 - not closed;
    * 2 - closed, saved if necessary;
    * -2 - closed, not saved;
    * @param askRequired parameter, specifying should the user be asked (or another demand source executed) whether or not do save unsaved changes, if any;
    * @param storeOpened parameter, specifying should the opened flag be stored;
    * @param saveModel parameter, specifying should the model changes be saved. This parameter is needed when closeDoc is run as part of the loop over all docs at application exit
    * @param askForAll parameter, specifying should the user be asked whether unsaved changed for all or for current doc only; only applies when askRequired is true;
    * @param activateSome parameter, specifying should some doc be activated after doc closing or not
    * */
   public int closeDoc(Doc doc, boolean askRequired, boolean storeOpened, boolean saveModel, boolean askForAll, boolean activateSome) {
      // Without asking, the result depends only on saveModel: 1 saves, -1 closes without saving.
      int status = saveModel ? 1 : -1;
      if (askRequired && doc.getDocModel().isChanged()) {
         status = docClosingRequired(doc, askForAll);
         // 0 means the user refused to close, so the doc stays open and nothing is removed.
         if (status == 0) {
            return status;
         }
      }
      // The view is stored only when saving, so with -1 or -2 neither view nor model is written.
      if (status > 0) {
         storeDocView(doc, storeOpened);
         if (doc.getDocModel().isChanged()) {
            doc.getDocModel().save();
         }
      }
      // Removal and model close happen for every status except 0.
      getMDIApplication().removeDoc(doc);
      doc.getDocModel().close();
      if (activateSome) {
         setActiveDocAfterClosing();
      }
      return status;
   }

   protected void setActiveDocAfterClosing() {
      // When no docs remain, a null activation is sent so the builder is not called.
      if (getMDIApplication().getDocCount() != 0) {
         getMDIApplication().getMDIView().setActiveDoc(getActiveDocAfterClosing());
      }
      else
         docActivated(null);
   }

   /**
    * Asks whether a doc should be saved before closing
    *
    * @param doc       the doc being closed
    * @param askForAll <code>true</code> if the answer may apply to all docs being closed
    * @return the closing status as described in closeDoc; 1 if there is no view delegate
    */
   protected int docClosingRequired(Doc doc, boolean askForAll) {
      // With no delegate the doc is closed and saved without asking.
      if (getViewDelegate() == null) {
         return 1;
      }
      return getViewDelegate().docClosingRequired(doc, askForAll);
   }

   protected void storeDocView(Doc doc, boolean storeOpened) {
      if (getViewDelegate() == null) {
         return;
      }
      getViewDelegate().storeDocViewToModel(doc, storeOpened);
   }

   /**
    * Close all opened docs
    *
    * @param askRequired  parameter, specifying should the user be asked (or another demand source executed) whether or not do save unsaved changes, if any;
    * @param storeOpened  parameter, specifying should the opened flag be stored
    **/
   public void closeAllDocs(boolean askRequired, boolean storeOpened) {
      int status = 1;
      // A snapshot is taken first because closeDoc removes each doc from the application.
      Doc[] docs = getMDIApplication().getDocs();
      for (int i = 0; i < docs.length; i++) {
         Doc doc = docs[i];
         // A negative status stops saving the following docs. Example: the first answer is -1, so
         // the second doc starts at -1 but may still be asked.
         status = closeDoc(doc, askRequired, storeOpened, status > 0, true, false);
         // One refusal leaves this doc and all later ones open.
         if (status == 0) {
            break;
         }
         // ±2 is an answer for all docs, so asking stops and the last sign decides saving for the
         // rest.
         if (askRequired && Math.abs(status) == 2) {
            askRequired = false;
         }
      }
      // Activation runs once here, because each closeDoc call above passes activateSome false.
      setActiveDocAfterClosing();
   }

   public final DocBuilder getDocBuilder() {
      return docBuilder;
   }

   public void setDocBuilder(DocBuilder docBuilder) {
      this.docBuilder = docBuilder;
      // docBuilder must not be null. It gets the application this controller holds at the moment
      // of the call.
      docBuilder.setMDIApplication(getMDIApplication());
   }

   public final ViewDelegate getViewDelegate() {
      return viewDelegate;
   }

   public void setViewDelegate(ViewDelegate viewDelegate) {
      this.viewDelegate = viewDelegate;
   }

   public static interface ViewDelegate {

      /**
       * Returns a status code as documented on closeDoc.
       */
      public int docClosingRequired(Doc doc, boolean askForAll);

      public void storeDocViewToModel(Doc doc, boolean storeOpened);
   }
}
