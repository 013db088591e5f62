/*
 * Builds the module tree for a main. initialize() turns the main's startup file into a
 * ModulesDefinition, builds the top module with a container builder, gives it the top environment,
 * and then lets the builder complete it. A definition can also be set directly, or is created
 * lazily from a null startup file; subclasses decide how definitions are read.
 */
package mipt.crec.lab.gui.startup;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.ContainerModuleBuilder;

public abstract class AbstractInitializer implements Initializer
{public AbstractInitializer(){}
 
public void initialize(AbstractMain main)
   {
	setStartupFile(main.getStartupFile());	   
    ModuleBuilder tmb=createTopBuilder();
    topModule=tmb.buildModule();
    initTopModule(topModule);
    tmb.completeModule(topModule);
   }

/**
 * initialize always calls this, so a definition given earlier to setModulesDefinition is replaced.
 */
protected void setStartupFile(String startupFile) { builders=initModulesDefinition(startupFile); }
public void setModulesDefinition(ModulesDefinition builders) { this.builders=builders; }
public ModulesDefinition getModulesDefinition()
   {if (builders==null) builders=initModulesDefinition(null);
    return builders;
   }
abstract protected ModulesDefinition initModulesDefinition(String startupfile);
protected ModuleBuilder createTopBuilder() { return new ContainerModuleBuilder(getModulesDefinition()); }
protected void initTopModule(Module topModule) { topModule.setEnvironment(DefaultEnvironment.getTop()); }

private ModulesDefinition builders;
final public Module getTopModule() { return topModule; }
private Module topModule;
}
