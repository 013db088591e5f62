/*
 * Save-as command for the current data module's variant. It proposes a file name and lets the user
 * choose a target, then confirms any overwrite. It then asks for a variant name and stores the
 * variant through the lab model with the flag set to true. The proposal moves to the variants
 * folder of the data's labId, and its numeric index is changed.
 */
package mipt.crec.lab.gui.commands.data;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import javax.swing.JFileChooser;

import mipt.aaf.swing.resources.Save;
import mipt.common.Utils;
import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Environment;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.Resources;
import mipt.crec.lab.gui.commands.FileChooserApplicationCommand;
import mipt.data.Data;
import mipt.gui.OptionPane;
import mipt.gui.UIUtils;

public class SaveAs_ extends FileChooserApplicationCommand
  {
    public SaveAs_()
      {
      }

    public static int checkRewrite(Component parent, File file)
      {
        // Return codes are 0 when the file is not writable, -1 when the user answers No, and 1 to
        // go ahead.
        if (!file.canWrite())
            return 0;
        if ("No" == OptionPane.show(parent, UIUtils.getInstance().getString("ReallyRewrite?")+":\n"+file.getPath(), 0))
            return -1;
        return 1;
      }

    public static String askVariantName(File file, DataModule module, Component parent)
      {
        String shortName = getPureFileName(file.getName());
        String oldName = module.getDataModel().getData().getString("name");
        // A file name like "3-loop" suggests "loop"; otherwise the variant's stored "name" field
        // is offered.
        String name = shortName == null ? oldName : shortName;
        name = OptionPane.input(parent, Resources.getInstance().getString(null, "InputVariantName"), name);
        String fileName = file.getPath();
        // The chosen name is appended after a colon, as in "dir/3-loop.var:loop"; an empty or null
        // answer leaves the bare path.
        if (name != null && name.length() > 0)
            fileName += ":"+name;
        return fileName;
      }

    private static String getPureFileName(String name)
      {
        // Returns the text after the first hyphen only when the text before it parses as an int:
        // "12-run" gives "run", while "a-run" and "run" give null.
        int i = name.indexOf('-');
        if (i >= 0)
          try
            {
              Integer.parseInt(name.substring(0,i));
              return name.substring(i+1);
            }
          catch (NumberFormatException exc)
            {
            }
        return null;
      }

    public static File selectFile(JFileChooser chooser, DataModule module)
      {
        Data data = module.getDataModel().getData();
        File file = chooser.getCurrentDirectory();
        Environment env = DefaultEnvironment.getTop();
        String labId = data.getString("labId");
        String parent = file.getParent();
        // The folder switches when the chooser directory's parent does not end with the labId but
        // lies inside the work directory.
        if (!parent.endsWith(labId) && parent.contains(env.getWorkDirectory()))
          {
            env = ((DefaultEnvironment)env).getChild(labId);
            file = new File(env.getExistingFile(env.getVariantsFolder(), 1));
          }
        file = new File(file, data.getString("fileName"));
        if (!file.getName().contains(AbstractModule.DEFAULT_VARIANT))
          {
            String newName;
            final String name = file.getName();
            try
              {
                // A purely numeric name is multiplied by ten, so "7" becomes "70". Any other name
                // gets the sibling count plus one as prefix: with four variant files, both "run"
                // and "2-run" become "5-run".
                newName = Integer.toString(Integer.parseInt(name)*10);
              }
            catch (NumberFormatException exc)
              {
                String shortName = getPureFileName(name);
                newName = (""+(countSiblingFiles(file, env) + 1))+'-'+(shortName == null ? name : shortName);
              }
            file = new File(file.getParent(), newName); // increase file index
          }
        chooser.setSelectedFile(file);
        return file;
      }

    private static int countSiblingFiles(File file, final Environment env)
      {
        File dir = file.getParentFile();
        // Only non-hidden files with the variant extension are counted.
        File[] files = dir.listFiles(new FileFilter() {public boolean accept(File f)
          {
            if (!f.getName().endsWith(env.getVariantExtension()))
                return false;
            if (f.isHidden())
                return false;
            return true;
          }});
        return files.length;
      }

    public void execute(Object specification)
      {
        DataModule module = (DataModule) getModule();
        // selectFile pre-selects the proposed file in the chooser; its result is then replaced by
        // the user's choice.
        File file = selectFile(getFileChooser().getChooser(), module);
        file = getFileChooser().chooseFileToSave(getParentComponent());
        if (file == null)
            return;
        if (file.exists())
          {
            int action = checkRewrite(getParentComponent(), file);
            if (action == -1)
                return;
            if (action == 0)
              {
                Save.showReadOnly(getParentComponent(), file.getPath());
                // After the read-only notice the whole dialog sequence restarts recursively, until
                // the user cancels or picks a writable or new file.
                execute(specification);
                return;
              }
          }
        try
          {
            String fileName = askVariantName(file, module, getParentComponent());
            getLabModel().setVariant(fileName, true);
          }
        catch (IOException exc)
          {
            getFileChooser().showFileError(getParentComponent(), Utils.getCantCreateString(file.getPath()));
          }
      }

    protected String getInitialDirectory(Environment env)
      {
        return env.getExistingFile(env.getVariantsFolder(), 1);
      }
  }
