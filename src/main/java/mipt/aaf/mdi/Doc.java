package mipt.aaf.mdi;

import mipt.aaf.Part;

/**
 * Holds the model, view, controller and document of one opened doc.
 */
public interface Doc {
   public DocModel getDocModel();
   public DocView getDocView();
   public DocController getDocController();

   public void setDocModel(DocModel docModel);
   public void setDocView(DocView docView);
   public void setDocController(DocController docController);

   /**
    * Sets the MDIAplication to which the doc belong to
    */
   public void setMDIApplication(MDIApplication appl);
   public MDIApplication getMDIApplication();

   public Document getDocument();
   public void setDocument(Document document);

   /**
    * Gets the whole part of the doc
    */
   public Part getPart();
}
