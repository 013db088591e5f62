package mipt.gui;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * The application's main frame (the owner of its dialogs) and the questions asked in it.
 */
public class Display {
  private static Display instance;
  private Frame frame;
  
  public static Display getInstance() {
    if (instance == null)
      instance = new Display();
    return instance;
  }
  
  /**
   * @return the main frame (null if none was set)
   */
  public Frame getFrame() {
    return frame;
  }
  
  public void setFrame(Frame frame) {
    this.frame = frame;
  }
  
  /**
   * Asks whether to save the changes.
   * @param message what is changed (null for the standard "The object is changed.")
   * @param canCancel whether the Cancel button is shown
   * @return "Yes", "No" or "Cancel"
   */
  public String confirmChanges(String message, boolean canCancel) {
    UIUtils u = UIUtils.getInstance();
    if (message == null)
      message = u.getString("ObjectIsChanged.");
    return OptionPane.show(frame, new String[] {message, u.getString("SaveChanges?")},
        canCancel ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION);
  }
}
