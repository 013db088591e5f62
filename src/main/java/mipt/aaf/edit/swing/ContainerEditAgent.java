/*
 * Shows one editor's component at a time inside a container, by default a lazily created
 * BorderLayout JPanel. edit passes the request to the superclass only when shouldRemoveEditor
 * agrees that the currently shown owner may be replaced. show and hide add or remove the
 * component, record the current owner, and then revalidate and repaint the container.
 */
package mipt.aaf.edit.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mipt.aaf.edit.Editor;
import mipt.aaf.edit.EditorChanger;
import mipt.gui.ComponentOwner;

public class ContainerEditAgent extends UIEditAgent {
	/**
	 * Null until set or first requested through getContainer; show and hide call getContainer
	 * before passing the field to repaint, so repaint gets a non-null container.
	 */
	protected Container container;
	/** the currently shown owner */
	protected ComponentOwner owner;

	public ContainerEditAgent() {
	}
	public ContainerEditAgent(Container container) {
		setContainer(container);
	}
	public ContainerEditAgent(EditorChanger editorChanger) {
		super(editorChanger);
	}
	public ContainerEditAgent(EditorChanger editorChanger, Container container) {
		super(editorChanger);
		setContainer(container);
	}
	public boolean edit(Object obj, Editor editor) {
		if(shouldRemoveEditor(obj, owner))
			return super.edit(obj, editor);
		else
			return false;
	}
	//------------------------------------------------------------------------------
	public final Container getContainer() {
		if(container == null)
			container = new JPanel(new BorderLayout());
		return container;
	}
	//------------------------------------------------------------------------------
	public void hide(ComponentOwner editor) {
		owner = null;
		getContainer().remove(editor.getComponent());
		repaint(container);
	}
	//------------------------------------------------------------------------------
	/** revalidates and repaints the container */
	public static final void repaint(Container cont) {
		if(cont instanceof JComponent)
			((JComponent) cont).revalidate();
		cont.repaint();
	}
	//------------------------------------------------------------------------------
	public void setContainer(Container container) {
		this.container = container;
	}
	public boolean shouldRemoveEditor(Object obj, ComponentOwner editor) {
		// A null or non-Editor owner always allows replacement.
		if (editor != null && (editor instanceof Editor)) {
			Editor oldEditor = (Editor) editor;
			boolean cancel = false;
			Component comp = this.getComponentOwner(oldEditor).getComponent();
			// An old editor that is hidden or holds a different object is cleared with set(null),
			// and replacement goes ahead unless that returns false; one that is showing and
			// already holds obj is kept. When replacement is refused, its component gets focus and
			// false is returned.
			if (!comp.isShowing() || !oldEditor.hasTheSame(obj)) {
					cancel = !(oldEditor.set(null));
			}
			else cancel = true;
			if(cancel) {
				comp.requestFocus();
				return false;
			}
		}
		return true;
	}
	public void show(ComponentOwner editor) {
		owner = editor;
		getContainer().add(editor.getComponent());
		repaint(container);
	}
}
