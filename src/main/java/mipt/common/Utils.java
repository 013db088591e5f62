package mipt.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * Small helpers: resources by path and the texts of file errors.
 */
public class Utils {
  
  /**
   * Opens the resource of the class path (relative to its root) by the class loader of the given class;
   * throws FileNotFoundException if there is none.
   */
  public static InputStream getResourceAsStream(String path, Class<?> c) throws IOException {
    InputStream in = c.getClassLoader().getResourceAsStream(path);
    if (in == null) throw new FileNotFoundException(path);
    return in;
  }
  
  /** The message that the file holds an error. */
  public static String getErrorInFileString(String path) {
    return getString("ErrorInFile") + " " + path;
  }
  
  /** The message that the file can't be created. */
  public static String getCantCreateString(String path) {
    return getString("CantCreate") + " " + path;
  }
  
  protected static String getString(String key) {
    return ResourceBundle.getBundle(Bundle.class.getName()).getString(key);
  }
}
