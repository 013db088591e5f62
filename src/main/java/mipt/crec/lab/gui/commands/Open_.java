/*
 * Open command: the user picks a variant file, which the lab model loads as the current variant,
 * and any load failure is reported through the chooser's error dialog.
 */
package mipt.crec.lab.gui.commands;

import java.io.File;
import java.io.IOException;

import mipt.common.Utils;
import mipt.crec.lab.Environment;

public class Open_ extends FileChooserApplicationCommand
  {
    public Open_()
      {
      }

    public void execute(Object specification)
      {
        File file = getFileChooser().chooseFileToOpen(getParentComponent());
        if (file == null)
          return;
        try
          {
            getLabModel().setVariant(file.getPath(), false);
          }
        catch (RuntimeException exc)
          {
            // A runtime error shows its own message, while an I/O error gets a generic message
            // naming the file path.
            getFileChooser().showFileError(getParentComponent(), exc.getMessage());
          }
        catch (IOException exc)
          {
            getFileChooser().showFileError(getParentComponent(), Utils.getErrorInFileString(file.getPath()));
          }
      }

    protected String getInitialDirectory(Environment env)
      {
        // The same folder lookup as SaveAs_, but with -1 where SaveAs_ passes 1.
        return env.getExistingFile(env.getVariantsFolder(), -1);
      }
  }
