package mipt.gui.appl;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

import mipt.gui.controls.MenuBar;
import mipt.gui.controls.ToolBar;

/**
 * The root of an application's user interface (a frame, an applet): its menu bar, its tool bar (above the
 * content) and its content. A subclass may have no menu bar or tool bar (init methods returning null).
 */
public abstract class RootUI {
  private MenuBar menuBar;
  private ToolBar toolBar;
  private Component contentRoot;
  private JPanel contentPane;
  
  public final MenuBar getMenuBar() {
    if (menuBar == null)
      menuBar = initMenuBar();
    return menuBar;
  }
  
  protected MenuBar initMenuBar() {
    return new MenuBar();
  }
  
  public final ToolBar getToolBar() {
    if (toolBar == null)
      toolBar = initToolBar();
    return toolBar;
  }
  
  protected ToolBar initToolBar() {
    return new ToolBar();
  }
  
  public Component getContentRoot() {
    return contentRoot;
  }
  
  /**
   * Sets the content (below the tool bar).
   */
  public void setContentRoot(Component content) {
    if (contentPane != null) {
      if (contentRoot != null)
        contentPane.remove(contentRoot);
      contentPane.add(content, BorderLayout.CENTER);
      contentPane.revalidate();
    }
    contentRoot = content;
  }
  
  /**
   * Puts the menu bar, the tool bar and the content into the root container.
   */
  public void prepareRoot(RootPaneContainer root) {
    root.getRootPane().setJMenuBar(getMenuBar());
    contentPane = new JPanel(new BorderLayout());
    if (getToolBar() != null)
      contentPane.add(getToolBar(), BorderLayout.NORTH);
    if (contentRoot != null)
      contentPane.add(contentRoot, BorderLayout.CENTER);
    root.setContentPane(contentPane);
  }
  
  /**
   * @return the window or applet
   */
  public abstract Component getRootComponent();
  
  public abstract boolean isApplet();
  
  /**
   * Closes (hides) the user interface.
   */
  public abstract void close();
}
