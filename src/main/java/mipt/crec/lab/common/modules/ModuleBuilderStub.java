/*
 * Placeholder builder that yields a module and a view for features without a real implementation.
 * The module is either the one supplied or one created on first request that reports moduleID and
 * ignores variant changes. The view shows viewLabel as a centered label. The setters change the
 * fields that later create calls read.
 */
package mipt.crec.lab.common.modules;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JLabel;

import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.AbstractModuleBuilder;
import mipt.crec.lab.Module;
import mipt.crec.lab.gui.AbstractModuleView;
import mipt.crec.lab.gui.ModuleView;

public class ModuleBuilderStub extends AbstractModuleBuilder
{
	protected String viewLabel = "This module is not implemented yet";
	protected Module module;
	protected String moduleID = "Stub";
		
	public ModuleBuilderStub()
	{
		super();
	}
	
	public ModuleBuilderStub(String moduleID)
	{
		super();
		this.moduleID = moduleID;
	}
	
	public ModuleBuilderStub(String moduleID, String viewLabel)
	{
		super();
		this.moduleID = moduleID;
		this.viewLabel = viewLabel;
	}
	
	public ModuleBuilderStub(Module module)
	{
		super();
		this.module = module;
	}
	
	public ModuleBuilderStub(Module module, String viewLabel)
	{
		super();
		this.module = module;
		this.viewLabel = viewLabel;
	}
	
	protected Module createModule()
	{
		if( module == null )
		{
			module = new AbstractModule()
			{
				public String getID()
				{
					// moduleID is read on each call, so setModuleID after creation still changes
					// the reported ID.
					return moduleID;
				}
				public void setVariant(String variantLabel, boolean externalSource) throws IOException
				{
				}
			};
		}
		return module;
	}
	
	protected Component initViewComponent()
	{
		// Alignment 0 is SwingConstants.CENTER.
		return new JLabel(viewLabel, 0);
	}
	
	protected ModuleView createView()
	{
		return new AbstractModuleView()
		{   
            protected Component initComponent()
            {
                return initViewComponent();
            }
        };
	}
	
	public void completeModule(Module module)
	{
	}
	
	public void setViewLabel(String viewLabel)
	{
		this.viewLabel = viewLabel;
	}
	
	public void setModuleID(String moduleID)
	{
		this.moduleID = moduleID;
	}
	
	public void setModule(Module module)
	{
		this.module = module;
	}
}
