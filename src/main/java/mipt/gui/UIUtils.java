package mipt.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Common user-interface services: the texts of mipt.gui (in the {@link BundleLocale} locale),
 * look and feel, window placement, error messages.
 */
public class UIUtils implements GUIResource {
  private static UIUtils instance;
  private Frame defaultFrame;
  
  public static UIUtils getInstance() {
    if (instance == null)
      instance = new UIUtils();
    return instance;
  }
  
  /**
   * @return the texts of mipt.gui
   */
  public static GUIResource getResource() {
    return getInstance();
  }
  
  /**
   * @return the text of mipt.gui's bundle for the key (the key itself if there is no such text)
   */
  public String getString(String key) {
    try {
      return ResourceBundle.getBundle("mipt.gui.Bundle", BundleLocale.getLocale(),
          ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_CLASS)).getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
  
  /**
   * @return the look-and-feel icon of this key (like "OptionPane.errorIcon")
   */
  public Icon getIcon(String key) {
    return UIManager.getIcon(key);
  }
  
  /**
   * Sets the look and feel by (a part of) its name ("Windows", "Motif", "Metal", "Nimbus"...) or class name.
   * @return the name of the look and feel set, or null if it can't be set here
   */
  public String setLookAndFeel(String name) {
    String className = name;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
      if (info.getName().toLowerCase().contains(name.toLowerCase()))
        className = info.getClassName();
    try {
      UIManager.setLookAndFeel(className);
    } catch (Exception e) {
      return null;
    }
    return UIManager.getLookAndFeel().getName();
  }
  
  /**
   * @return the (invisible) frame to own windows that have no other owner
   */
  public Frame getDefaultFrame() {
    if (defaultFrame == null)
      defaultFrame = new JFrame();
    return defaultFrame;
  }
  
  /**
   * @return the frame of the component (the default frame if it has none)
   */
  public Frame getFrameForComponent(Component c) {
    for (; c != null; c = c.getParent())
      if (c instanceof Frame)
        return (Frame)c;
    return getDefaultFrame();
  }
  
  /**
   * Places the window in the center of its owner (of the screen if it has no visible owner).
   */
  public void centerLocation(Window w) {
    Window owner = w.getOwner();
    Rectangle area = owner != null && owner.isShowing() ? owner.getBounds()
        : new Rectangle(w.getGraphicsConfiguration().getBounds());
    Dimension size = w.getSize();
    w.setLocation(area.x + Math.max(0, (area.width - size.width) / 2),
        area.y + Math.max(0, (area.height - size.height) / 2));
  }
  
  public static void showError(Component parent, String message) {
    OptionPane.show(parent, message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
  }
}
