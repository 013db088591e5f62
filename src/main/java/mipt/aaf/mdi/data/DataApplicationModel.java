package mipt.aaf.mdi.data;

import java.net.InetAddress;
import java.net.UnknownHostException;

import mipt.aaf.ApplicationModel;
import mipt.aaf.mdi.DocModel;
import mipt.common.appl.Changer;
import mipt.data.Data;
import mipt.mvc.AbstractModel;

/**
 * <p><b>Description:</b>
 * This class is unifying application model for applications with {@link mipt.aaf.mdi.data.DataDocModel document
 * models}, containing {@link mipt.data.Data data} entities.<br>
 * It uses the {@link mipt.common.appl.Changer changer} object to store it's changed state.<br>
 * {@link mipt.common.appl.Changer#setUnchanged(boolean) Notifies the changer} if saving action invoked.<br>
 */
public abstract class DataApplicationModel extends AbstractModel implements ApplicationModel
{
	/**
	 * Change state lives only in the changer returned by getChanger.
	 */
	public boolean isChanged()
	{
		return getChanger().isChanged();
	}
	
	/**
	 * Marks application as unchanged.
	 */
	public void save()
	{ getChanger().setUnchanged(true); }
	
	/**
	 * Must not return null: isChanged and save call through it without a check.
	 */
	protected abstract Changer getChanger();
	
	/**
	 * The method which determines an instance as application model
	 * @return application name as an internet host name
	 */
	public String getApplName()
	{
		// The local host name serves as the application name. It is null when the host cannot be
		// resolved.
		try
		{
			InetAddress thisHost = InetAddress.getLocalHost();
			return thisHost.getHostName();
		}
		catch(UnknownHostException ex)
		{ return null; }
	}
	
	public abstract String getDocType(Object docData);
	
	/**
	 * Returns the name of the data parent.
	 * By default it returns null
	 */
	public String getDocParentName(Object docData)
	{ return null; }
	
	/**
	 * By default a document's data is its own parent, so docData must be a Data or the cast fails.
	 */
	public Data getDocParent(Object docData)
	{ return (Data)docData; }
	
	/**
	 * Only valid for DataDocModel documents; any other DocModel throws ClassCastException.
	 */
	public final Data getDataOf(DocModel docModel)
	{ return ((DataDocModel)docModel).getDocData(); }
}
