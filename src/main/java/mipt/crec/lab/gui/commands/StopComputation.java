/*
 * Stop command mirroring PauseComputation: a computing module without stop support counts as
 * absent. This gives the support error on execute and keeps the command disabled.
 */
package mipt.crec.lab.gui.commands;

import mipt.crec.lab.common.compute.ComputingModule;

public class StopComputation extends StartComputation
  {
    public StopComputation()
      {
      }

    @Override
    public void execute(Object specification)
      {
        ComputingModule m = getComputingModule(getModule());
        if (m != null && !m.isStopSupported())
            m = null;
        if (!checkComputingModule(m))
            return;
        m.stop();
      }

    @Override
    protected boolean shouldEnable()
      {
        ComputingModule m = getComputingModule(getModule());
        if (m != null && m.isStopSupported())
          return true;
        else
          return false;
      }

  }
