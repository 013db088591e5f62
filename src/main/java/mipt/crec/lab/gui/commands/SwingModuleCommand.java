/*
 * Base for lab commands. It reaches the lab application model through the application view's
 * model, and the current module through that model. String lookups go to the lab resources with a
 * null first argument.
 */
package mipt.crec.lab.gui.commands;

import mipt.aaf.swing.resources.SwingApplicationCommand;
import mipt.crec.lab.Module;
import mipt.crec.lab.gui.Resources;
import mipt.crec.lab.gui.startup.aaf.AbstractLabApplicationModel;

public abstract class SwingModuleCommand extends SwingApplicationCommand
  {
    public SwingModuleCommand()
      {
      }

    protected Module getModule()
      {
        return getLabModel().getModule();
      }

    protected final AbstractLabApplicationModel getLabModel()
      {
        return (AbstractLabApplicationModel)getApplView().getModel();
      }

    protected String getString(String key)
      {
        return Resources.getInstance().getString(null, key);
      }
  }
