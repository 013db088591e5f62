package mipt.aaf.mdi;

/**
 *  This interface provides creating, connection and integration of Doc, DocModel, DocView and DocController
 */
public interface DocBuilder {

   /**
    * DefaultMDIController.setDocBuilder calls this immediately with its own application.
    */
   public void setMDIApplication(MDIApplication appl);

   /**
    * docOpening sets this right before build(); getDoc may then return null.
    */
   public void setDocInfo(Object docInfo);

   /** Builds the doc and sets it to the doc field */
   public void build();

   /**
    * @return doc after the last build call
    */
   public Doc getDoc();

   /**
    * Sets this doc to be active
    */
   public void docActivated(Doc doc);

   /**
    * Such exceptions are thrown out when something wrong occured while building the doc
    */
   public static class DocInitializationException extends RuntimeException {
      public DocInitializationException(String s) {
         super(s);
      }
   }

}
