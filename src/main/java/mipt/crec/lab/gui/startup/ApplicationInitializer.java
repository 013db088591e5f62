/*
 * A frame-based Initializer. Before the modules are built it records the look and feel. Afterwards
 * it wraps the top module's view in a FrameStartupUI, and either lets a subclass-supplied
 * application builder build controls into it or, when there is none, makes closing the frame exit
 * the JVM. It also turns module IDs into permanent titles from the resources.
 */
package mipt.crec.lab.gui.startup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.crec.lab.Module;
import mipt.crec.lab.gui.Resources;
import mipt.gui.appl.SplashWindow;
import mipt.gui.controls.MenuBar;
import mipt.gui.controls.ToolBar;

/** The title is taken from resources by the key <module ID>+"Title"
 * ("PermanentAppTitle" without module, "PermanentLabTitle" for containers).
 */
public abstract class ApplicationInitializer extends AbstractInitializer
{public static String getLookAndFeel(){ return LAF; }
 /**
  * Stores the main's look and feel, or else the ID of the installed one. The field is static, so
  * the last initializer to run sets the value for everyone.
  */
 public static void setLookAndFeel(AbstractMain main)
   {if (main.getLAF()==null) LAF=UIManager.getLookAndFeel().getID();
    else LAF=main.getLAF();
   }
 private static String LAF;
 public ApplicationInitializer() {};

/** Overrided for setting of look & feel before modules hierarchy initialization
 */
@Override public void initialize(AbstractMain main)
   {setLookAndFeel(main);
	super.initialize(main);
   }

@Override public StartupUI initStartupUI(AbstractMain main)
	  {
	   Module tm=getTopModule();
	   FrameStartupUI ui=createStartupUI(main,tm);
	   SwingApplicationBuilder sab=initApplicationBuilder(tm,ui);
	   if (sab!=null)
	       {sab.setRootView(ui);
	        sab.build();
	       }
	   else ui.setWindowClosingListener(initWindowClosingListener());
       // The splash from a ReflectionMain is handed to the UI, so that start() can re-parent it
       // onto the shown frame.
       if (main instanceof ReflectionMain) { SplashWindow sw; if ((sw=((ReflectionMain)main).getSplash())!=null) ui.setSplash(sw); }
	   return ui;
	  }
/**
 * Returns true here, so createStartupUI builds a frame with no toolbar or menu bar unless a
 * subclass overrides this.
 */
protected boolean isTest() { return true; }
protected FrameStartupUI createStartupUI(AbstractMain main,Module mtopModule)
	  {if (isTest())
           return new FrameStartupUI(getInitTitle(mtopModule),mtopModule.getView().getComponent())
                {@Override protected ToolBar initToolBar() { return null; }
                 @Override protected MenuBar initMenuBar() { return null; }
                };
	   return new FrameStartupUI(getInitTitle(mtopModule),mtopModule.getView().getComponent());
	  }
abstract protected SwingApplicationBuilder initApplicationBuilder(Module module,FrameStartupUI ui);
protected ActionListener initWindowClosingListener() { return new ActionListener(){public void actionPerformed(ActionEvent e){System.exit(0);} }; }

protected String getInitTitle(Module module){ return getPermanentTitle(module==null?null:module.getID()); }
/**
 * Any ID containing "Container" anywhere maps to "PermanentLabTitle". For example, an ID
 * "ModelContainer" gets the lab title, not "ModelContainerTitle".
 */
public static String getPermanentTitle(String s)
   {if (s==null) s="PermanentApp";
    else if (s.indexOf("Container")>=0) s="PermanentLab";
    return Resources.getInstance().getString(null,s+"Title");
   }
}
