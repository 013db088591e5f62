/*
 * Start command for the first computing module found under the current module, searching
 * containers depth-first. Enabling is decided by shouldEnable, which subclasses override; a
 * request to disable always sticks. If no module is found when it runs, a support error dialog is
 * shown instead.
 */
package mipt.crec.lab.gui.commands;

import java.util.Iterator;

import mipt.crec.lab.Module;
import mipt.crec.lab.common.compute.ComputingModule;
import mipt.crec.lab.common.containers.ContainerModule;
import mipt.gui.OptionPane;

public class StartComputation extends SwingModuleCommand
  {
    public StartComputation()
      {
      }

    public void execute(Object specification)
      {
        ComputingModule m = getComputingModule(getModule());
        if (!checkComputingModule(m))
            return;
        m.start();
      }

    public void setEnabledIfNeeded()
      {
        enabled = shouldEnable();
      }

    protected boolean shouldEnable()
      {
        if (getComputingModule(getModule()) != null)
          return true;
        else
          return false;
      }

    public void setEnabled(boolean enable)
      {
        // A request to enable is granted only when shouldEnable agrees, so it can still leave the
        // command disabled.
        enabled = enable ? shouldEnable() : false;
      }

    public final boolean isEnabled()
      {
        return enabled;
      }

    protected boolean checkComputingModule(ComputingModule m)
      {
        if (m == null)
          {
            OptionPane.show(getParentComponent(), getString("SupportError"), -1, 0);
            return false;
          }
        else
            return true;
      }

    protected ComputingModule getComputingModule(Module module)
      {
        if (module instanceof ComputingModule)
            return (ComputingModule)module;
        if (!(module instanceof ContainerModule)) // nor ComputingModule nor ContainerModule
            return null;
        Iterator<Module> iter = ((ContainerModule)module).getModulesIterator();
        ComputingModule m;
        // Children are tried in iterator order and the first nested match wins. A container that
        // is empty or holds no computing module yields null.
        do
          {
            if (!iter.hasNext())
                return null;
            m = getComputingModule(iter.next());
          }
        while (m == null);
        return m;
      }
  }
