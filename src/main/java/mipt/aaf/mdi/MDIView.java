/*
 * Contract for the view that holds docs: adding, removing and activating them, a waiting state,
 * and MDIEvent change requests.
 */
package mipt.aaf.mdi;

public interface MDIView {
   MDIApplicationView getApplicationView();

   void setMDIApplication(MDIApplication appl);
   boolean addDoc(Doc doc, Object howToAdd);
   void removeDoc(Doc doc);  
   void setActiveDoc(Doc doc);
   void setWaiting(boolean waiting);

   void viewChangeRequired(MDIEvent evt);
}
