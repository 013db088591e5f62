/*
 * Forwards execution to a module that the application's controller looks up by key. setApplication
 * must run before execute, because it supplies the controller that getModule queries on every
 * call.
 */
package mipt.aaf.command;

import mipt.aaf.Application;
import mipt.mvc.Module;
import mipt.mvc.ModuledController;

public class ModuleCommand extends AbstractCommand
{
  protected Object name;
  protected Object moduleKey;
  protected ModuledController moduled;
  
  public ModuleCommand(Object name, Object moduleKey)
  {
    this.name = name;
    this.moduleKey = moduleKey;
  }
  
  public void setApplication(Application appl)
  {
    moduled = (ModuledController)appl.getController();
  }
  
  protected final Module getModule()
  {
    return moduled.getModule(moduleKey);
  }
  
  public String getName()
  {
    return name.toString();
  }
  
  public void execute(Object specification)
  {
    // With no specification, the command's own name is sent as the request.
    getModule().doRequest(specification == null ? name : specification);
  }
}
