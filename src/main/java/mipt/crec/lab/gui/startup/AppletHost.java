/*
 * Runs an applet as a desktop program by acting as both its stub and its context. main creates the
 * applet by its class name and joins the remaining arguments into the options parameter. start()
 * builds the frame, then calls init and start. Closing the window stops and destroys the applet
 * before exit. Context services map onto the desktop, the status line and an in-memory stream map.
 */
package mipt.crec.lab.gui.startup;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Example host of an applet (the browser's part): the code base is the working directory.
 * Usage: AppletHost appletClass [options], the options being the applet's 'options' parameter.
 */
@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {
  protected Applet applet;
  protected String options;
  protected JLabel status = new JLabel(" ");
  private boolean active;
  private Map<String, InputStream> streams = new HashMap<String, InputStream>();
  
  public AppletHost(Applet applet, String options) {
    this.applet = applet;
    this.options = options;
    applet.setStub(this);
  }
  
  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.out.println("  Usage: java " + AppletHost.class.getName() + " appletClass [options]");
      return;
    }
    // With only the class name the options parameter is null.
    String options = args.length > 1 ? String.join(" ", Arrays.copyOfRange(args, 1, args.length)) : null;
    // The applet class needs a public no-argument constructor.
    new AppletHost((Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance(), options).start();
  }
  
  /**
   * Puts the applet into a frame, calls its init() and start() and shows the frame.
   */
  public JFrame start() {
    final JFrame frame = new JFrame(applet.getClass().getSimpleName());
    frame.getContentPane().add(applet, BorderLayout.CENTER);
    frame.getContentPane().add(status, BorderLayout.SOUTH);
    frame.setSize(800, 700);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The listener stops and destroys the applet before EXIT_ON_CLOSE ends the program.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        active = false;
        applet.stop();
        applet.destroy();
      }
    });
    // init precedes start, and the frame is shown only after both, as a browser would do it.
    applet.init();
    applet.start();
    active = true;
    // The title is replaced by the applet's info once init has run.
    frame.setTitle(applet.getAppletInfo());
    frame.setVisible(true);
    return frame;
  }
  
  // AppletStub
  
  public boolean isActive() {
    return active;
  }
  
  public URL getDocumentBase() {
    return getCodeBase();
  }
  
  public URL getCodeBase() {
    try {
      // Both code and document base are the working directory as a file URL.
      return new File(System.getProperty("user.dir")).toURI().toURL();
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }
  
  public String getParameter(String name) {
    // The only parameter is "options", matched in any case.
    return "options".equalsIgnoreCase(name) ? options : null;
  }
  
  public AppletContext getAppletContext() {
    return this;
  }
  
  /**
   * The frame's size is left as set in start().
   */
  public void appletResize(int width, int height) {
  }
  
  // AppletContext
  
  public AudioClip getAudioClip(URL url) {
    return Applet.newAudioClip(url);
  }
  
  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }
  
  public Applet getApplet(String name) {
    // Applets can't be looked up by name; only the one hosted applet is listed.
    return null;
  }
  
  public Enumeration<Applet> getApplets() {
    return Collections.enumeration(Collections.singleton(applet));
  }
  
  /**
   * Opens the document in the system's browser (or tells in the status line why it can't).
   */
  public void showDocument(URL url) {
    try {
      // The multi-argument URI constructor quotes characters that are illegal in a URI, such as
      // spaces in the path.
      Desktop.getDesktop().browse(new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), url.getRef()));
    } catch (IOException | URISyntaxException | RuntimeException e) {
      showStatus("Can't show " + url + ": " + e);
    }
  }
  
  public void showDocument(URL url, String target) {
    showDocument(url);
  }
  
  public void showStatus(String text) {
    // A blank label would collapse, so empty text becomes a space.
    status.setText(text == null || text.length() == 0 ? " " : text);
  }
  
  public void setStream(String key, InputStream stream) throws IOException {
    // A null stream removes the key.
    if (stream == null) streams.remove(key);
    else streams.put(key, stream);
  }
  
  public InputStream getStream(String key) {
    return streams.get(key);
  }
  
  public Iterator<String> getStreamKeys() {
    return streams.keySet().iterator();
  }
}
