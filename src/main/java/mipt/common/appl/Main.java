package mipt.common.appl;

/**
 * The main object of an application: the last one created is the instance; it ends the program.
 */
public class Main {
  private static Main instance;
  
  protected Main() {
    instance = this;
  }
  
  /**
   * Returns the main object (creates a plain one if none was created).
   */
  public static Main getInstance() {
    if (instance == null) new Main();
    return instance;
  }
  
  /**
   * Ends the program with the given code.
   */
  public void exit(int exitCode) {
    System.exit(exitCode);
  }
}
