/*
 * Shows editors in a single lazily created JFrame, kept in the inherited window field. The frame
 * is registered with Display on creation. hide removes the editor's component and lets the window
 * agent hide it, then calls exit, which ends the JVM through System.exit(0) unless a subclass
 * overrides it.
 */
package mipt.aaf.edit.swing;

import java.awt.Window;

import javax.swing.JFrame;

import mipt.aaf.edit.EditorChanger;
import mipt.gui.ComponentOwner;
import mipt.gui.Display;

public class FrameEditAgent extends WindowEditAgent {
	
	public FrameEditAgent() {
	}
	public FrameEditAgent(EditorChanger editorChanger) {
		super(editorChanger);
	}
	//------------------------------------------------------------------------------
	public final JFrame getFrame() {
		if(window == null)
			window = initFrame();
		return (JFrame) window;
	}
	public final Window getWindow() {
		return getFrame();
	}
	//------------------------------------------------------------------------------
	public void hide(ComponentOwner editor) {
		getFrame().getContentPane().remove(editor.getComponent());
		super.hide(editor);
		exit();
	}
	protected void exit() {
		System.exit(0);
	}
	protected JFrame initFrame() {
		JFrame frame = new JFrame("");
		// Registered at creation so that ModalEditAgent dialogs, which take Display's frame as
		// their owner, attach to this frame.
		Display.getInstance().setFrame(frame);
		return frame;
	}
	//------------------------------------------------------------------------------
	public void show(ComponentOwner editor) {
		getFrame().getContentPane().add(editor.getComponent());
		super.show(editor);
	}
}
