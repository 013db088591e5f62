package mipt.crec.lab.gui.startup;

/** Startup UI with the only method start()
 */
public interface StartupUI { public void start(); }
