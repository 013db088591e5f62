/*
 * Typed event for MDI view changes; each type constant has the 0x80 bit set, which sets these
 * events apart from other typed events. getDoc returns the event data only when it is a Doc.
 */
package mipt.aaf.mdi;

import mipt.mvc.GeneralEvent;
import mipt.mvc.TypedEvent;

public class MDIEvent extends TypedEvent {
   public static final int MDI_VIEW_MASK = 0x80;
   public static final int DOC_CHANGED_TYPE         = MDI_VIEW_MASK + 1;
   public static final int DOC_CLOSING_TYPE         = MDI_VIEW_MASK + 2;
   public static final int DOC_ACTIVATED_TYPE       = MDI_VIEW_MASK + 3;

   public MDIEvent(Object source) {
      this(source, null);
   }

   public MDIEvent(Object source, Object changedData) {
      super(source, changedData, DOC_CHANGED_TYPE);
   }

   public MDIEvent(Object source, Object changedData, int type) {
      super(source, changedData);
      // Only the mask bit is checked, so 0x83 passes and 0x03 throws, while any other value with
      // bit 0x80 set, such as 0x80 itself, is also accepted.
      if (!isMDIViewEvent(type)) {
         throw new IllegalArgumentException("Use MDIEvent constants to define type of MDIEvent");
      }
      this.type = type;
   }

   public static boolean isMDIViewEvent(GeneralEvent event) {
      // An event that is not a TypedEvent makes the cast throw, and that is reported as false.
      try {
         return isMDIViewEvent(((TypedEvent)event).getType());
      }
      catch (ClassCastException ex) {
         return false;
      }
   }

   public static boolean isMDIViewEvent(TypedEvent event) {
      return isMDIViewEvent(event.getType());
   }

   public static boolean isMDIViewEvent(int eventType) {
      if ((eventType & MDI_VIEW_MASK) != 0) {
         return true;
      }
      return false;
   }

   public Doc getDoc() {
      if (getEventData() instanceof Doc) {
         return (Doc)getEventData();
      }
      return null;
   }
}
