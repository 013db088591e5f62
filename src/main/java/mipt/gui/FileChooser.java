package mipt.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Chooses files to open or to save with a JFileChooser and shows file errors.
 */
public class FileChooser {
  private JFileChooser chooser;
  
  public FileChooser(JFileChooser chooser) {
    this.chooser = chooser;
  }
  
  public final JFileChooser getChooser() {
    return chooser;
  }
  
  /**
   * @return the file chosen or null if the choice was cancelled
   */
  public File chooseFileToOpen(Component parent) {
    return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }
  
  /**
   * @return the file chosen or null if the choice was cancelled
   */
  public File chooseFileToSave(Component parent) {
    return chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }
  
  public void showFileError(Component parent, String message) {
    OptionPane.show(parent, message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
  }
  
  public void setCurrentDirectory(File dir) {
    chooser.setCurrentDirectory(dir);
  }
}
