/*
 * Abstract base for single-document builders. It holds an action builder, created lazily as an
 * MDICommandActionBuilder unless one is supplied, and hands each activated document to it so its
 * actions target that document. The document's root part wraps the component from
 * initRootComponent, an empty JPanel by default.
 */
package mipt.aaf.swing.mdi;

import java.awt.Component;

import javax.swing.JPanel;

import mipt.aaf.Part;
import mipt.aaf.mdi.AbstractDocBuilder;
import mipt.aaf.mdi.Doc;
import mipt.aaf.swing.DefaultComponentPart;
import mipt.gui.controls.ActionStore;

/**
 * Базовый построитель одиночного документа с набором команд (действий).
 */
public abstract class SwingActionDocBuilder extends AbstractDocBuilder {
	public SwingActionDocBuilder() {
		super();
	}
	
	public SwingActionDocBuilder(MDICommandActionBuilder actionBuilder) {
		setActionBuilder(actionBuilder);
	}

	public void docActivated(Doc theDoc) {
		getActionBuilder().setDocToActions(theDoc);
	}
	
	protected Part initRootPart() {
		return new DefaultComponentPart(initRootComponent());
	}

	protected Component initRootComponent() {
		return new JPanel();
	}
	
	private MDICommandActionBuilder actionBuilder;
	/**
	 * Created on first access if none was set; setting null makes the next access create a new
	 * one.
	 */
	public final MDICommandActionBuilder getActionBuilder() {
		if (actionBuilder == null)
			actionBuilder = initActionBuilder();
		return actionBuilder;
	}
	
	protected MDICommandActionBuilder initActionBuilder() {
		return new MDICommandActionBuilder();
	}
	
	public void setActionBuilder(MDICommandActionBuilder actionBuilder) {
		this.actionBuilder = actionBuilder;
	}
	
	public final ActionStore getActions() {
		return getActionBuilder().getActions();
	}
}
