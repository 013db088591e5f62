package mipt.aaf.swing;

import java.awt.Component;

import mipt.gui.controls.MenuBar;
import mipt.gui.controls.ToolBar;

/**
 * Control for multi-component graphics application.
 * Contain root GUI control components such as menuBar, toolBar, content pane.
 */ 

public interface RootView
{

  public boolean isApplet();

  /**
   * Close View (frame).
   * Serve from actions like "Exit_"
   */
  public void closeView();

  public Component getContentRoot();

  public Component getRootComponent();

  /**
   * Either bar may be null; SwingApplicationView skips a null bar when looking up actions.
   */
  public ToolBar getToolBar();

  public MenuBar getMenuBar();

}
