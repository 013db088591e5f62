/*
 * Shows each editor in a lazily created modal JDialog kept in the inherited window field. show
 * adds the editor's component to the dialog's content pane before the window agent shows it. hide
 * removes the component before the window agent hides it.
 */
package mipt.aaf.edit.swing;

import java.awt.Window;

import javax.swing.JDialog;

import mipt.aaf.edit.EditorChanger;
import mipt.gui.ComponentOwner;
import mipt.gui.Display;

public class ModalEditAgent extends WindowEditAgent {
	
	public ModalEditAgent() {
	}
	public ModalEditAgent(EditorChanger editorChanger) {
		super(editorChanger);
	}
	//------------------------------------------------------------------------------
	public final JDialog getDialog() {
		if(window == null)
			window = initDialog();
		return (JDialog) window;
	}
	public final Window getWindow() {
		return getDialog();
	}
	//------------------------------------------------------------------------------
	public void hide(ComponentOwner editor) {
		getDialog().getContentPane().remove(editor.getComponent());
		super.hide(editor);
	}
	protected JDialog initDialog() {
		// Created modal with an empty title and owned by whatever frame Display holds at first
		// use, such as one set by FrameEditAgent.initFrame.
		JDialog dialog = new JDialog(Display.getInstance().getFrame(), "", true);
		return dialog;
	}
	//------------------------------------------------------------------------------
	 public void show(ComponentOwner editor) {
		getDialog().getContentPane().add(editor.getComponent());
		super.show(editor);
	}
}
