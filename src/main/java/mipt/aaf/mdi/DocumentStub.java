/*
 * No-op Document: ignores activation changes and reports every action as unhandled by returning
 * false.
 */
package mipt.aaf.mdi;

import mipt.mvc.GeneralEvent;

public class DocumentStub implements Document {

   public void docActivated(Doc thisDoc, boolean activeState) {
   }

   public boolean performAction(GeneralEvent e) {
      return false;
   }
}
