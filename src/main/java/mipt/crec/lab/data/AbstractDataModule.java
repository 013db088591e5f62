/*
 * Gives a lab module a lazily created data model, loads and saves its variant data through
 * VariantIO, and finds other data modules by ID. The first getDataModel call builds a
 * LoadingModel, which loads the default variant into this same module. setData stores the wrapper
 * in the model and then sends a change event to the module's view. Saving strips the path and
 * variant extension from the file name, writes the short name and title into the data, and then
 * hands the data to VariantIO.
 */
package mipt.crec.lab.data;

import java.io.IOException;
import java.util.Iterator;

import mipt.common.Const;
import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.Environment;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.containers.ContainerModule;
import mipt.crec.lab.gui.ModuleView;
import mipt.crec.lab.io.VariantIO;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DefaultDataModel;
import mipt.data.event.SingleDataModel;
import mipt.data.impl.DefaultDataWrapper;

public abstract class AbstractDataModule extends AbstractModule implements DataModule
{
	public static class LoadingModel extends DefaultDataModel
	{
		protected DataModule module;
		
		public LoadingModel(DataModule module)
		{
			this.module = module;
		}
		
		/**
		 * Loads the default variant (file null) for the owning module. loadVariant also calls
		 * setData on that module, so the model receives the data and the view is notified as part
		 * of loading. The IOException is rethrown unchecked because this override declares no
		 * checked exception, and only its message is kept.
		 */
		@Override
		protected DataWrapper initData()
		{
			try
			{
				return loadVariant(module, null, ((AbstractModule) module).getEnvironment());
			}
			catch(IOException ex)
			{
				throw new RuntimeException(ex.getMessage());
			}
		}
	}
	
	private SingleDataModel model;
	
	public final SingleDataModel getDataModel()
	{
		// The model is created on first use, so a subclass can supply a different model by
		// overriding initDataModel.
		if(model==null) setDataModel(initDataModel());
		return model;
	}
	
	protected SingleDataModel initDataModel()
	{
		return new LoadingModel(this);
	}
	
	public boolean isDataNull()
	{
		// Answers without creating the model, unlike getDataModel. A model that is not a
		// DefaultDataModel counts as holding no data.
		return (model==null || !(model instanceof DefaultDataModel) || ((DefaultDataModel) model).isDataNull());
	}
	
	public void setDataModel(SingleDataModel model)
	{
		this.model = model;
	}
	
	protected final DataModuleView getDataView()
	{
		return (DataModuleView) getView();
	}
	
	public final DataWrapper getDataField(String fieldName)
	{
		return getDataField(getData(), fieldName);
	}
	
	protected final DataWrapper getDataField(DataWrapper parentData, String fieldName)
	{
		return getDataWrapper(parentData.getData(fieldName));
	}
	
	protected DataWrapper getDataWrapper(Data data)
	{
		if(data==null) return null;
		if(data instanceof DataWrapper) return (DataWrapper) data;
		// Data that is not already a wrapper must be a MutableComparableData, or the cast fails.
		return new DefaultDataWrapper((MutableComparableData) data);
	}
	
	public final DataWrapper getData()
	{
		return getDataModel().getData();
	}
	
	public void setData(DataWrapper data)
	{
		setDataTo(data, getDataModel(), getDataView());
	}
	
	protected void checkLoadingData(DataWrapper topData) throws IllegalArgumentException
	{
		String moduleID = getID();
		String varLabId = topData.getString(DataTypes.VARIANT_labId);
		// A variant with no labId always passes. Otherwise the module ID must contain the labId as
		// a substring, so ID "SLAE2" accepts labId "SLAE".
		if(varLabId==null) return;
		if(!moduleID.contains(varLabId))
			throw new IllegalArgumentException("You open a file of the lab \""+varLabId+"\" from the lab \""+moduleID+"\"");
	}
	
