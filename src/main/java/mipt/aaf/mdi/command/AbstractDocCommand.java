/*
 * Base command that keeps the doc given to setDoc, so that subclasses can reach it through getDoc.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.AbstractCommand;
import mipt.aaf.mdi.Doc;

public abstract class AbstractDocCommand extends AbstractCommand implements DocCommand {
   private Doc doc;

   public void setDoc(Doc doc) {
      this.doc = doc;
   }

   protected final Doc getDoc() {
      return doc;
   }
}
