package mipt.aaf.command;

/**
 * Type of classes which are commands and can be executed.
 * 
 * @see AbstractCommand
 * @see Commander
 */
public interface Command extends Enableable {
	/**
	 * Returns command name.
	 * By default it is name of command class.
	 * @return command name
	 */
	String getName();

	/**
	 * Executes this command.
	 * @param commandData specification of the command, may be null
	 */
	void execute(Object commandData);
	
	/**
	 * Create and returns reverse command of this command.
	 * @return created reverse command or null if impossible
	 */
	Command createReverseCommand();
	
	/**
	 * Set enable state of this command depending on other application state.
	 */
	void setEnabledIfNeeded();
}
