package mipt.common;

/**
 * System constants that the applications use often.
 */
public class Const {
  
  /** The working directory of the program (system property "user.dir"). */
  public static final String userDir = System.getProperty("user.dir");
  
  /** The file name separator of the system. */
  public static final String fileSep = System.getProperty("file.separator");
}
