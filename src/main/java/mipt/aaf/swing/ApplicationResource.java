/*
 * String and icon lookup backed by an optional resource bundle and an optional icon factory. When
 * either is absent, or a key is missing, lookups return null rather than throw. The string-path
 * constructors load the bundle through ResourceBundle.getBundle and build a SystemImageIconFactory
 * from an icon directory and extension.
 */
package mipt.aaf.swing;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;

import mipt.gui.GUIResource;
import mipt.gui.IconFactory;
import mipt.gui.SystemImageIconFactory;

public class ApplicationResource implements GUIResource
{
	private ResourceBundle bundle;
	private IconFactory icons;
	
	public ApplicationResource(ResourceBundle bundle)
	{ this(bundle, (IconFactory)null); }
	public ApplicationResource(IconFactory icons)
	{ this((ResourceBundle)null, icons); }
	public ApplicationResource(ResourceBundle bundle, IconFactory icons)
	{
		this.bundle = bundle;
		this.icons = icons;
	}
	public ApplicationResource(String bundleName)
	{ this(bundleName, (String)null, (String)null); }
	public ApplicationResource(String iconDir, String iconExt)
	{ this((String)null, iconDir, iconExt); }
	/**
	 * Null arguments leave the bundle or icons unset. A bundle name that cannot be found makes
	 * ResourceBundle.getBundle throw MissingResourceException.
	 */
	public ApplicationResource(String bundleName, String iconDir, String iconExt)
	{
		if(bundleName != null)
			setBundle(bundleName);
		if(iconDir != null)
			setIcons(iconDir, iconExt);
	}

	public Icon getIcon(String key)
	{
		if(icons == null)
			return null;
		return icons.getIcon(key);
	}
	
	public String getString(String key)
	{
		if(bundle == null)
			return null;
		
		// A missing key yields null instead of an exception; ChainApplicationResource relies on
		// that null to fall back.
		try
		{ return bundle.getString(key); }catch(MissingResourceException ex){return null;}
	}
	
	/**
	 * @return strings for the keys key1 ... key<code>quantity</code>
	 */
	public String[] getStrings(String key, int quantity)
	{
		// Keys are numbered from 1: key "tip" with quantity 3 reads "tip1", "tip2" and "tip3" into
		// indices 0 to 2. A missing key leaves null, zero gives an empty array, and a negative
		// quantity throws NegativeArraySizeException.
		String[] text = new String[quantity];
		for(int i = 1; i <= quantity; i++)
			text[i - 1] = getString(key + i);
		
		return text;
	}

	/**
	 * Converts the package name to the directory path by replacing dots with slashes
	 */
	public static String getIconDir(String packageName)
	{
	    StringBuffer buff = new StringBuffer(packageName);
	    
	    for(int i = 0; i < buff.length(); i++)
	        if(buff.charAt(i) == '.')
	            buff.setCharAt(i++, '/');
	    
	    return buff.toString();
	}
	
	public final ResourceBundle getBundle()
	{ return bundle; }
	
	public void setBundle(ResourceBundle bundle)
	{ this.bundle = bundle; }
	public void setBundle(String baseName)
	{ this.bundle = ResourceBundle.getBundle(baseName); }	
	
	public final IconFactory getIcons()
	{ return icons; }
	
	public void setIcons(IconFactory icons)
	{ this.icons = icons; }
	public void setIcons(String iconDir, String extension)
	{ setIcons(new SystemImageIconFactory(iconDir, extension)); }
}