	public static void setDataTo(DataWrapper data, SingleDataModel model, ModuleView view)
	{
		model.setData(data);
		// The event's source is the model, not the view, so AbstractDataModuleView does not drop
		// it as one of its own events.
		if(view instanceof DataModuleView)
			((DataModuleView) view).dataChanged(new DataModelEvent(model, 0, data, null));
	}
	
	public void setVariant(String file, boolean save) throws IOException
	{
		if(save) saveVariant(this, file, getEnvironment());
		else loadVariant(this, file, getEnvironment());
	}
	
	public static DataWrapper loadVariant(DataModule m, String file, Environment env) throws IOException
	{
		// A null file means the default variant named by DEFAULT_VARIANT.
		if(file==null) file = DEFAULT_VARIANT;
		DataWrapper data = (DataWrapper) VariantIO.getVariantIO().loadVariant(env, file);
		m.setData(data);
		return data;
	}
	
	/**
	 * Saves variant.
	 * @param file must be not null.
	 */
	public static void saveVariant(DataModule m, String file, Environment env) throws IOException
	{
		int i = file.lastIndexOf(Const.fileSep);
		String name = i>=0 ? file.substring(i+1) : file;
		String ext = env.getVariantExtension();
		// Finds the last occurrence of the extension in the name. If it is at the end it is cut
		// off, and anywhere else it is spliced out. With extension ".xml", "dir/v1.xml" gives "v1"
		// and "a.xmlb" gives "ab". The file path itself keeps the extension.
		i = name.lastIndexOf(ext);
		if(i>=0)
		{
			int j = ext.length();
			name = (i==name.length()-j) ? name.substring(0, i) : name.substring(0, i)+name.substring(i+j);
		}
		file = prepareSaveVariant(m, file, name);
		VariantIO.getVariantIO().saveVariant(m.getDataModel().getData(), env, file);
	}
	
	protected static String prepareSaveVariant(DataModule m, String file, String name)
	{
		String shortFile = name;
		// A colon splits the name into a short file name and a title. File "dir/v1:My task"
		// becomes "dir/v1", with fileName "v1" and name "My task".
		int i = name.indexOf(':');
		if(i>=0)
		{
			file = file.substring(0, file.lastIndexOf(':'));
			shortFile = name.substring(0, i);
			name = name.substring(i+1);
		}
		DataWrapper data = m.getDataModel().getData();
		data.set(shortFile, DataTypes.VARIANT_fileName);
		data.set(name, DataTypes.DATA_name);
		return file;
	}
	
	public DataModule getOtherModule(String id)
	{
		// Searches from the inherited parent field.
		return getOtherModuleFrom(parent, id);
	}
	
	public static DataModule getOtherModuleFrom(Module parent, String id)
	{
		if(parent==null) return null;
		if(parent instanceof ContainerModule)
		{
			// A plain ID is looked up directly. An ID starting with "*" matches the first child
			// whose ID ends with the rest, so "*Plot" matches "SLAEPlot".
			if(!id.startsWith("*")) return (DataModule) ((ContainerModule) parent).getModule(id);
			else
			{
				id = id.substring(1);
				Module other;
				for(Iterator<Module> iter=((ContainerModule) parent).getModulesIterator(); iter.hasNext();)
				{
					if((other = iter.next()).getID().endsWith(id)) return (DataModule) other;
				}
				return null;
			}
		}
		// Outside a container, the parent must itself be a DataModule. It is tested against the ID
		// and otherwise asked in turn; for an AbstractDataModule, that climbs to its own parent.
		DataModule dm = (DataModule) parent;
		if(id.startsWith("*"))
		{
			if(dm.getID().endsWith(id.substring(1))) return dm;
		}
		else if(dm.getID().equals(id)) return dm;
		return dm.getOtherModule(id);
	}
	
	protected void fireModelChanged()
	{
		fireModelChanged(this, null);
	}
	
	public static void fireModelChanged(DataModule module, SingleDataModel source)
	{
		SingleDataModel m = module.getDataModel();
		((DefaultDataModel) m).fireDataChanged(m.getData(), source==null?m:source);
	}
}
