/*
 * Applet entry point that builds the same example application as SwingApplicationBuilder.main, but
 * with an AppletView root. init sets the look and feel, chains a Bundle_ru subclass holding the
 * About lines onto the default resource, and builds. It then chooses a help manager and configures
 * the Help and About_ commands, which exist only after build.
 */
package mipt.aaf.swing;

import java.security.AllPermission;

import javax.swing.JApplet;

import mipt.aaf.command.resources.Help;
import mipt.aaf.swing.resources.About_;
import mipt.common.Bundle_ru;
import mipt.common.appl.AppletHelpManager;
import mipt.common.appl.FileHelpManager;
import mipt.gui.UIUtils;

/**
 * Applet-based example application
 */

public class SwingApplet extends JApplet 
{

  public SwingApplet()
  { }

  public void init()
  {
    // common

    UIUtils.getInstance().setLookAndFeel("Windows");

    // swing specific

    SwingApplicationBuilder builder = new SwingApplicationBuilder();
    AppletView view = new AppletView(this);
    view.prepareRoot(this);
    builder.setRootView(view);


    // General test

    builder.setResource(
      new ChainApplicationResource(
        builder.getResource(),
  		  new Bundle_ru()
        { 
          protected Object[][] initContents() 
          {
            return 
              new Object[][]        
              {  
                // LOCALIZE THIS
          		  {"About1", "This test program consist in a dosen method calls only."},
          		  {"About2", "Other program code is reusable"},
              };
          }
        }
      )
    );


    // Build beans here before init help manager

    builder.build();


    // Help file manager

    try
    {
      // With no security manager the file help manager is used directly. A manager that denies
      // AllPermission throws SecurityException instead, and help then comes from the doc path
      // under the code base, opened in a new window.
      if (System.getSecurityManager() != null)
        System.getSecurityManager().checkPermission(
          new AllPermission()
        );

      new FileHelpManager(null, ".html").setBatchFile("help.bat");
    }
    catch (SecurityException e)
    {
      new AppletHelpManager(this, getCodeBase().getPath() + "doc").setTargetWindow("_blank");
    }

    ((Help)builder.getCommand("Help")).setChapter("guide");


    ((About_)builder.getCommand("About_")).setAboutLineCount(2);
  }

}
