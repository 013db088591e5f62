/*
 * Container module that also carries a data model. setData stores the wrapper in its own model and
 * view, then passes it to each child after checking that the data's labId fits the child's ID, and
 * restores the old data if a child rejects it. The model is created lazily as a loading model, and
 * the ID may come from the data's labId field. Variants are saved or loaded as a whole through
 * AbstractDataModule rather than child by child.
 */
package mipt.crec.lab.common.containers.data;

import java.io.IOException;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.common.containers.DefaultContainerModule;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.data.DataWrapper;
import mipt.data.event.DefaultDataModel;
import mipt.data.event.SingleDataModel;

/**
 * Implements data-dependent container module logic.
 */
public class DataContainerModule extends DefaultContainerModule implements DataModule
{
    private SingleDataModel model;
    protected String id; // specifies real id of the lab

    public void setId(String id)
    {
      this.id = id;
    }

    public String getID()
    {
      // The ID is resolved once and cached. An explicit setId wins; otherwise the data's labId is
      // used if a model already exists; otherwise the inherited ID is used.
      if (id == null) // Real id has not yet been set
      {
        if (model != null) // Take the id from the lab data if the model exists
          id = getDataModel().getData().getString("labId");
        else
            id = super.getID();
      }
      return id;
    }

    public final SingleDataModel getDataModel()
    {
        if (model == null)
        {
            setDataModel(initDataModel());
        }
        return model;
    }

    protected SingleDataModel initDataModel()
    {
        return new AbstractDataModule.LoadingModel(this);
    }



    public boolean isDataNull()
    {
    	// Only a DefaultDataModel can report its data state; any other model, or no model at all,
    	// counts as null data.
    	if(model!=null && model instanceof DefaultDataModel)
    		return ((DefaultDataModel)model).isDataNull();
    	else
    		return true;
    }

    public void setDataModel(SingleDataModel model)
    {
        this.model = model;
    }

    public void setData(DataWrapper data)
    {
        DataWrapper oldData = null;
        // The old data is kept so that a child failure can roll back the container's own data;
        // nothing is kept when there was no data before.
        if(!isDataNull())
        	oldData = getDataModel().getData();
        AbstractDataModule.setDataTo(data, getDataModel(), getView());      // Set modules' data
        int n = getModuleCount();
        try
        {
	        for (int i = 0; i < n; i++)
	        {
	            setDataToChild((DataModule) getModule(i), data);
	        }
        }
        catch(RuntimeException ex)
        {
        	// With no previous data, the container keeps the new data even though a child failed;
        	// the exception is rethrown in both cases.
        	if(oldData!=null)	// We can process exceptions here if we have other data to set...
        	{
                AbstractDataModule.setDataTo(oldData, getDataModel(), getView());         // ...restore old values
        	}
        	throw ex;
        }
    }

    protected void checkLoadingData(DataModule module, DataWrapper data) throws IllegalArgumentException
    {
        // Check the loading of foreign lab:
        String varLabId = data.getString("labId");
        if (varLabId == null)
            return; // Nothing to check

        String moduleID = DefaultEnvironment.getTop().getShortModuleID(module, true);
        // This is a substring test, so a labId of "opt" passes for any module ID that contains
        // "opt".
        if (!moduleID.contains(varLabId))
        {
            throw new IllegalArgumentException("You open a file of the lab \"" + varLabId + "\" from the lab \"" + moduleID + "\"");
        }
    }

    protected void setDataToChild(DataModule child, DataWrapper parentData)
    {
        checkLoadingData(child, parentData);
        child.setData(getDataField(child, parentData));
    }

    protected DataWrapper getDataField(DataModule child, DataWrapper parentData)
    {
        // By default each child gets the whole parent wrapper; subclasses can pass a narrower
        // part.
        return parentData;
    }

    public DataModule getOtherModule(String id)
    {
      return AbstractDataModule.getOtherModuleFrom(this, id);
    }

    public void setVariant(String file, boolean save) throws IOException
    {
      if (save)
        AbstractDataModule.saveVariant(this, file, getEnvironment());
      else
        AbstractDataModule.loadVariant(this, file, getEnvironment());
    }

}
