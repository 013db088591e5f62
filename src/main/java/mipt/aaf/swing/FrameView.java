/*
 * Main window view on top of FrameRootUI: closeView closes the frame, initFrame passes the new
 * frame to UIMain's cloneSplashWith, and a ButtonAction can be run on window closing.
 */
package mipt.aaf.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import mipt.gui.appl.FrameRootUI;
import mipt.gui.appl.UIMain;
import mipt.gui.controls.ButtonAction;

/**
 * (Main) application window.
 * Contain root control components such as menuBar, toolBar, content pane.
 */

public class FrameView extends FrameRootUI implements RootView
{

  public FrameView()
  { }

  public FrameView(String frameTitle)
  {
    setFrameTitle(frameTitle);
  }

  public FrameView(JFrame rootComponent)
  {
    super(rootComponent);
    setFrameTitle(rootComponent.getTitle());
  }

  public void closeView()
  {
    close();
  }

  /* (non-Javadoc)
   * @see mipt.gui.appl.FrameRootUI#initFrame()
   */
  protected JFrame initFrame()
  {
    JFrame f = super.initFrame();
    
    UIMain.getUIInstance().cloneSplashWith(f);

    return f;
  }
  
  /**
   * Each call adds another listener, so calling this twice runs the action twice on a single
   * close.
   */
  public void setWindowClosingAction(final ButtonAction action) 
  {
    getFrame().addWindowListener(
      new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          action.performAction();
        }
      } 
    );
  }

}
