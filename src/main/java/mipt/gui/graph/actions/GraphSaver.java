/*
 * Asks the user for a target file through the inherited chooser, then passes the graph and file to
 * the subclass's save. Write errors are shown with the file path and message.
 */
package mipt.gui.graph.actions;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import mipt.gui.FileChooser;
import mipt.gui.graph.Graph;

/**
 * The action saving a graph into a file that the user chooses.
 */
public abstract class GraphSaver extends FileChooser implements GraphAction {
  
  public GraphSaver() {
    super(new JFileChooser());
  }
  
  public void perform(Graph graph) {
    File file = chooseFileToSave(graph);
    // With no file chosen, nothing is saved.
    if (file == null) return;
    try {
      save(graph, file);
    } catch (IOException e) {
      // Only IOException is caught here; other exceptions from save reach the caller.
      showFileError(graph, file.getPath() + ": " + e.getMessage());
    }
  }
  
  protected abstract void save(Graph graph, File file) throws IOException;
}
