package mipt.crec.lab.common.containers;

import mipt.crec.lab.AbstractModuleBuilder;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Environment;
import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.gui.SplitModuleView;
import mipt.crec.lab.gui.ModuleView;

/**
 * Implements basic logic of building container module structure.
 */
public class ContainerModuleBuilder extends AbstractModuleBuilder
{
  // Definition of child modules to build.
  protected ModulesDefinition definition;

  public ContainerModuleBuilder()
  {
    super();
  }

  /**
   * Constructor that sets definition of child modules to perform
   * module build (and complete).
   *
   * @param definition Child modules definition.
   */
  public ContainerModuleBuilder(ModulesDefinition definition)
  {
    this.definition = definition;
  }

  public void setDefinition(ModulesDefinition definition)
  {
    this.definition = definition;
  }

  public ModulesDefinition getDefinition()
  {
    return this.definition;
  }

  protected ModuleView createView()
  {
    return new SplitModuleView();
  }

  protected Module createModule()
  {
    return new DefaultContainerModule();
  }

  /**
   * Builds this container, then builds each child in definition order and adds it at the same
   * index, so child i always matches builder i later in completeModule.
   */
  public Module buildModule()
  {
    //Note: we accept faith that the module has correct type.
    // Otherwise, the following type cast will throw a RuntimeException.
    DefaultContainerModule parent = (DefaultContainerModule) super.buildModule();

    // The definition must be set before building; this base class reads the field directly and has
    // no default.
    int n = definition.getModulesCount();
    for (int i = 0; i < n; i++)
    {
      Module child = buildChild(definition.getModuleBuilder(i), parent);
      parent.addModule(child, i);
    }
    return parent;
  }

  protected Module buildChild(ModuleBuilder builder, DefaultContainerModule parent)
  {
      Module child = builder.buildModule();
      child.setParentModule(parent);
      return child;
  }

  /**
   * Pairs builder i with child i. This relies on the definition being unchanged since buildModule,
   * or builders and children no longer line up.
   */
  public void completeModule(Module module)
  {
    DefaultContainerModule parent = (DefaultContainerModule) module;
    int n = definition.getModulesCount();
    for (int i = 0; i < n; i++)
    {
      completeChild(definition.getModuleBuilder(i), parent.getModule(i), parent);
    }
  }

  /**
   * When the parent's environment is a DefaultEnvironment, the child gets the sub-environment
   * keyed by its ID; otherwise it shares the parent's. The environment is set before the child
   * builder completes it.
   */
  protected Module completeChild(ModuleBuilder builder, Module child, DefaultContainerModule parent)
  {
      Environment env = parent.getEnvironment();
      if (env instanceof DefaultEnvironment)
        env = ((DefaultEnvironment) env).getChild(child.getID());
      child.setEnvironment(env);
      builder.completeModule(child);
      return child;
  }
}
