package mipt.crec.lab.gui.startup.data;

import java.io.IOException;

import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.data.DataContainerModule;
import mipt.crec.lab.common.containers.data.DataContainerModuleBuilder;
import mipt.crec.lab.common.containers.data.MetaDataModulesDefinition;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataTypes;
import mipt.crec.lab.gui.startup.ApplicationInitializer;
import mipt.crec.lab.gui.startup.FrameStartupUI;
import mipt.data.Data;

/**
 * Initializer of the lab that a startup file describes (read by {@link MetaDataModulesDefinition}):
 * its "modules" (builders' class names and properties), "id" (the lab's ID, naming its folder under labs/)
 * and "defaultVariant" (the variant loaded at start, "default" if absent); the lab gets its menus.
 */
public class DataApplicationInitializer extends ApplicationInitializer
{
	protected String defaultVariantFile;

	private String labId;

	protected ModulesDefinition initModulesDefinition(String startupFile)
	{
		return new MetaDataModulesDefinition(startupFile)
		{
			protected Data[] initBuildersInfo()
			{
				return DataApplicationInitializer.this.initBuildersInfo(this);
			}
		};
	}

	/**
	 * Reads the lab's ID and default variant from the startup file.
	 * @return the modules' info, null if the file lists no modules
	 */
	protected Data[] initBuildersInfo(MetaDataModulesDefinition moduleDefinitions)
	{
		Data info = moduleDefinitions.getInfoData();
		labId = info.getString(DataTypes.LAB_id);
		defaultVariantFile = info.getString(DataTypes.LAB_defaultVariant);
		return info.getDataSet("modules") == null ? null : moduleDefinitions.getBuildersInfo(info);
	}

	protected ModuleBuilder createTopBuilder()
	{
		return new DataContainerModuleBuilder(getModulesDefinition());
	}

	/** Gives the top module the lab's ID and environment and loads its default variant. */
	protected void initTopModule(Module topModule)
	{
		String id = getID(topModule);
		if (topModule instanceof DataContainerModule)
			((DataContainerModule)topModule).setId(id);
		topModule.setEnvironment(DefaultEnvironment.getTop().getChild(id));
		loadDefaultVariant((DataModule)topModule);
	}

	protected String getID(Module topModule)
	{
		return labId;
	}

	protected void loadDefaultVariant(DataModule module)
	{
		try
		{
			AbstractDataModule.loadVariant(module, defaultVariantFile, ((AbstractModule)module).getEnvironment());
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Can't load the default variant: " + e.getMessage());
		}
	}

	protected boolean isTest()
	{
		return false;
	}

	protected SwingApplicationBuilder initApplicationBuilder(Module module, FrameStartupUI ui)
	{
		return new LabApplicationBuilder(module);
	}
}
