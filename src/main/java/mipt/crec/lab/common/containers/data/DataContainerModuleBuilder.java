/*
 * Builds data-aware containers whose module and view classes may be named in the metadata
 * definition, falling back to DataContainerModule and the split view. Completion first links the
 * container's data model to its view, then completes the children as the parent builder does.
 * After that, each child's data model is linked to one shared adapter that re-fires child data
 * changes on the container's model.
 */
package mipt.crec.lab.common.containers.data;

import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.ContainerModuleBuilder;
import mipt.crec.lab.common.containers.DefaultContainerModule;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.ModuleView;
import mipt.data.Data;
import mipt.data.event.DataModelAdapter;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DefaultDataModel;

/**
 * The builder for data-dependent container module.
 */
public class DataContainerModuleBuilder extends ContainerModuleBuilder
{
  public DataContainerModuleBuilder()
  {
    super();
    // Nothing to do
  }

  public DataContainerModuleBuilder(ModulesDefinition definition)
  {
    super(definition);
  }

  public void completeModule(Module module)
  {
    // The cast requires the module to be a DataModule; the container's own view is linked before
    // any child is completed.
    completeModule((DataModule) module, module.getView());
    super.completeModule(module);
  }

  /**
   * Links the module's data model to its view if the view is a data view.
   */
  protected void completeModule(DataModule module, ModuleView view)
  {
    if (view instanceof DataModuleView)
        AbstractDataModuleBuilder.link(module.getDataModel(), (DataModuleView) view);
  }

  public ModulesDefinition getDefinition()
  {
	  // Defaults to a metadata definition read from the info file when none was given.
	  if(definition==null)
		  definition = initDefinition();
	  return definition;
  }
  
    protected ModulesDefinition initDefinition()
    {
      return new MetaDataModulesDefinition();  // default
    }

  protected Module createModule()
  {
      Object result = createFromMetaData("containerModule");
      return result != null? (Module)result: new DataContainerModule();
  }

  protected ModuleView createView()
  {
      Object result = createFromMetaData("containerView");
      return result!=null? (ModuleView)result : super.createView();
  }

  protected Object createFromMetaData(String metaFieldMame)
  {
      // Only a MetaDataModulesDefinition provides info data; other definitions yield null, so the
      // defaults are used.
      Data data = getDefinition() instanceof MetaDataModulesDefinition?
                  ((MetaDataModulesDefinition)getDefinition()).getInfoData(): null;

      if(data != null)
      {
        try
        {
            String className = (String) data.getString(metaFieldMame);
            if(className == null)
              return null;
            // The named class needs a public no-argument constructor; any failure is printed and
            // treated as if no class were named, so the caller falls back to its default.
            return Class.forName(className).newInstance();
        } catch (java.lang.InstantiationException e)
        {
            e.getCause().printStackTrace(System.err);
        } catch (Exception e)
        {
            e.printStackTrace(System.err);
        }
      }
      return null;
  }

  protected Module completeChild(ModuleBuilder builder, Module child, DefaultContainerModule parent)
  {
      super.completeChild(builder, child, parent);
      // The adapter is created once per builder and captures the data model of the parent from
      // that first call; later calls reuse it. The parent's model must be a DefaultDataModel for
      // the cast to succeed.
      if(dataEventTranslator == null)
      {
          final DefaultDataModel dataModel = (DefaultDataModel)((DataModule)parent).getDataModel();
          dataEventTranslator = new DataModelAdapter(){
        		public void dataChanged(DataModelEvent e)
        		{
        		     dataModel.fireDataChanged(e.getData(), dataModel);
        		}
          };
      }
      AbstractDataModuleBuilder.link(((DataModule)child).getDataModel(), dataEventTranslator);
      return child;
  }

  protected DataModelAdapter dataEventTranslator = null;
}
