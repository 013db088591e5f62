package mipt.common;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File filter of a file chooser that accepts the directories and the files with the given extension.
 */
public class ExtensionFileFilter extends FileFilter {
  protected String extension, description;
  
  /**
   * @param extension like "var" or ".var"; it is kept without the dot
   */
  public ExtensionFileFilter(String extension, String description) {
    this.extension = extension.startsWith(".") ? extension.substring(1) : extension;
    this.description = description;
  }
  
  public boolean accept(File f) {
    return f.isDirectory() || accept(extension, f);
  }
  
  /**
   * Whether the file (not a directory) is accepted for the extension ext; this one compares the name's end.
   */
  protected boolean accept(String ext, File f) {
    return f.getName().toLowerCase().endsWith("." + ext.toLowerCase());
  }
  
  public String getDescription() {
    return description;
  }
  
  /**
   * Adds this filter to the chooser and makes it the current one.
   */
  public void addTo(JFileChooser chooser) {
    chooser.addChoosableFileFilter(this);
    chooser.setFileFilter(this);
  }
}
