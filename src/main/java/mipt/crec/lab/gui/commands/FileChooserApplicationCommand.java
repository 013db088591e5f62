/*
 * Base for commands that pick variant files. The file chooser is built lazily and opened in a
 * directory each subclass supplies. It is filtered to the environment's variant extension and to
 * the resource file suffix.
 */
package mipt.crec.lab.gui.commands;

import java.io.File;

import javax.swing.JFileChooser;

import mipt.common.ExtensionFileFilter;
import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.Environment;
import mipt.crec.lab.gui.Resources;
import mipt.gui.FileChooser;

public abstract class FileChooserApplicationCommand extends SwingModuleCommand
  {
    private FileChooser fileChooser;

    public FileChooserApplicationCommand()
      {
      }

    public final FileChooser getFileChooser()
      {
        // Created on first request from the module's environment; a chooser passed to
        // setFileChooser is used instead.
        if (fileChooser == null)
          fileChooser = initFileChooser();
        return fileChooser;
      }

    public void setFileChooser(FileChooser fileChooser)
      {
        this.fileChooser = fileChooser;
      }

    public static JFileChooser addFileFilter(JFileChooser chooser, Environment env)
      {
        ExtensionFileFilter filter = new ExtensionFileFilter(env.getVariantExtension(), Resources.getInstance().getString(null, "VariantFilesDescription"))
          {
            protected boolean accept(String ext, File f)
              {
                if (!super.accept(ext, f))
                  return false;
                // Beyond the extension check, the stem must match the file suffix; the substring
                // assumes the name ends with a dot and the extension.
                return FileChooserApplicationCommand.isProperSuffix(f.getName(), ext);
              }
          };
        filter.addTo(chooser);
        return chooser;
      }

    public static boolean isProperSuffix(String name, String ext)
      {
        String s = Resources.getInstance().getFileSuffix();
        // With suffix "_x" and extension "var", "a_x.var" gives j=1 and substring(1,3)="_x", so it
        // is accepted; "a.var" has no '_' and is refused. An empty suffix searches for '^', so
        // names without that character pass.
        int j = name.lastIndexOf(s.length() == 0 ? '^' : s.charAt(0));
        if (j < 0)
          {
            if (s.length() == 0)
              return true;
          }
        else
          {
            if (name.substring(j, name.length()-ext.length()-1).equals(s))
              return true;
          }
        return false;
      }

    protected final Environment getEnvironment()
      {
        return ((AbstractModule)getModule()).getEnvironment();
      }

    protected FileChooser initFileChooser()
      {
        Environment env = getEnvironment();
        JFileChooser chooser = new JFileChooser(getInitialDirectory(env));
        return new FileChooser(addFileFilter(chooser, env));
      }

    protected abstract String getInitialDirectory(Environment env);
}
