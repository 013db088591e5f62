/*
 * Assembles a Swing application on top of CommandApplicationBuilder. build runs three steps in a
 * fixed order, because each step reads what the previous one made: the application and its
 * SwingApplicationView, then the commands and the actions made from them, then the menus and tool
 * bars built from those actions. The root view, resource, action builder and control builder are
 * created lazily on first get. A replacement passed to a setter therefore only takes effect if it
 * is set before that first get. Save stays enabled only while the model reports a change, set
 * first by enableActions and later by view events.
 */
package mipt.aaf.swing;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;

import mipt.aaf.ApplicationController;
import mipt.aaf.ApplicationModel;
import mipt.aaf.ApplicationModuledController;
import mipt.aaf.ApplicationView;
import mipt.aaf.command.ApplicationCommand;
import mipt.aaf.command.ApplicationCommandBuilder;
import mipt.aaf.command.Command;
import mipt.aaf.command.CommandApplicationBuilder;
import mipt.aaf.command.CommandApplicationController;
import mipt.aaf.command.ModuleCommandBuilder;
import mipt.aaf.command.resources.Help;
import mipt.aaf.swing.commands.WindowCommand;
import mipt.aaf.swing.resources.About_;
import mipt.common.Bundle_ru;
import mipt.common.appl.FileHelpManager;
import mipt.gui.UIUtils;
import mipt.gui.controls.ActionStore;
import mipt.gui.controls.ButtonAction;
import mipt.mvc.GeneralEvent;
import mipt.mvc.GeneralListener;
import mipt.mvc.Module;

/**
 * Swing-specific application beans builder.
 *
 * Manages sequential beans build (Swing resource, Swing view).
 */

public class SwingApplicationBuilder extends CommandApplicationBuilder
{

  /**
   * Each of these four fields is null until its setter or its first getter fills it.
   */
  private RootView rootView;
  private ApplicationResource resource;
  private ApplicationCommandActionBuilder actionBuilder;
  private ControlBuilder controlBuilder;

  protected class EventDelegate implements GeneralListener
  {

    /**
     * @see mipt.mvc.GeneralListener#eventOccured(GeneralEvent)
     */
    public void eventOccured(GeneralEvent e)
    {
      // Only Boolean event data is read, as the new enabled state of Save; any other data is
      // ignored.
      if (e.getEventData() instanceof Boolean)
        getSaveAction().setEnabled(((Boolean)e.getEventData()).booleanValue());
    }

  }

  public SwingApplicationBuilder()
  { }

  public SwingApplicationBuilder(ControlBuilder controlBuilder)
  {
    setControlBuilder(controlBuilder);
  }

  public SwingApplicationBuilder(ControlBuilder controlBuilder, ApplicationModel applModel)
  {
    super(applModel);
    setControlBuilder(controlBuilder);
  }

  public SwingApplicationBuilder(ControlBuilder controlBuilder, ApplicationModel applModel, ApplicationCommandBuilder commandBuilder)
  {
    super(applModel, commandBuilder);
    setControlBuilder(controlBuilder);
  }

  public SwingApplicationBuilder(ControlBuilder controlBuilder, ApplicationCommandBuilder commandBuilder)
  {
    super(commandBuilder);
    setControlBuilder(controlBuilder);
  }

  public void build()
  {
    buildApplication();
    buildActions();
    buildControls();
  }

  /**
   * Reads the lazily created root view and resource, so any replacement for them must be set
   * before build.
   */
  protected ApplicationView initView()
  {
    SwingApplicationView view = new SwingApplicationView(getRootView(), getResource());
    view.setEventDelegate(createViewEventDelegate());
    return view;
  }

  protected GeneralListener createViewEventDelegate()
  {
    return new EventDelegate();
  }

  public final SwingApplicationView getApplView()
  {
    // Valid only after buildApplication has run, and the cast holds only while initView supplies a
    // SwingApplicationView.
    return (SwingApplicationView)getApplication().getView();
  }

  protected void buildControls()
  {
    getControlBuilder().setView(getApplView());
    getControlBuilder().buildControls(getActions());
  }

  protected void buildActions()
  {
    // Commands must exist before the action builder reads the command store.
    buildCommands();
    getActionBuilder().buildActions(
      getCommandBuilder().getCommandStore(),
      getControlBuilder(),
      getApplView()
    );

    // Save starts enabled only if the model already has changes.
    enableActions();
  }

  protected void enableActions()
  {
    getSaveAction().setEnabled(getApplicationModel().isChanged());
  }

  protected Action getSaveAction()
  {
    return getActions().getAction("Save");
  }

  public final RootView getRootView()
  { 
    if (rootView == null)
      rootView = initRootView();
    return rootView;
  }

  protected RootView initRootView()
  { 
    // The default root is a FrameView. When its frame opens, a WindowCommand bound to the
    // application is fired to the view together with the window event.
    FrameView v = new FrameView();
    
    v.getFrame().addWindowListener(new WindowAdapter()
				{
				  public void windowOpened(WindowEvent e)
  				{
  					ApplicationCommand command = initWindowCommand();
						command.setApplication(getApplication());
  					getApplView().fireEventOccured(new Object[] { command, e });
  				}
				}
		 );

    // No icon is set unless a subclass overrides getFrameImage to return one.
    Image image = getFrameImage();
		if (image != null)
  		v.getFrame().setIconImage(image);
  
    return v; 
  }

