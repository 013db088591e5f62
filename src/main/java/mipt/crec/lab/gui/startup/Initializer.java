package mipt.crec.lab.gui.startup;

/** Initializes the modules and the startup UI (a frame with the top module's view as its main panel).
 */
public interface Initializer
{public void initialize(AbstractMain main);
 /**
  * This is called after initialize(), because implementations use the top module built there.
  */
 public StartupUI initStartupUI(AbstractMain main);
}
