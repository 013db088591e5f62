/*
 * Pause command: like StartComputation it finds the first computing module. A module without pause
 * support counts as missing, so execute shows the support error and shouldEnable keeps the command
 * disabled.
 */
package mipt.crec.lab.gui.commands;

import mipt.crec.lab.common.compute.ComputingModule;

public class PauseComputation extends StartComputation
  {
    public PauseComputation()
      {
      }

    @Override
    public void execute(Object specification)
      {
        ComputingModule m = getComputingModule(getModule());
        if (m != null && !m.isPauseSupported())
            m = null;
        if (!checkComputingModule(m))
            return;
        m.pause();
      }

    @Override
    protected boolean shouldEnable()
      {
        ComputingModule m = getComputingModule(getModule());
        if (m != null && m.isPauseSupported())
          return true;
        else
          return false;
      }

  }
