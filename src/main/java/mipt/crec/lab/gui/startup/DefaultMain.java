/*
 * Hands both lifecycle steps to one Initializer, which the subclass creates lazily on first use.
 * initialize and initStartupUI therefore share the same instance and its top module.
 */
package mipt.crec.lab.gui.startup;

public abstract class DefaultMain extends AbstractMain
{public DefaultMain() {}
 
 public void initialize(){ getInitializer().initialize(this); }
public StartupUI initStartupUI(){ return getInitializer().initStartupUI(this); }

final public Initializer getInitializer()
   {if (initializer==null) initializer=initInitializer();
    return initializer;
   }
 abstract protected Initializer initInitializer();
 protected Initializer initializer;
}
