package mipt.aaf.command;

/**
 * Interface for objects executing commands.
 */
interface Commander extends Enableable {
	/**
	 * Execute a command.
	 * @param command command to execute
	 * @return true if command was executed successful and false otherwise
	 * @see Command#execute(Object)
	 * @see #getCommand(String)
	 */
	boolean doCommand(Command command);

	/**
	 * Execute command by name.
	 * @param name name of command to execute
	 * @return true if command was executed successful and false otherwise
	 * @see #doCommand(Command)
	 * @see #getCommand(String)
	 */
	boolean doCommand(String name);

	/**
	 * Get a command by name.
	 * @param name name of command to get
	 * @return if command existed with given name then returns the command else null
	 * @see #putCommand(Command)
	 */
	Command getCommand(String name);

	/**
	 * Add command to commander.
	 * @param command to add
	 * @see #getCommand(String)
	 */
	void putCommand(Command command);
}