  protected ApplicationCommand initWindowCommand()
  {
    return new WindowCommand();
  }
  
  protected Image getFrameImage()
  { return null;  }

  public void setRootView(RootView rootView)
  { 
    this.rootView = rootView;
  }

  public final ApplicationResource getResource()
  { 
    if (resource == null)
      resource = initResource();
    return resource;
  }

  /**
   * Just does resource by its package and icon dir.
   */
  protected ApplicationResource initResource()
  { 
    // With the default package, the bundle name is mipt.aaf.swing.resources.Bundle, icons come
    // from ApplicationResource's directory for that package, and the extension is .gif.
    return
      new ApplicationResource(getResourcePackage() + ".Bundle", getIconDir(getResourcePackage()), ".gif"); 
  }

  protected String getIconDir(String resourcePackage)
  {
    return ApplicationResource.getIconDir(resourcePackage);
  }

  protected String getResourcePackage()
  {
    return "mipt.aaf.swing.resources";
  }

  public void setResource(ApplicationResource resource)
  {
    this.resource = resource;
  }//get from outside before init

  public Command getCommand(String actionName)
  {
    ButtonAction action = getActions().getButtonAction(actionName);
    // Returns null for an unknown action name. A found action that is not a CommandAction makes
    // getCommandFrom throw ClassCastException.
    if (action == null)
      return null;
    return
      SwingApplicationView.getCommandFrom(
        action
      );
  }

  public final ApplicationCommandAction getAction(String actionName)
  {
    return (ApplicationCommandAction)getActions().getButtonAction(actionName);
  }

  public final ApplicationCommandActionBuilder getActionBuilder()
  { 
    if (actionBuilder == null)
      actionBuilder = initActionBuilder();
    return actionBuilder;
  }
  
  protected ApplicationCommandActionBuilder initActionBuilder()
  {
    return new ApplicationCommandActionBuilder();
  }

  public void setActionBuilder(ApplicationCommandActionBuilder actionBuilder)
  {
    this.actionBuilder = actionBuilder;
  }//get from outside before init
  

  public final ActionStore getActions()
  {
    return getActionBuilder().getActions();
  }


  public final ControlBuilder getControlBuilder()
  { 
    if (controlBuilder == null)
      controlBuilder = initControlBuilder();
    return controlBuilder;
  }
  
  protected ControlBuilder initControlBuilder()
  {
    // The control builder captures the resource when it is created, so a later setResource does
    // not reach it.
    return new DefaultControlBuilder(getResource());
  }

  public void setControlBuilder(ControlBuilder controlBuilder)
  {
    this.controlBuilder = controlBuilder;
  }//get from outside before init

  protected ApplicationController initController()
  { 
    // Wraps the controller from initCommandController. Undo and Buffer are registered to one
    // shared stub instance.
    ApplicationModuledController c = new ApplicationModuledController(initCommandController());

    Module stub = 
      new Module()
      {
        public void doRequest(Object specification)
        {
          System.out.println(specification);
        }
      };

    // stub modules that only print requests
    c.putModule("Undo", stub);
    c.putModule("Buffer", stub);

    return c;
  }

  protected CommandApplicationController initCommandController()
  {
    // The cast requires the superclass controller to be a CommandApplicationController, which then
    // gets the Swing agent as its view agent.
    CommandApplicationController c = (CommandApplicationController)super.initController();
    c.setViewAgent(new ControllerSwingAgent());
    return c;
  }

  protected ApplicationCommandBuilder initCommandBuilder()
  { 
    return new ApplicationCommandBuilder(new ModuleCommandBuilder()); 
  }

  /** 
   * Test builder
   */
	public static void main(String[] args) 
	{
    // common

		UIUtils.getInstance().setLookAndFeel("Windows");

    // swing specific

    SwingApplicationBuilder builder = new SwingApplicationBuilder();
    // Setting the root view first keeps initRootView from running, so this frame gets no
    // window-opened WindowCommand listener and no getFrameImage icon.
    builder.setRootView(new FrameView("SwingApplicationBuilder test"));


    // General test

    builder.setResource(
      new ChainApplicationResource(
        builder.getResource(),
  		  new Bundle_ru()
        { 
          protected Object[][] initContents() 
          {
            return 
              new Object[][]        
              {  
                // LOCALIZE THIS
          		  {"About1", "This test program consist in a dosen method calls only."},
          		  {"About2", "Other program code is reusable"},
              };
          }
        }
      )
    );


    // getResource was called inside the setResource argument, so the default resource is made
    // first and wrapped by the chain before build lets any bean read it.
    builder.build();


    // Help file manager

    new FileHelpManager(null, ".html").setBatchFile("help.bat");
    ((Help)builder.getCommand("Help")).setChapter("guide");


    ((About_)builder.getCommand("About_")).setAboutLineCount(2);

    // The window is placed at the origin, sized 640 by 480, and shown only after everything is
    // built and configured.
    builder.getRootView().getRootComponent().setBounds(0, 0, 640, 480);
    builder.getRootView().getRootComponent().setVisible(true);
  }


}
