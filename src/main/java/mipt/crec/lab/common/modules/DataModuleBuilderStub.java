/*
 * Placeholder builder for data modules. If no module was supplied, it creates an anonymous data
 * module that reports the configured ID, and a data view that shows the inherited label component.
 * The view ignores data change notifications.
 */
package mipt.crec.lab.common.modules;

import java.awt.Component;

import mipt.crec.lab.Module;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.data.AbstractDataModuleView;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.ModuleView;
import mipt.data.Data;

public class DataModuleBuilderStub extends ModuleBuilderStub
{
	public DataModuleBuilderStub()
	{
		super();
	}
	
	public DataModuleBuilderStub(String moduleID)
	{
		super(moduleID);
	}
	
	public DataModuleBuilderStub(String moduleID, String viewLabel)
	{
		super(moduleID, viewLabel);
	}
	
	public DataModuleBuilderStub(DataModule module)
	{
		super(module);
	}
	
	public DataModuleBuilderStub(DataModule module, String viewLabel)
	{
		super(module, viewLabel);
	}

	protected Module createModule()
	{
		// The module is created once and kept in the inherited field, so later calls return the
		// same instance.
		if( module == null )
		{
			module = new AbstractDataModule()
			{
				public String getID()
				{
					return moduleID;
				}
			};
		}
		return module;
	}
	
	protected ModuleView createView()
	{
		return new AbstractDataModuleView()
		{   
            protected Component initComponent()
            {
                return initViewComponent();
            }
            
            public void dataChanged(Data data)
            {
            }
        };
	}
}
