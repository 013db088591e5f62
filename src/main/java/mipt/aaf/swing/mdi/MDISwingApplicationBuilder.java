/*
 * Assembles a Swing MDI application by overriding the base builder's factory hooks: an MDI
 * application, an application view whose MDI view component becomes the root view's content, a
 * resource chain with an MDI bundle, and MDI versions of the action builder, control builder,
 * command controller and command builder. After the base build, it installs a disabled
 * doc-dependent enabler on the MDI controller. The hooks cast each other's results (getApplication
 * to MDIApplication, getActionBuilder to MDICommandActionBuilder or MDIActionBuilder), so
 * overriding one with a non-MDI type breaks the others with a ClassCastException. main shows the
 * call order: set root view and resource, build, adjust commands, show the frame.
 */
package mipt.aaf.swing.mdi;

import javax.swing.Action;
import javax.swing.JPanel;

import mipt.aaf.Application;
import mipt.aaf.ApplicationModel;
import mipt.aaf.ApplicationView;
import mipt.aaf.Part;
import mipt.aaf.command.ApplicationCommandBuilder;
import mipt.aaf.command.CommandApplicationController;
import mipt.aaf.command.Enableable;
import mipt.aaf.command.ModuleCommandBuilder;
import mipt.aaf.command.ReflectCommandFactory;
import mipt.aaf.command.resources.Help;
import mipt.aaf.mdi.AbstractMDIController;
import mipt.aaf.mdi.DefaultMDIApplication;
import mipt.aaf.mdi.DefaultMDIController;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.DocBuilder;
import mipt.aaf.mdi.DocBuilderStub;
import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.mdi.command.MDICommandApplicationController;
import mipt.aaf.mdi.command.MDICommandBuilder;
import mipt.aaf.swing.ApplicationCommandActionBuilder;
import mipt.aaf.swing.ApplicationResource;
import mipt.aaf.swing.ChainApplicationResource;
import mipt.aaf.swing.ControlBuilder;
import mipt.aaf.swing.DefaultComponentPart;
import mipt.aaf.swing.FrameView;
import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.aaf.swing.resources.About_;
import mipt.common.Bundle_ru;
import mipt.common.appl.FileHelpManager;
import mipt.gui.UIUtils;
import mipt.gui.appl.RootUI;

/**
 * Построитель MDI-приложений на Swing.
 */

