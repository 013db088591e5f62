package mipt.aaf.command;

import mipt.aaf.Application;

/**
 * Standard command implementation.
 */
public abstract class AbstractCommand implements ApplicationCommand {
	/**
	 * Commands start enabled, unlike CommandStore, whose enabled flag starts false.
	 */
	protected boolean enabled = true;
	
	/**
	 * @see mipt.aaf.command.ApplicationCommand#setApplication(mipt.aaf.Application)
	 */
	public void setApplication(Application appl) {
	}

	/**
	 * Returns name of command as class simple name.
	 * @return command name
	 */
	public String getName() {
		String name = getClass().getName() ;
		// For example, a class named a.b.SaveCommand yields SaveCommand, and a nested class keeps
		// its Outer$Inner form. This name is the key in CommandStore.
		return name.substring(name.lastIndexOf('.')+1);
	}

	/**
	 * Forms and returns reverse command. Return null by default.
	 * Override this method to provide reverse command.
	 * @return reverse command for this command
	 */
	public Command createReverseCommand() {
		return null;
	}
	
	/**
	 * Returns enable state of this command.
	 */	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Sets enable state of this command.
	 */	
	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * Override this method to process needed enable state of this command.
	 * <b>Note, that method {@link #setEnabledIfNeeded()} must be called each time
 	 * to reflect enable state while application state is changed.</b>
 	 * <p>This method is empty by default.
	 */	
	public void setEnabledIfNeeded() {
	}

}
