/*
 * Opens a document the user picks. The chooser's result is turned into a part id, the application
 * returns the Doc for that id, and the controller's docOpening receives that Doc together with
 * build info and a placement value. Subclasses can override the three protected hooks to change
 * each step.
 */
package mipt.aaf.swing.resources.mdi;

import mipt.aaf.mdi.Doc;
import mipt.gui.choice.SingleObjectChooser;

public class OpenDoc_ extends SwingMDICommand
{
	public void execute(Object specification)
	{
		Object chosen = getDocChooser().chooseObject();
		// A null choice or a null id ends the command without opening anything.
		if (chosen == null)
			return;
		Object id = getDocPartId(chosen);
		if (id == null)
			return;
		Doc doc = getMDIApplication().getDoc(id);
		getMDIController().docOpening(doc, 
			getDocBuildInfo(chosen, id), getHowToAdd(chosen));
	}
	
	protected Object getDocPartId(Object chosen)
	{
		return chosen;
	}
	
	protected Object getDocBuildInfo(Object chosen, Object partId)
	{
		return partId; 
	}
	
	protected Object getHowToAdd(Object chosen)
	{
		return null;
	}
	
	private SingleObjectChooser docChooser;
	
	public final SingleObjectChooser getDocChooser()
	{
		if (docChooser == null)
			docChooser = initDocChooser();
		return docChooser;
	}
	
	protected SingleObjectChooser initDocChooser()
	{
		// The default chooser shows no dialog: each call returns the next counter value (1, then
		// 2, then 3), so each open requests a new id.
		return new mipt.gui.choice.SingleObjectChooser()
		{

			public Object chooseObject()
			{
				return new Integer(stubDocCount++);
			}

			public Object chooseObject(Object initialChoice)
			{
				return null;
			}

			public void setForbidInitialChoice(boolean forbid)
			{}
		};
	}
	
	/**
	 * Counter for the default chooser; the first chosen id is 1.
	 */
	private int stubDocCount = 1;

	public void setDocChooser(SingleObjectChooser docChooser)
	{
		this.docChooser = docChooser;
	}
	
}
