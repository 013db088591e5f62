/*
 * Shows editors in one window that the subclass supplies through getWindow. Before showing,
 * setProperties sets the title, sizes the window from the owner's component if it has no width
 * yet, and optionally centers it. show attaches a closing listener for the owner, cached in
 * closers so each owner reuses one instance, then makes the window visible. hide makes the window
 * invisible, detaches that listener and can end the JVM. Closing the window reaches hide, through
 * editorClosing for editor owners and directly for other owners.
 */
package mipt.aaf.edit.swing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;

import mipt.aaf.edit.Editor;
import mipt.aaf.edit.EditorChanger;
import mipt.gui.ComponentOwner;
import mipt.gui.UIUtils;

public abstract class WindowEditAgent extends UIEditAgent
{

	/**
	 * Application window
	 */
	protected Window window = null;
	/**
	 * If true, the application exits when the window is hidden
	 */
	protected boolean exitWhenHide = false;
	
	/**
	 * Maps each ComponentOwner to its WindowListener, so hide can remove exactly the listener that
	 * show added.
	 */
	protected Hashtable closers = new Hashtable(10);
	

	public WindowEditAgent()
	{
		super();
	}

	public WindowEditAgent(EditorChanger editorChanger)
	{
		super(editorChanger);
	}

	protected WindowListener createDialogListener(final ComponentOwner owner)
	{
		return 
			new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
			{
                // Editor owners go through editorClosing, which resolves the owner again through
                // the delegate before hiding; other owners are hidden directly.
                if(owner instanceof Editor)
                    editorClosing((Editor)owner);
                else
                    hide(owner);
			}
			
		};
	}

	public final boolean edit(final Object targetObject,
		Editor editor)
	{
		return edit(targetObject, editor, true, null);
	}

	public final boolean edit(
			final Object targetObject,
			Editor editor, boolean positionCenter)
		{
			return edit(targetObject, editor, positionCenter, null);
		}


	public boolean edit(
		final Object targetObject,
		Editor editor, boolean positionCenter, String title)
	{
		setProperties(editor, positionCenter, title);
		
		return super.edit(targetObject, editor);
	}

	public void show(Editor editor, boolean positionCenter, String title)
	{
		setProperties(editor, positionCenter, title);
		
		showEditor(editor);
		
	}
	
	protected ComponentOwner setProperties(Editor editor, boolean positionCenter, String title)
	{
		ComponentOwner owner = getComponentOwner(editor);
		setProperties(owner, positionCenter, title);
		return owner;
	}
	protected void setProperties(ComponentOwner owner, boolean positionCenter, String title)
	{
		// Any window that is not a Dialog is cast to Frame, so another Window type given a title
		// throws ClassCastException.
		if (title != null)
			if (getWindow() instanceof Dialog)
				((Dialog)window).setTitle(title);
			else
				((Frame)window).setTitle(title);
		
		// Sizing only while the width is 0 keeps the size from the first showing, or one set
		// elsewhere, on later calls.
		if (getWindow().getSize().width == 0)
			getWindow().setSize(getWindowSize(owner.getComponent()));

		if (positionCenter)
		{			
			UIUtils.getInstance().centerLocation(getWindow());
		}
	}

	public abstract Window getWindow();

	public Dimension getWindowSize(Component component)
	{		
		// Falls back to the current size when the preferred width is 0. Example: a preferred size
		// of 200x100 becomes 210x130.
		Dimension dim = component.getPreferredSize();
		if (dim.width == 0)
			dim = component.getSize();
		dim.height += 30;
		dim.width += 10;
			
		return dim;
	}


	/**
	 * When this owner is closed
	 * DO NOT CALL windowListener.windowClosing MANUALLY,
	 * BECAUSE hide REMOVING listener !!!!!!!!!!!!!!!
	 */
	public void hide(
	ComponentOwner owner)
	{
		getWindow().setVisible(false);
		//Remove the added listener not to memory leak
		getWindow().removeWindowListener((WindowListener)closers.get(owner));
		
		// With exitWhenHide set, hiding any owner ends the whole JVM with status 0.
		if (exitWhenHide)
		{
			System.exit(0);
		}			
	}
	
	
	public void setExitWhenHide(boolean b)
	{
		exitWhenHide = b;
	}
	public void show(
		ComponentOwner owner)
	{
		WindowListener closer = (WindowListener) closers.get(owner); 
		// Only the first show for an owner creates a listener; later shows add the same cached
		// instance again.
		if (closer == null)
		{			
			closer = createDialogListener(owner);
			closers.put(owner,closer);
		}
				
		getWindow().addWindowListener(closer);
		getWindow().setVisible(true);
	}


}
