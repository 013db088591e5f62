package mipt.aaf.command;

import java.util.Iterator;

/**
 * Builder for commands in command store.
 * @see #initCommand(Object)
 */
public class CommandBuilder {
	private CommandFactory factory;
	private CommandStore store;

	/**
	 * Default constructor.
	 */
	public CommandBuilder() {
	}
	
	/**
	 * Extending constructor: takes factory to build building commands.
	 * @param factory command factory
	 * @see #setFactory(CommandFactory)
	 */
	public CommandBuilder(CommandFactory factory) {
		setFactory(factory);
	}
	
	/**
	 * Get built commands store.
	 * If store doesn't exist then new one is created.
	 * @return built command store
	 * @see #buildCommands()
	 */
	public final CommandStore getCommandStore() {
		// Created lazily. setCommandStore can replace it to share one store between builders, as
		// ChainCommandBuilder does.
		if (store == null) {
			store = initCommandStore();
		}
		
		return store;
	}

	/**
	 * Initialize the store.
	 * @return created store
	 */
	protected CommandStore initCommandStore() {
		store = new CommandStore();
		return store;
	}

	/**
	 * Set store that will built command builder and provide access to it.
	 * Can be use to build over some commands.
	 * @param store started store
	 */
	public void setCommandStore(CommandStore store) {
		this.store = store;
	}
	
	/**
	 * Get command from the builder store.
	 * @param name name of built command
	 * @return built command
	 */
	public final Command getCommand(String name) {
		return getCommandStore().getCommand(name);
	}
	
	/**
	 * Get factory which builds commands.
	 * @return command factory 
	 */
	public final CommandFactory getFactory() {
		if (factory == null) {
			factory = initFactory();
		}
		
		return factory;
	}

	/**
	 * Get default factory for this builder.
	 * @return default factory
	 */
	protected CommandFactory initFactory() {
		return new ReflectCommandFactory();
	}

	/**
	 * Set factory that will provide building of commands.
	 * @param factory command factory
	 */
	public void setFactory(CommandFactory factory) {
		this.factory = factory;
	}

	/**
	 * This method gets iterator of command information from associated factory and build commands into built commands store. 
	 * @see #getFactory()
	 * @see CommandFactory#getCommandsInfo()
	 * @see #buildCommands(Iterator)
	 */
	public void buildCommands() {
		buildCommands(getFactory().getCommandsInfo());
	}

	/**
	 * This method creates commands from given commands information and put them into built commands store.
	 * Before putting command this method initialize it.
	 * @param commandsInfo iterator with command information
	 * @see #initCommand(Object)
	 */
	public void buildCommands(Iterator commandsInfo) {
		// A factory may return null when it has no commands; nothing is built then.
		if (commandsInfo == null) {
			return;
		}
		
		while (commandsInfo.hasNext()) {
			Command command = initCommand(commandsInfo.next());
			// Null commands are skipped. Others are keyed by getName, so a later command with the
			// same name replaces an earlier one.
			if (command != null) {
				getCommandStore().putCommand(command);
			}
		}
	}

	/**
	 * Create and initialized associated with this builder command on 
	 * command information from factory associated with this builder.
	 * 
	 * <p>First this method gets created command from factory by calling 
	 *    {@link CommandFactory#createCommand(Object)}.
	 * <p>If factory can't create commands (in which case create 
	 *    method throws IllegalArgumentException) then command is 
	 *    created by method {@link #createDefaultCommand(Object)}.
	 *    
	 * @return created and initialized command which relates to this command 
	 *         information
	 */
	public Command initCommand(Object commandInfo) {
		// Only IllegalArgumentException falls back to createDefaultCommand. Any other exception
		// propagates and stops buildCommands, leaving the commands already built in the store.
		try {
			return getFactory().createCommand(commandInfo);
		} catch (IllegalArgumentException e) {
			return createDefaultCommand(commandInfo);
		}
	}

	/**
	 * Create default command from given command information.
	 * Override method to provide own behavior of creating default commands.
	 * @param commandInfo command information for creating comand
	 * @return created command 
	 * @see #initCommand(Object)
	 */
	public Command createDefaultCommand(Object commandInfo) {
		// A null result means buildCommands skips this info, or ChainCommandBuilder hands it to
		// the next builder.
		return null;
	}

}
