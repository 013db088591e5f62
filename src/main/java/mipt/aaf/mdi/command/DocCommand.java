/*
 * Command that can be bound to a doc through setDoc.
 */
package mipt.aaf.mdi.command;

import mipt.aaf.command.Command;
import mipt.aaf.mdi.Doc;

public interface DocCommand extends Command {
   public void setDoc(Doc doc);
}
