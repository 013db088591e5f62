/*
 * Resolves the component to show for an editor. An AbstractEditor is replaced by its view
 * delegate, and the result must be a ComponentOwner or an IllegalArgumentException is thrown.
 */
package mipt.aaf.edit.swing;

import mipt.aaf.edit.AbstractEditor;
import mipt.aaf.edit.Editor;
import mipt.gui.ComponentOwner;

public class UIEditAgentDelegate extends UIEditAgent.ApplicationDelegate
{
	public ComponentOwner getComponentOwner(Editor editor)
	{
		Object owner = editor;
		if (editor instanceof AbstractEditor)
		{
			owner = ((AbstractEditor)editor).getViewDelegate();
		}
		if (owner instanceof ComponentOwner)
			return (ComponentOwner) owner;
		throw new IllegalArgumentException("For showing in swing application, " +
				"Editor must be ComponentOwner or AbstractEditor with ComponebtOwner as viewDelegate");
	}
}
