/*
 * Adds two options to the inherited list and handles them before falling back to the inherited
 * dispatch. The initializer is created from the stored class name only when DefaultMain first asks
 * for it, so '-class' must already be processed when initialize() runs. The help root is set
 * before super.initialize, so the modules built there see it.
 */
package mipt.crec.lab.gui.startup;

import java.io.PrintStream;

import mipt.common.Const;
import mipt.common.appl.HelpManager;
import mipt.gui.UIUtils;
import mipt.gui.appl.SplashWindow;

/** Main that creates the initializer by reflection (its class name is set by the '-class' option),
 * sets the help root to the "help" folder of the user directory
 * and can show a splash window (the '-splash' option).
 */
public class ReflectionMain extends DefaultMain
{static {clazz=ReflectionMain.class; }
  public ReflectionMain() { }
 public void initialize()
    {HelpManager.getInstance().setRoot(Const.userDir +Const.fileSep+ "help");
	 super.initialize();
	}
 
 /**
  * The new options are appended, so every inherited option stays recognised.
  */
 public String[] getSupportedOptions()
    {String[] src=super.getSupportedOptions();
     int n=src.length;
     String[] dest=new String[n+2];
     System.arraycopy(src,0,dest,0,n);
     dest[n]="splash";
     dest[n+1]="class"; // initializer class name
     return dest;
    }
 public void processOption(String option,String value)
    {if (option.equals("splash")) showSplash(value);
     else if (option.equals("class")) setInitializerClassName(value);
     else super.processOption(option,value);
    }
 public void showArgumentsHelp(PrintStream out)
    {super.showArgumentsHelp(out);
     out.println("     '-splash' is used to show splash window (value is like 'folder/Splash.gif?!&>3&<8')");
     out.println("     '-class' is used to set initializer class (obligatory if ReflectionMain is used)");
    }
 /**
  * Exceptions from SplashWindow.showSplash are swallowed. On failure splash keeps its previous
  * value, and a message is printed if it is null.
  */
 public void showSplash(String options)
    {try {splash=SplashWindow.showSplash(UIUtils.getInstance().getDefaultFrame(), options);}
     catch(IndexOutOfBoundsException e){}
     catch(NullPointerException e){}
     if (splash==null) System.err.println("Can't show splash window");
    }
 public final SplashWindow getSplash() { return splash; }
 protected SplashWindow splash;

 /**
  * Without a '-class' option the class name is null and the lookup fails. Any failure is rethrown
  * as a RuntimeException carrying only the message.
  */
 protected Initializer initInitializer()
     {try { return (Initializer)Class.forName(getInitializerClassName()).newInstance(); }
   catch(Exception e) { throw new RuntimeException(e.getMessage()); }
  }

 protected String getInitializerClassName(){ return initializerClassName; }
 public void setInitializerClassName(String initializerClassName) { this.initializerClassName = initializerClassName; }
 private String initializerClassName = null;

/**
 * Returns the package prefix with a trailing dot, for example "mipt.crec.lab.gui.startup." for
 * this class.
 */
protected String getThisPackageName()
   {String s1=getClass().getName();
    return s1.substring(0, s1.lastIndexOf('.')+1);
   }
	
}
