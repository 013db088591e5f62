package mipt.gui.appl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Root user interface in a frame (made when first asked). The frame does nothing itself when the user
 * closes it: its closing listener (or action) does.
 */
public class FrameRootUI extends RootUI {
  private JFrame frame;
  private String frameTitle;
  
  public FrameRootUI() {
  }
  
  public FrameRootUI(JFrame frame) {
    this.frame = frame;
    prepareRoot(frame);
  }
  
  public final JFrame getFrame() {
    if (frame == null) {
      frame = initFrame();
      prepareRoot(frame);
    }
    return frame;
  }
  
  protected JFrame initFrame() {
    return initDefaultFrame();
  }
  
  /**
   * @return a new frame with the title, doing nothing on closing
   */
  protected JFrame initDefaultFrame() {
    JFrame f = new JFrame(getFrameTitle());
    f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    return f;
  }
  
  public String getFrameTitle() {
    return frameTitle;
  }
  
  public void setFrameTitle(String title) {
    frameTitle = title;
  }
  
  /**
   * Makes the listener called when the user closes the frame.
   */
  public void setWindowClosingListener(final ActionListener listener) {
    getFrame().addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        listener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "Close"));
      }
    });
  }
  
  public Component getRootComponent() {
    return getFrame();
  }
  
  public boolean isApplet() {
    return false;
  }
  
  public void close() {
    getFrame().dispose();
  }
}
