/*
 * Runs a lab module as a Swing applet. init() gets an AppletMain from the subclass and passes it
 * the tokens of the 'options' parameter. It then sets up help and the environment, depending on
 * whether the security manager allows writing all files, initializes the modules and builds the
 * applet UI around the top module's view. AppletMain holds back the '-dir' option until
 * initEnvironment() has set up the environment, because AbstractMain.setDir resolves paths through
 * DefaultEnvironment.getTop(). start() only shows the title in the status bar.
 */
package mipt.crec.lab.gui.startup;

import java.io.FilePermission;
import java.util.StringTokenizer;

import javax.swing.JApplet;

import mipt.aaf.swing.AppletView;
import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.common.appl.AppletHelpManager;
import mipt.common.appl.FileHelpManager;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.URLEnvironment;
import mipt.crec.lab.gui.Resources;
import mipt.crec.lab.gui.startup.aaf.LabControlBuilder;
import mipt.crec.lab.gui.startup.data.LabApplicationBuilder;
import mipt.crec.lab.io.URLIO;
import mipt.crec.lab.io.URLVariantIO;
import mipt.gui.controls.ActionStore;

public abstract class AbstractApplet extends JApplet
{
/**
 * processOption routes '-dir' to setDir(String), which here only stores the value; the no-argument
 * setDir() later forwards it to AbstractMain.setDir.
 */
public static abstract class AppletMain extends DefaultMain
   {public AppletMain(){}

	private String dir;
	// only remembers the directory; it is applied later by setDir()
	@Override protected void setDir(String dir)
	   {this.dir=dir;
	   }
	
	/**
	 * Does nothing when no '-dir' option was given.
	 */
	public void setDir(){ if (dir!=null) super.setDir(dir); }
   }

protected AbstractApplet(){}

@Override public String getAppletInfo() { return getAppletTitle(); }
@Override public void start()
   {
       new Thread("Status show") // shows the title in the status bar after a short delay
           {
           // An interrupt during the sleep is ignored, and the title is still shown.
           @Override public void run()
               {try { sleep(300); } catch(InterruptedException e) {}
               showStatus(getAppletTitle());
               }
           }.start();
   }
/**
 * The order matters. main must exist before processParameters hands it options. The environment
 * must be set before main.initialize(), because AbstractInitializer.initTopModule gives the top
 * module DefaultEnvironment.getTop(). initUI needs the top module that initialize builds.
 */
@Override public void init()
   {
	   main=initMain();
	   processParameters();
	   initEnvironment();
	   main.initialize();
	   initUI();
   }

/**
 * Set by environmentInitialized(); while it is true, initEnvironment skips both default
 * environment variants.
 */
protected boolean isEnvironmentInitialized = false;
/**
 * The folder name is "help" plus the resource file suffix; callers resolve it against the applet's
 * code base path.
 */
protected String getHelpDir() { return "help"+Resources.getInstance().getFileSuffix(); }
/**
 * Only the restriction choice is guarded by the flag. main.setDir() runs on every call, after the
 * environment exists, so a '-dir' value stored by AppletMain is applied to it.
 */
protected void initEnvironment()
   {if (!isEnvironmentInitialized)
       if (!isAccessRestricted()) initUnrestrictedEnvironment();
       else initRestrictedEnvironment();
    if (main!=null) main.setDir();
   }
/**
 * Help is read straight from files; no environment object is created on this path.
 */
protected void initUnrestrictedEnvironment()
   {
    new FileHelpManager(getCodeBase().getPath()+getHelpDir());
    environmentInitialized();
   }
protected void initRestrictedEnvironment() { initRestrictedEnvironment(false,true); }
/**
 * The two flags choose which URL-based IO objects are created. The no-argument overload passes
 * false,true, so it creates only URLVariantIO.
 */
protected void initRestrictedEnvironment(boolean initIO,boolean initVariantIO)
   {
    new AppletHelpManager(this,getCodeBase().getPath()+getHelpDir());
	new URLEnvironment();
    if (initIO) new URLIO();
    if (initVariantIO) new URLVariantIO();
    environmentInitialized();
   }
protected void environmentInitialized(){ isEnvironmentInitialized=true; }

/**
 * Access is restricted only when a security manager exists and denies write permission on all
 * files; with no security manager the result is false.
 */
public static boolean isAccessRestricted()
   {
       SecurityManager sm=System.getSecurityManager();
       if (sm==null) return false;
       try { sm.checkPermission(new FilePermission("<<ALL FILES>>","write")); return false; }
       catch(SecurityException e) { return true; }
   }
/**
 * Unlike isAccessRestricted, this tests the current top environment object, not the security
 * manager.
 */
public static boolean isEnvironmentRestricted(){ return DefaultEnvironment.getTop() instanceof URLEnvironment; }

protected void initUI()
   {
       AppletView av=new AppletView(this);
       av.setContentRoot(getModule().getView().getComponent());
       
       SwingApplicationBuilder aab=initApplicationBuilder();
       // In a restricted environment the default controls are replaced: only the Compute, Options
       // and "?" menus are built, with a tool separator and glue after them.
       if (isEnvironmentRestricted())
           aab.setControlBuilder(new LabControlBuilder(aab.getResource())
            {@Override
             public void buildControls(ActionStore as)
               {buildCompute(as,addMenu("Compute"));
                buildOptions(as,addMenu("Options"));
                addToolSeparator();
                buildHelp(as,addMenu("?"));
                addToolGlue();
               }
            });
       aab.setRootView(av);

       aab.build();
   }
protected SwingApplicationBuilder initApplicationBuilder() { return new LabApplicationBuilder(getModule()); }

// executes main.processArguments(args), where args contain the tokens of the applet's parameter 'options'
protected void processParameters()
   {String params;
    // With no 'options' parameter, main keeps its defaults and processArguments is never called.
    if ((params=getParameter("options"))==null) return;
    // Example: "start.xml -locale en" gives {"start.xml","-locale","en"}. Index 0 becomes the
    // startup file and 'en' becomes the locale value.
    StringTokenizer st=new StringTokenizer(params," ");
    String[] args=new String[st.countTokens()];
    int i=0; while (st.hasMoreTokens()) args[i++]=st.nextToken();
    main.processArguments(args);
   }
public String getAppletTitle() { return ApplicationInitializer.getPermanentTitle(getID()); }
/**
 * Needs main's initializer to be an AbstractInitializer, and initialize() must already have run;
 * before that the top module is null.
 */
final protected Module getModule() { return ((AbstractInitializer)main.getInitializer()).getTopModule(); }
abstract protected String getID();
abstract protected AppletMain initMain();
protected AppletMain main;
}
