/*
 * Resource lookup that tries its own bundle and icon factory first. When that gives null, it falls
 * back to a next GUIResource, so resources can be layered.
 */
package mipt.aaf.swing;

import java.util.ResourceBundle;

import javax.swing.Icon;

import mipt.gui.GUIResource;
import mipt.gui.IconFactory;

/**
 * <p><b>Description:</b>
 * Resource that falls back to the next resource if a string or icon is not found.
 */
public class ChainApplicationResource extends ApplicationResource
{
	private GUIResource nextResource;
	
	/**
	 * Each constructor sets up its own resources through the superclass before the next resource
	 * is set.
	 */
	public ChainApplicationResource(GUIResource nextResource, IconFactory icons)
	{
		super(icons);
		setNextResource(nextResource);
	}
	public ChainApplicationResource(GUIResource nextResource, ResourceBundle bundle)
	{
		super(bundle);
		setNextResource(nextResource);
	}
	public ChainApplicationResource(GUIResource nextResource, ResourceBundle bundle, IconFactory icons)
	{
		super(bundle, icons);
		setNextResource(nextResource);
	}
	public ChainApplicationResource(GUIResource nextResource, String bundleName)
	{
		super(bundleName);
		setNextResource(nextResource);
	}
	public ChainApplicationResource(GUIResource nextResource, String iconDir, String extension)
	{
		super(iconDir, extension);
		setNextResource(nextResource);
	}
	public ChainApplicationResource(GUIResource nextResource, String bundleName, String iconDir, String extension)
	{
		super(bundleName, iconDir, extension);
		setNextResource(nextResource);
	}
	
	public String getString(String key)
	{
		String result = super.getString(key);
		// Example: if the own bundle lacks key "Open", the next resource's string is returned.
		// With no next resource the null result is returned as is, and a null from the next
		// resource also passes through.
		if(result == null && nextResource != null)
			return nextResource.getString(key);
		else
			return result;
	}
	
	public Icon getIcon(String key)
	{
		Icon result = super.getIcon(key);
		if(result == null && nextResource != null)
			return nextResource.getIcon(key);
		else
			return result;
	}
	
	public final GUIResource getNextResource()
	{ return nextResource; }
	
	public void setNextResource(GUIResource next)
	{ this.nextResource = next; }
}
