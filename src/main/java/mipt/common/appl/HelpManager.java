package mipt.common.appl;

/**
 * Opens help pages: the page of a topic in a chapter is root/chapter/topic + extension
 * (root/topic + extension if the chapter is null). The last manager created is the instance.
 */
public abstract class HelpManager {
  private static HelpManager instance;
  
  protected String root, extension;
  
  protected HelpManager(String root, String extension) {
    setRoot(root);
    this.extension = extension;
    instance = this;
  }
  
  /**
   * Returns the help manager (creates a {@link FileHelpManager} with the default root if none was created).
   */
  public static HelpManager getInstance() {
    if (instance == null) new FileHelpManager(null);
    return instance;
  }
  
  public void setRoot(String root) {
    this.root = root;
  }
  
  /**
   * Returns the path of the page.
   */
  protected String getPath(String topic, String chapter) {
    String path = root + '/';
    if (chapter != null) path += chapter + '/';
    return path + topic + extension;
  }
  
  /**
   * Shows the page of the topic in the chapter.
   */
  public abstract void help(String topic, String chapter);
  
  /**
   * Closes what this manager opened; called when the application exits.
   */
  public void exit() {
  }
}
