package mipt.aaf.command;

import java.util.Iterator;

/**
 * Command factory interface.
 */
public interface CommandFactory {
	/**
	 * Return iterator with information about commands.
	 * The content of information is depends from factory implementation.
	 * The command information can be used to create command.
	 * @return iterator with commands info for creating command
	 * @see #createCommand(Object)
	 */
	public Iterator getCommandsInfo();
	
	/**
	 * Create command using given commandInfo.
	 * @param commandInfo information about needed command
	 * @return created command on commandInfo
	 * @throws IllegalArgumentException if command can't be constructed by this factory
	 * @see #getCommandsInfo()
	 */
	public Command createCommand(Object commandInfo) throws IllegalArgumentException;
}
