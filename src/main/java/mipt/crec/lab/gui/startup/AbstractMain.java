/*
 * Turns command-line arguments into global settings before any module exists. An argument starting
 * with the prefix and listed by getSupportedOptions() is dispatched by name in processOption; all
 * other arguments go to processArgument by their position. The settings touch static or shared
 * state: look and feel, locale, resource root, arithmetic mode and work directory. A subclass that
 * adds an option must therefore extend both the option list and the dispatch. main() calls
 * processArguments, then initialize, then initStartupUI().start().
 */
package mipt.crec.lab.gui.startup;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.UIManager;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.gui.Resources;
import mipt.gui.UIUtils;

/** Provides all steps of the general main() method:
 * 1)create main object by reflection (static field clazz defines class of the main object)
 * 2)pass arguments to setters' calls there (see getSupportedOptions())
 * 3)initialize
 * 4)initialize and start the startup UI.
 */
public abstract class AbstractMain
{public AbstractMain() { }
public static void main(String[] args)
   {AbstractMain mo=createMain();
    // createMain returns null on any failure, and then nothing else runs.
    if (mo==null) return;
    mo.processArguments(args);
    mo.initialize();
    mo.initStartupUI().start();
   }
/**
 * A null clazz causes a NullPointerException and a wrong type causes a ClassCastException; each
 * prints a hint. Every failure then prints the generic message and returns null.
 */
public static AbstractMain createMain(){ try { return (AbstractMain)clazz.newInstance(); }
                            catch(NullPointerException e) { System.out.println("Static clazz field should be set"); }
                            catch(IllegalAccessException e){}
                            catch(InstantiationException e){}
                            catch(ClassCastException e) { System.out.println("Class should inherit mipt.crec.lab.gui.startup.AbstractMain"); }
                            System.out.println("Can't create main object of class "+clazz);
                            return null;
                           }
protected static Class clazz; // see Main classes in this package for definitions

public void processArguments(String[] args)
   {List options=Arrays.asList(getSupportedOptions());
    char prefix=getOptionsPrefix();
    for (int i=0; i<args.length; i++)
        {String arg=args[i];
         // Every argument must be non-empty, because charAt(0) is read before anything else.
         if (arg.charAt(0)==prefix)
             {String option=arg.substring(1);
              // An unlisted option is treated as a plain argument. Example: {"-foo"} reaches
              // processArgument at index 0 and becomes the startup file.
              if (options.contains(option))
                  {String value;
                   // The next argument is taken as the value only if it exists and does not start
                   // with the prefix. Example: {"-locale","en","-?"} sets locale "en", then
                   // handles "-?" with a null value.
                   int i1=i+1; value=args.length>i1 && args[i1].charAt(0)!=prefix ? args[++i]:null;
                   processOption(option,value);
                  }
              else processArgument(arg,i);
             }
         else processArgument(arg,i);
        }
   }
/**
 * index counts every element of args, including options and their values. The startup file is
 * therefore recognised only as the very first argument.
 */
public void processArgument(String argument,int index)
 { switch (index)
     { case 0: setStartupFile(argument); break;
       default:
     }
 }
/** Returns the char required to define option, override if you want to change the standart rule
 * (option should start with the prefix char)
 */
protected char getOptionsPrefix() { return '-'; }
public String[] getSupportedOptions()
   {
      return new String[] // opt. decription is reflected in showArgumentsHelp() method
              {"theme","laf","locale","NaN_is_error","dir","root","?"};
   }
public void processOption(String option,String value) // value can be null
   { if (option.equals("root")) setProject(value);
     else if (option.equals("dir")) setDir(value);
     else if (option.equals("locale")) setLocale(value);
     else if (option.equals("?")) showArgumentsHelp(System.out);
     else if (option.equals("laf")) setLAF(value);
     else if (option.equals("theme")) setTheme(value);
     else if (option.equals("NaN_is_error")) setThrowArithmeticExceptions(true);
   }
public void setThrowArithmeticExceptions(boolean throwAE){ mipt.math.Number.setThrowArithmeticExceptions(throwAE); }
/**
 * The whole string becomes the language part of the locale, with no country or variant.
 */
public void setLocale(String localeStr){ Resources.getInstance().setLocale(new Locale(localeStr)); }
public void showArgumentsHelp(PrintStream out)
    {out.println("  Usage: javaw "+getClass().getName()+" [startupfile] [-option [value]]");
     {String tmp=getStartupHelp();
      final String swh="option and value are name and value of some option.";
      out.print("  where ");
      if (tmp==null) out.println(swh);
      else {out.println(tmp); out.print("        "); out.println(swh);}
     }
     out.println("  Options can be:");
     out.println("     '-?' is used to show this help on command line arguments");
     out.println("     '-root' is used to set root project code path (path must be '/'-separated and ends with '/';");
     out.println("         if it's started with '/', prefix 'mipt/crec/lab' is used for it)");
     out.println("     '-dir' is used to set work directory (where user files are stored);");
     out.println("         '{1}' means that work dir must coinside with module dir");
     out.println("     '-NaN_is_error' is used for throwing ArithmeticExceptions instead of NaN/Infinity");
     out.println("     '-locale' is used to set interface language ('ru' or 'en' is supported;");
     out.println("        by default operating system locale is used)");
     out.println("     '-laf' is used to set Look&Feel (like \"Windows\" or \"Motif\" or \".plastic.PlasticXP\")");
     out.println("     '-theme' is used to set theme to Look&Feel (like \"DesertGreen\", \"Silver\", \"SkyBlue\"");
     out.println("        (can be set to Look&Feel like com.jgoodies.plaf.plastic.PlasticXPLookAndFeel)");
    }
protected String getStartupHelp() { return "startupfile (=\"startup.xml\" by default) is file with application structure,"; }
/**
 * "{1}" is replaced with the module directory of the current top environment, so that environment
 * must already exist when '-dir' is applied.
 */
protected void setDir(String path){ if (path.equals("{1}")) path=DefaultEnvironment.getTop().getModuleDirectory(); DefaultEnvironment.getTop().setWorkDirectory(path); }
/**
 * A leading '/' makes the path relative to the current Resources.rootDir. Example: "/sub/" becomes
 * rootDir followed by "sub/"; other paths replace rootDir outright.
 */
protected void setProject(String path){ if (path.charAt(0)=='/') path=Resources.rootDir+path.substring(1); Resources.rootDir=path; }

/** Methods for changing of UI***/
protected String LAF=null;
public final String getLAF(){ return LAF; }
/**
 * A value starting with "." is expanded, so ".plastic.PlasticXP" becomes
 * "com.jgoodies.plaf.plastic.PlasticXPLookAndFeel". LAF is recorded only when UIUtils returns
 * non-null; otherwise, or on any exception, an error line is printed.
 */
public void setLAF(String value)
   {try
        {if (value.startsWith("."))
             value="com.jgoodies.plaf"+value+"LookAndFeel";
         if (UIUtils.getInstance().setLookAndFeel(value)!=null) { LAF=value; return; }
        }
    catch(Exception e){}
    System.err.println("Can't set look&feel "+value);
   }
/**
 * Works only when the installed look and feel's class name contains "Plastic". A null value
 * defaults to "DesertBluer", and a name without a dot is looked up in the "theme." subpackage.
 * Example: "Silver" under com.jgoodies.plaf.plastic.PlasticXPLookAndFeel becomes
 * com.jgoodies.plaf.plastic.theme.Silver. Both static setters get a fresh theme instance, and any
 * reflective failure falls through to the error message.
 */
public void setTheme(String value)
    {Class LAFclass=UIManager.getLookAndFeel().getClass();
     String LAF=LAFclass.getName();
     if (LAF.lastIndexOf("Plastic")>=0)
         {try
              {String pack=LAF.substring(0,LAF.lastIndexOf(".")+1);
               if (value==null) value="DesertBluer";
               if (value.indexOf('.')<0) value=pack+"theme."+value;
               LAFclass.getMethod("setMyCurrentTheme",new Class[]{Class.forName(pack+"PlasticTheme")}).invoke(null,new Object[]{Class.forName(value).newInstance()});
               LAFclass.getMethod("setFontSizeHints",new Class[]{Class.forName(pack+"PlasticTheme")}).invoke(null,new Object[]{Class.forName(value).newInstance()});
               return;
              }
        catch(Exception e){}
         }
     System.err.println("Can't set theme "+value+" to look&feel "+LAF);
    }

public void setStartupFile(String startupFile) { this.startupFile=startupFile; }
final public String getStartupFile() { return startupFile; }
protected String startupFile;

abstract public void initialize();
abstract public StartupUI initStartupUI();
}
