package mipt.common.appl;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Help manager of an applet: the browser shows the pages (.html files at the root path of the applet's host).
 */
public class AppletHelpManager extends HelpManager {
  protected Applet applet;
  protected String targetWindow;
  
  public AppletHelpManager(Applet applet, String root) {
    super(root, ".html");
    this.applet = applet;
  }
  
  /**
   * Sets the browser's window for the pages (like "_blank"); if null, the page replaces the applet's page.
   */
  public void setTargetWindow(String targetWindow) {
    this.targetWindow = targetWindow;
  }
  
  public void help(String topic, String chapter) {
    URL url;
    try {
      url = new URL(applet.getCodeBase(), getPath(topic, chapter));
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
    if (targetWindow == null) applet.getAppletContext().showDocument(url);
    else applet.getAppletContext().showDocument(url, targetWindow);
  }
}
