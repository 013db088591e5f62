/*
 * Exit command that shuts down the help manager, then terminates the JVM with status zero.
 */
package mipt.crec.lab.gui.commands;

import mipt.common.appl.HelpManager;

public class Exit_ extends mipt.aaf.swing.resources.Exit_
  {
    public Exit_()
      {
      }

    @Override
    public void systemExit(Object specification)
      {
        HelpManager.getInstance().exit();
        System.exit(0);
      }
  }