public class MDISwingApplicationBuilder
	extends SwingApplicationBuilder {
	public MDISwingApplicationBuilder() {
	}
	
	public MDISwingApplicationBuilder(ControlBuilder controlBuilder) {
		super(controlBuilder);
	}
	
	public MDISwingApplicationBuilder(ControlBuilder controlBuilder,
			ApplicationModel appModel) {
		super(controlBuilder, appModel);
	}
	
	public MDISwingApplicationBuilder(ControlBuilder controlBuilder,
			ApplicationModel appModel,
			MDICommandBuilder cmdBuilderIn) {
		super(controlBuilder, appModel, cmdBuilderIn);
	}
	
	public MDISwingApplicationBuilder(ControlBuilder controlBuilder,
			MDICommandBuilder cmdBuilderIn) {
		super(controlBuilder, cmdBuilderIn);
	}
	
	/**
	 * Runs after the base build and requires the application's MDI controller to be an
	 * AbstractMDIController, or the cast fails.
	 */
	public void build() {
		super.build();
		((AbstractMDIController) getMDIApplication().getMDIController())
			.setEnabledIfDocActive(initEnabledIfDocActive());
	}
	
	public final MDIApplication getMDIApplication() {
		return (MDIApplication) getApplication();
	}

	protected Application initApplication() {
		return new DefaultMDIApplication();
	}
	
	/**
	 * The root view must be a RootUI and the MDI view a SwingMDIView, since the MDI view's
	 * component is set as the root content before the event delegate is attached.
	 */
	protected ApplicationView initView() {
		MDISwingApplicationView appView = createApplicationView();
		((RootUI) getRootView()).setContentRoot(
				((SwingMDIView) appView.getMDIView()).getComponent());
		appView.setEventDelegate(createViewEventDelegate());
		return appView;
	}
	
	protected MDISwingApplicationView createApplicationView() {
		return new MDISwingApplicationView(getRootView(), getResource());
	}

	/**
	 * For a resource package p, chains the base resource with bundle p.mdi.Bundle and .gif icons
	 * from getIconDir("p.mdi"), so MDI keys are resolved alongside the base ones.
	 */
	protected ApplicationResource initResource() {
		String resourcePackage = getResourcePackage() + ".mdi";
		return new ChainApplicationResource(super.initResource(),
				resourcePackage + ".Bundle", getIconDir(resourcePackage),
				".gif");
	}
	
	/**
	 * On activation, a document is handed to the shared action builder so its actions target that
	 * document; each document's root part is an empty JPanel.
	 */
	static public class DefaultDocBuilder
		extends DocBuilderStub {
    	protected MDICommandActionBuilder actionBuilder;
    	
    	public DefaultDocBuilder(MDICommandActionBuilder actionBuilder) {
    		this.actionBuilder = actionBuilder;
    	}
    	
    	public void docActivated(Doc doc) {
    		actionBuilder.setDocToActions(doc);
    	}

		protected Part initRootPart() {
			return new DefaultComponentPart(new JPanel());
		}
	}
	
	protected DocBuilder initDocBuilder() {
		// Passes this builder's own action builder, so activating a document updates the same
		// actions that getActions returns.
		return new DefaultDocBuilder((MDICommandActionBuilder) getActionBuilder());
	}
	
	protected ApplicationCommandActionBuilder initActionBuilder() {
		return new MDICommandActionBuilder();
	}
	
	protected Enableable initEnabledIfDocActive() {
		Enableable enabler = ((MDIActionBuilder) getActionBuilder()).
			createEnabledIfDocActive(getActions(),
					getMDIApplication().getMDIController());
		// Created disabled, so doc-dependent actions stay off until the MDI controller switches
		// them on.
		enabler.setEnabled(false);
		return enabler;
	}
	
	protected Action getSaveAction() {
		return getActions().getAction("SaveAll");
	}

	protected ControlBuilder initControlBuilder() {
		return new DefaultMDIControlBuilder(getResource());
	}

	protected CommandApplicationController initCommandController() {
		// The DefaultMDIController gets the MDI application, null as its second argument and a
		// fresh doc builder; the agent then supplies the Exit_ closing command.
		CommandApplicationController c =
			new MDICommandApplicationController(
					new DefaultMDIController( getMDIApplication(),
					null, initDocBuilder())
			);
		c.setViewAgent(new MDIControllerSwingAgent());
		return c;
	}
	
	protected ApplicationCommandBuilder initCommandBuilder() {
		// Commands are created by reflection from the commands.ini resource, combined with a
		// module command builder and bound to the MDI application.
		return new MDICommandBuilder(
				new ReflectCommandFactory(null,
						"mipt/aaf/swing/resources/mdi/commands.ini"),
				new ModuleCommandBuilder(),
				getMDIApplication());
	}
	
	/**
	 * Demo entry point: Windows look and feel, a framed root view, an extra bundle, then build,
	 * help and About setup, and an 800 by 700 visible frame.
	 */
	public static void main(String[] args) {
		UIUtils.getInstance().setLookAndFeel("Windows");
		MDISwingApplicationBuilder appBuilder = new MDISwingApplicationBuilder();
		appBuilder.setRootView(
			new FrameView("MDISwingApplicationBuilder test"));
		// The inline bundle adds keys About1 and About2, matching the line count of 2 set on the
		// About_ command after the build.
		appBuilder.setResource(new ChainApplicationResource(appBuilder.getResource(),
			new Bundle_ru() {
			protected Object[][] initContents() {
				return new Object[][] {
						{"About1", "This test program consist in a dosen method calls only."},
						{"About2", "Other program code is reusable"}
				};
			};
		}));
				
				
        appBuilder.build();
        new FileHelpManager(null, ".html").setBatchFile("help.bat");
        ((Help) appBuilder.getCommand("Help")).setChapter("guide");
        ((About_) appBuilder.getCommand("About_")).setAboutLineCount(2);
        appBuilder.getRootView().getRootComponent().setBounds(0, 0, 800, 700);
        appBuilder.getRootView().getRootComponent().setVisible(true);
	}
}
