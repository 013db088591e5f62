package mipt.aaf.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class stores commands (instances of class implementing 
 * {@link mipt.aaf.command.Command} interface).
 * 
 * @see mipt.aaf.command.AbstractCommand
 * @see Command
 */
public class CommandStore implements Enableable {
	private Map commands;
	/**
	 * Starts false, so a new store is disabled and DefaultCommander.doCommand returns false until
	 * setEnabled(true).
	 */
	private boolean enabled;

	/**
	 * Constructor.
	 * @see #initCommandsMap()
	 */
	public CommandStore() {
	}

	/**
	 * Constructor.
	 * @param capacity builder store capacity
	 * @see #initCommandsMap()
	 */
	public CommandStore(int capacity) {
		// Creates the map eagerly, so an overridden initCommandsMap is not used with this
		// constructor.
		commands = new HashMap(capacity);
	}

	/**
	 * Get store of commands
	 * @return the store
	 * @see #initCommandsMap()
	 */
	protected final Map getCommandsMap() {
		if (commands == null) {
			commands = initCommandsMap();
		}
		
		return commands;
	}
	
	/**
	 * This method creates the store of commands. 
	 * By default the store is HashMap object.
	 * @return created store
	 * @see #getCommandsMap()
	 */
	protected Map initCommandsMap() {
		return new HashMap(20);
	}

	/**
	 * Set the state of store.
	 * @param enable is enabled or not
	 * @see mipt.aaf.command.Enableable#setEnabled(boolean)
	 */
	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * Get enable state of the store which affect
	 * to whole store.
	 * @return is store enabled
	 * @see mipt.aaf.command.Enableable#isEnabled()
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Get command in store by command name.
	 * @param name command name
	 * @return command associated with name
	 */
	public final Command getCommand(String name) {
		return (Command)getCommandsMap().get(name);
	}

	/**
	 * Get number of commands in storage.
	 * @return number of commands
	 */
	public final int getCommandCount() {
		return getCommandsMap().size();
	}
	
	/**
	 * Return iterator for storage content.
	 * @return iterator of storage content
	 */
	public final Iterator getCommandsIterator() {
		// A live view of the map values; removing through the iterator removes the command from
		// the store.
		return getCommandsMap().values().iterator();
	}

	/**
	 * Get all commands as array.
	 * @return all commands of store
	 */
	public Command[] getCommands() {
		Command[] result = new Command[getCommandsMap().size()];
		// Order follows HashMap iteration, which is not insertion order.
		getCommandsMap().values().toArray(result);
		return result;
	}

	/**
	 * Inserts command into the store and associates it with name returned by {@link Command#getName()} method.
	 * @param command new command 
	 * @see Command#getName()
	 */
	public void putCommand(Command command) {
		// A command with an existing name replaces the stored one; a null command throws
		// NullPointerException.
		getCommandsMap().put(command.getName(), command);
	}

	/**
	 * Add all content from other command storage to this one.
	 * @param store another commands storage
	 */
	public void putCommandStore(CommandStore store) {
		// Same-named commands from the other store overwrite these ones; its enabled flag is not
		// copied.
		getCommandsMap().putAll(store.getCommandsMap());
	}

	/**
	 * Inserts commands into the store and associates it with names returned by {@link Command#getName()} method.
	 * @param list new command list
	 * @see Command#getName()
	 */
	public void putCommands(Command[] list) {
		if (list == null) {
			return;
		}
		
		for (int i = 0; i < list.length; i++) {
			putCommand(list[i]);
		}
	}

	/**
	 * Removes command by given name
	 * @param name name of removed command
	 * @return removed command if command store has command associated with name else null
	 */
	public Command removeCommand(String name) {
		return (Command)getCommandsMap().remove(name);
	}

	/**
	 * Removes commands by given names
	 * @param names names of removed command
	 * @return removed commands, if command need not be removed then there is null on its place. 
	 */
	public Command[] removeCommands(String names[]) {
		// The result is aligned with names and holds null where no command had that name. A null
		// names array throws NullPointerException.
		Command[] commands = new Command[names.length];
		for (int i = 0; i < names.length; i++) {
			commands[i] = removeCommand(names[i]);
		}
		
		return commands;
	}

}
