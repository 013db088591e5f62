/*
 * Keeps a placeholder component, an empty JLabel by default, in the container while no editor is
 * shown. hide adds the gap after the superclass removes the editor, and show removes the gap
 * before the superclass adds the next editor.
 */
package mipt.aaf.edit.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

import mipt.aaf.edit.EditorChanger;
import mipt.gui.ComponentOwner;

public class GapContainerEditAgent extends ContainerEditAgent {
	protected Component gap;
	//------------------------------------------------------------------------------
	public GapContainerEditAgent() {
	}
	public GapContainerEditAgent(Container container) {
		super(container);
	}
	public GapContainerEditAgent(EditorChanger editorChanger) {
		super(editorChanger);
	}
	public GapContainerEditAgent(EditorChanger editorChanger, Container container) {
		super(editorChanger, container);
	}
	//------------------------------------------------------------------------------
	public Component getGap() {
		if(gap == null)
			gap = new JLabel();
		return gap;
	}
	//------------------------------------------------------------------------------
	public void hide(ComponentOwner editor) {
		super.hide(editor);
		getContainer().add(getGap());
	}
	//------------------------------------------------------------------------------
	public void setGap(Component gap) {
		// Replace the gap only while it is not in the container, since show removes only the
		// current gap object.
		this.gap = gap;
	}
	//------------------------------------------------------------------------------
	public void show(ComponentOwner editor) {
		// The ancestor check lets show work on the first call, when no gap was added yet;
		// container is read directly because getContainer has just made sure it exists.
		if(getContainer().isAncestorOf(getGap()))
			container.remove(gap);
		super.show(editor);
	}
}
