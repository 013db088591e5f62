package mipt.aaf.mdi.command;

import mipt.aaf.Application;
import mipt.aaf.command.ModuleCommand;
import mipt.aaf.mdi.Doc;
import mipt.mvc.ModuledController;

/**
 * Module command that takes its moduled controller from the doc
 */
public class DocModuleCommand extends ModuleCommand implements DocCommand {
   public DocModuleCommand(Object name, Object moduleKey) {
      super(name, moduleKey);
   }

   public void setApplication(Application appl) {
      //there is no appl at all in DocModuleCommands
   }

   public void setDoc(Doc doc) {
      // The doc controller must be a ModuledController such as DocModuledController, otherwise a
      // ClassCastException is thrown.
      moduled = (ModuledController)doc.getDocController();
   }
}
