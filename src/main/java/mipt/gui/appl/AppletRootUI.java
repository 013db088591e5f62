/*
 * Presents an applet as the application's root interface; the applet constructor puts the menu
 * bar, tool bar and content into it.
 */
package mipt.gui.appl;

import java.awt.Component;

import javax.swing.JApplet;

/**
 * Root user interface in an applet.
 */
public class AppletRootUI extends RootUI {
  private JApplet applet;
  
  public AppletRootUI() {
  }
  
  public AppletRootUI(JApplet applet) {
    this.applet = applet;
    prepareRoot(applet);
  }
  
  public Component getRootComponent() {
    return applet;
  }
  
  public boolean isApplet() {
    return true;
  }
  
  /**
   * Hides the applet's content.
   */
  public void close() {
    // Only the root pane is hidden; the applet itself is not disposed.
    applet.getRootPane().setVisible(false);
  }
}
