package mipt.aaf.mdi;

import mipt.aaf.ApplicationModel;

/**
 * Model of one doc, identified by getDocId and typed by getDocType.
 */
public interface DocModel extends ApplicationModel {
   /**
    * Get doc identifier
    * @return doc identifier
    */
   public Object getDocId();

   /**
    * Get the doc type identifier, which maybe used to require the doc or handle some of its events
    * @return the doc type identifier
    */
   public String getDocType();
}
