/*
 * Contract for a doc's view: it is bound to a doc, exposes its model, keeps opened and waiting
 * flags, and adds or removes parts.
 */
package mipt.aaf.mdi;

import mipt.aaf.Part;
import mipt.mvc.GeneralView;

public interface DocView extends GeneralView {
   public void setDoc(Doc doc);
   public DocModel getDocModel();
   public void setOpened(boolean opened);
   public void setWaiting(boolean waiting);

   public boolean addPart(Part part, Object docInfo);
   public void removePart(Part part);
}
