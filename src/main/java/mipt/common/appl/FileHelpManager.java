package mipt.common.appl;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

import mipt.common.Const;

/**
 * Help manager for pages in files: opens a page by the batch file (if it is set and exists; it gets
 * the page's path as its argument), else in the system's browser, else in a Swing window.
 */
public class FileHelpManager extends HelpManager {
  protected String batchFile;
  private JFrame frame;
  private JEditorPane pane;
  
  /**
   * Pages are .html files.
   */
  public FileHelpManager(String root) {
    this(root, ".html");
  }
  
  /**
   * @param root the folder of the pages; if null, the "help" folder of the user directory
   */
  public FileHelpManager(String root, String extension) {
    super(root == null ? Const.userDir + Const.fileSep + "help" : root, extension);
  }
  
  public void setBatchFile(String batchFile) {
    this.batchFile = batchFile;
  }
  
  public void help(String topic, String chapter) {
    File page = new File(getPath(topic, chapter));
    if (batchFile != null && new File(batchFile).isFile()) {
      try {
        new ProcessBuilder(new File(batchFile).getAbsolutePath(), page.getPath()).start();
        return;
      } catch (IOException e) {}
    }
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      try {
        Desktop.getDesktop().browse(page.toURI());
        return;
      } catch (IOException e) {}
    }
    show(page);
  }
  
  /**
   * Shows the page in the help window (the links on it are followed there).
   */
  protected void show(File page) {
    if (frame == null) {
      pane = new JEditorPane();
      pane.setEditable(false);
      pane.addHyperlinkListener(e -> {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) setPage(e.getURL().toString());
      });
      frame = new JFrame();
      frame.getContentPane().add(new JScrollPane(pane));
      frame.setSize(640, 480);
    }
    setPage(page.toURI().toString());
    frame.setTitle(page.getName());
    frame.setVisible(true);
    frame.toFront();
  }
  
  private void setPage(String url) {
    try {
      pane.setPage(url);
    } catch (IOException e) {
      pane.setContentType("text/plain");
      pane.setText("Can't open " + url + ": " + e);
    }
  }
  
  /**
   * Closes the help window.
   */
  public void exit() {
    if (frame != null) frame.dispose();
  }
}
