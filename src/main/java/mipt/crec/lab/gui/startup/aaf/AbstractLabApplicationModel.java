package mipt.crec.lab.gui.startup.aaf;

import java.io.IOException;

import mipt.aaf.ApplicationModel;
import mipt.crec.lab.Module;
import mipt.mvc.AbstractModel;

/** Application model of a lab: its top module, whose variant the lab commands open and save. */
public abstract class AbstractLabApplicationModel extends AbstractModel implements ApplicationModel
{
	public abstract Module getModule();

	/** Loads (save=false) or saves the variant file of the lab's top module. */
	public void setVariant(String file, boolean save) throws IOException
	{
		getModule().setVariant(file, save);
	}

	/** A lab keeps no unsaved state: variants are saved by SaveAs_ only. */
	public boolean isChanged()
	{
		return false;
	}

	public void save()
	{
	}

	public void close()
	{
	}
}
