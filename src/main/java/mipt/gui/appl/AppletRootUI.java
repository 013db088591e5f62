package mipt.gui.appl;

import java.awt.Component;

import javax.swing.JApplet;
import javax.swing.RootPaneContainer;

/**
 * Root user interface in an applet.
 */
public class AppletRootUI extends RootUI {
  private JApplet applet;
  
  public AppletRootUI() {
  }
  
  public AppletRootUI(JApplet applet) {
    prepareRoot(applet);
  }
  
  public void prepareRoot(RootPaneContainer root) {
    if (root instanceof JApplet)
      applet = (JApplet)root;
    super.prepareRoot(root);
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
    applet.getRootPane().setVisible(false);
  }
}
