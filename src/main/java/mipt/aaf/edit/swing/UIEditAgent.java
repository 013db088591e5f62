/*
 * Connects editors to a display. edit loads the target into the editor, and only if the editor
 * accepts it does it register this agent as the editor's listener, reset the confirmation flag and
 * show the editor's component owner. The editor's callbacks then either record a confirmation and
 * forward to the editor changer, or hide the owner. An ApplicationDelegate decides which component
 * owner belongs to an editor and gets first say on commands; it is created lazily as a
 * UIEditAgentDelegate unless one is set. show and hide are left to subclasses.
 */
package mipt.aaf.edit.swing;

import mipt.aaf.edit.EditAgent;
import mipt.aaf.edit.Editor;
import mipt.aaf.edit.EditorChanger;
import mipt.gui.ComponentOwner;
import mipt.gui.Shower;

public abstract class UIEditAgent implements EditAgent, Shower{
		
	/**
	 * The default delegate casts the editor itself to ComponentOwner, so an editor that is not one
	 * throws ClassCastException.
	 */
	public static class ApplicationDelegate
	{
		public ComponentOwner getComponentOwner(Editor editor)
		{
			return (ComponentOwner) editor;
		}
		
		public boolean actionPerformed(Editor source, String commandName, Object options)
		{
			return false;//EditAgent will do anything
		}
		

	}
	
	protected EditorChanger editorChanger;

	protected UIEditAgent.ApplicationDelegate delegate;

	/**
	 * Set to true when the editor reports a change, and reset to false each time an editor is
	 * shown, so it reflects only the current showing.
	 */
	protected boolean confirmed = false;
	
	

	public UIEditAgent()
	{
		super();
	}

	public UIEditAgent(EditorChanger editorChanger)
	{
		this();
		setEditorChanger(editorChanger);
	}
	public UIEditAgent(EditorChanger editorChanger, ApplicationDelegate ui)
	{
		this();
		setEditorChanger(editorChanger); 
		setDelegate(ui);
	}

	public ApplicationDelegate getDelegate()
	{
		if (delegate == null)
			delegate = initApplicationDelegate();
		return delegate;
	}
	protected ApplicationDelegate initApplicationDelegate()
	{
		return new UIEditAgentDelegate();
	}

	public void setDelegate(ApplicationDelegate delegate)
	{
		this.delegate = delegate;
	}
	public final boolean isConfirmed()
	{
		return confirmed;
	}

	public void showEditor(Editor editor)
	{
		editor.setEditorListener(this);
		confirmed = false;
		show(getComponentOwner(editor));
	}

	public boolean edit(
		Object targetObject,
		Editor editor)
	{
		if(editor.set(targetObject))
		{
			showEditor(editor);
			return true;
		}
		else 
			return false;
	}

	
	public boolean actionPerformed(Editor source, String commandName, Object options)
	{
		return getDelegate().actionPerformed(source, commandName, options);
	}

	public void editorChanging(Editor editor)
	{
		confirmed = true;
		// editorChanger has no default. Without the constructor argument or setEditorChanger this
		// throws NullPointerException, after confirmed has already been set.
		editorChanger.editorChanging(editor);
	}
	public void editorClosing(Editor editor)
	{
		hide(getComponentOwner(editor));
	}	

/**
 * Returns the component owner of the given editor, as resolved by the delegate.
 */
	public final  ComponentOwner getComponentOwner(Editor editor)
	{
		return getDelegate().getComponentOwner(editor);
	}

	


	public void setEditorChanger(EditorChanger editorChanger)
	{
		this.editorChanger = editorChanger;
	}

}
