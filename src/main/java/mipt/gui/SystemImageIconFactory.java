package mipt.gui;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icon factory that loads image files from a folder of the class path: the icon "name" is the file
 * folder/name+extension. Icons missing there are asked from the parent factory (if any).
 */
public class SystemImageIconFactory implements IconFactory {
  private String dir;
  private String extension;
  private IconFactory parent;
  
  /**
   * @param dir '/'-separated folder of the class path (with or without the trailing '/')
   * @param extension file extension with the dot, like ".gif"
   */
  public SystemImageIconFactory(String dir, String extension) {
    this.dir = dir.endsWith("/") ? dir : dir + "/";
    this.extension = extension;
  }
  
  public Icon getIcon(String name) {
    URL url = SystemImageIconFactory.class.getClassLoader().getResource(dir + name + extension);
    if (url != null)
      return new ImageIcon(url);
    return parent == null ? null : parent.getIcon(name);
  }
  
  public void setParent(IconFactory parent) {
    this.parent = parent;
  }
}
