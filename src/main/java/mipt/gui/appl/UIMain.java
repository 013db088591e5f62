package mipt.gui.appl;

import java.awt.Frame;

/**
 * The user-interface side of a program's start: the splash window shown until the main window opens.
 */
public class UIMain {
  private static UIMain instance;
  private SplashWindow splash;
  
  public static UIMain getUIInstance() {
    if (instance == null)
      instance = new UIMain();
    return instance;
  }
  
  public void setSplash(SplashWindow splash) {
    this.splash = splash;
  }
  
  /**
   * Shows the splash window (if any) above the frame.
   */
  public void cloneSplashWith(Frame parent) {
    if (splash != null)
      splash = splash.cloneWithParent(parent);
  }
  
  /**
   * Closes the splash window (if any; after its least time).
   */
  public void closeSplash() {
    if (splash != null)
      splash.close();
    splash = null;
  }
}
