package mipt.gui.appl;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Window showing an image while a program starts (see {@link #showSplash}).
 */
public class SplashWindow extends JWindow {
  private ImageIcon image;
  private long start;
  private long minTime;
  private long maxTime;
  private boolean closeOnClick;
  
  /**
   * @param start the time it was shown first (ms)
   * @param minTime the least time it is shown (ms)
   * @param maxTime the time after which it closes itself (ms, none if 0)
   */
  protected SplashWindow(Frame owner, ImageIcon image, long start, long minTime, long maxTime, boolean closeOnClick) {
    super(owner);
    this.image = image;
    this.start = start;
    this.minTime = minTime;
    this.maxTime = maxTime;
    this.closeOnClick = closeOnClick;
    getContentPane().add(new JLabel(image));
    pack();
    setLocationRelativeTo(null);
    if (closeOnClick)
      addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          dispose();
        }
      });
    if (maxTime > 0)
      disposeLater(start + maxTime - System.currentTimeMillis());
  }
  
  /**
   * Shows a splash window. The options are like "folder/Splash.gif?!&>3&<8": the image file (in the class path
   * or on the disk), then (after '?', separated by '&') "!" to close it by a mouse click, ">n" to show it
   * at least n seconds, "<n" to close it after n seconds.
   * @return the window shown or null if the image can't be read
   */
  public static SplashWindow showSplash(Frame owner, String options) {
    int q = options.indexOf('?');
    String path = q < 0 ? options : options.substring(0, q);
    URL url = SplashWindow.class.getClassLoader().getResource(path);
    ImageIcon image = url != null ? new ImageIcon(url) : new ImageIcon(path);
    if (image.getIconWidth() <= 0)
      return null;
    long min = 0, max = 0;
    boolean click = false;
    if (q >= 0)
      for (String option : options.substring(q + 1).split("&")) {
        if (option.equals("!"))
          click = true;
        else if (option.charAt(0) == '>')
          min = (long)(Double.parseDouble(option.substring(1)) * 1000);
        else if (option.charAt(0) == '<')
          max = (long)(Double.parseDouble(option.substring(1)) * 1000);
      }
    SplashWindow splash = new SplashWindow(owner, image, System.currentTimeMillis(), min, max, click);
    splash.setVisible(true);
    UIMain.getUIInstance().setSplash(splash);
    return splash;
  }
  
  /**
   * Shows the same splash window (keeping its times) owned by the parent (so above it) instead of this one.
   * @return the new window, this one if it is closed already
   */
  public SplashWindow cloneWithParent(Frame parent) {
    if (!isDisplayable())
      return this;
    SplashWindow splash = new SplashWindow(parent, image, start, minTime, maxTime, closeOnClick);
    splash.setVisible(true);
    dispose();
    UIMain.getUIInstance().setSplash(splash);
    return splash;
  }
  
  /**
   * Closes the window when its least time has passed.
   */
  public void close() {
    long rest = start + minTime - System.currentTimeMillis();
    if (rest <= 0)
      dispose();
    else
      disposeLater(rest);
  }
  
  private void disposeLater(long delay) {
    Timer t = new Timer((int)Math.max(0, delay), new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    t.setRepeats(false);
    t.start();
  }
}
