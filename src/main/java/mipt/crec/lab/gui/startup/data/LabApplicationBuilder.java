package mipt.crec.lab.gui.startup.data;

import mipt.aaf.ApplicationModel;
import mipt.aaf.command.ApplicationCommandBuilder;
import mipt.aaf.command.ReflectCommandFactory;
import mipt.aaf.command.resources.Help;
import mipt.aaf.swing.ApplicationResource;
import mipt.aaf.swing.ChainApplicationResource;
import mipt.aaf.swing.ControlBuilder;
import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.gui.Resources;
import mipt.crec.lab.gui.startup.aaf.AbstractLabApplicationModel;
import mipt.crec.lab.gui.startup.aaf.LabControlBuilder;

/**
 * Application builder of a lab's top module: the lab commands listed in {@link #COMMANDS_PATH}
 * (a class of the same name in the gui.commands package of the resources' root replaces the listed one),
 * the strings and icons of the lab's {@link Resources}, the menus and tool bar of {@link LabControlBuilder}.
 */
public class LabApplicationBuilder extends SwingApplicationBuilder
{
	public static final String COMMANDS_PATH = "mipt/crec/lab/gui/commands.ini";

	private Module module;

	public LabApplicationBuilder(Module module)
	{
		this.module = module;
	}

	protected ApplicationModel initModel()
	{
		return new AbstractLabApplicationModel()
		{
			public Module getModule()
			{
				return module;
			}
		};
	}

	/** The lab's strings and icons, then the icons of mipt.aaf's commands. */
	protected ApplicationResource initResource()
	{
		Resources r = Resources.getInstance();
		return new ChainApplicationResource(new ApplicationResource(getIconDir(getResourcePackage()), ".gif"),
			r.getBundle(null), r.getIcons(null));
	}

	protected ControlBuilder initControlBuilder()
	{
		return new LabControlBuilder(getResource());
	}

	protected ApplicationCommandBuilder initCommandBuilder()
	{
		return new ApplicationCommandBuilder(new ReflectCommandFactory(null, COMMANDS_PATH)
		{
			protected Object createCommand(String className) throws Exception
			{
				String own = Resources.getInstance().getRoot() + "gui.commands" + className.substring(className.lastIndexOf('.'));
				try
				{
					return super.createCommand(own);
				}
				catch (ClassNotFoundException e)
				{
					return super.createCommand(className);
				}
			}
		});
	}

	/** The lab's help page is the chapter named by the lab's ID. */
	protected void buildCommands()
	{
		super.buildCommands();
		((Help)getCommandBuilder().getCommand("DocHelp?index")).setChapter(DefaultEnvironment.getShortModuleID(module.getID(), true));
	}

	/** A lab has no Save command to enable by the model's changed state. */
	protected void enableActions()
	{
	}
}
