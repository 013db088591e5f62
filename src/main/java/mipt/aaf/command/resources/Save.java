/*
 * Saves the application model only when it reports changes. setApplication must be called before
 * execute, since it supplies the model.
 */
package mipt.aaf.command.resources;

import mipt.aaf.Application;
import mipt.aaf.ApplicationModel;
import mipt.aaf.command.AbstractCommand;

public class Save extends AbstractCommand
{
  protected ApplicationModel model;
  
  public void setApplication(Application appl)
  {
    model = appl.getModel();
  }
     
  public void execute(Object specification)
  {
    if(model.isChanged())
    	model.save();
  }
}
