package mipt.aaf.command;

import mipt.reflect.MethodCall;

/**
 * Default implementation of commander backed by a command store.
 * @see #getCommandStore()
 */
class DefaultCommander implements Commander {
	/**
	 * The enable state lives in this store, and a new store starts disabled, so commands do not
	 * run until setEnabled(true).
	 */
	private CommandStore store;
	/**
	 * This is the nested DefaultCommander.CommandFactory, which shadows the package CommandFactory
	 * interface inside this class.
	 */
	private CommandFactory factory;

	/**
	 * Default implementation of command factory 
	 * for {@link DefaultCommander}.
	 */
	public static class CommandFactory {
		/**
		 * Create command which executes given method call.
		 * @see Command
		 */
		public Command createCommand(final String commandName, final MethodCall call) {
			// The created command ignores the specification passed to execute, is always enabled,
			// ignores setEnabled and has no reverse.
			return new Command() {
				public String getName() {
					return commandName;
				}

				public void execute(Object specification) {
					executeCommand(commandName, call);
				}

				public Command createReverseCommand() {
					return null;
				}
				
				public void setEnabled(boolean enabled) {
				}
				
				public void setEnabledIfNeeded() {
				}

				public boolean isEnabled() {
					return true;
				}
			};
		}

		/**
		 * Executes method as command
		 * @param commandName name of command
		 * @param call method call
		 * @exception RuntimeException if exception was thrown
		 * @see mipt.aaf.command.Command#execute(Object)
		 */
		protected void executeCommand(final String commandName, MethodCall call) {
			try {
				call.call();
			} catch (Throwable exc) {
				// Runtime exceptions pass unchanged. Checked exceptions and Errors, caught as
				// Throwable, are rethrown as RuntimeException, for example "Error in command
				// 'save': disk full".
				if (exc instanceof RuntimeException) {
					throw (RuntimeException)exc;
				} else {
					throw new RuntimeException("Error in command '" + commandName + "': " + exc.getMessage());
				}
			}
		}
	}

	/**
	 * Represent command parameters for building command.
	 */
	public static class CommandCall {
		/**
		 * Name of the command to build.
		 * @see Command#getName()
		 */
		public String commandName;
		
		/**
		 * Call of command as method.
		 * @see MethodCall
		 */
		public MethodCall method;

		/**
		 * Constructor of parameters for building command.
		 * @param commandName name of the command to build.
		 * @param call call of command as method.
		 */
		public CommandCall(String commandName, MethodCall call) {
			this.commandName = commandName;
			this.method = call;
		}
	}
	
	/**
	 * Default constructor.
	 */
	public DefaultCommander() {
	}
	
	/**
	 * Extending constructor: takes factory to build building commands store.
	 * @param factory command factory
	 * @see #setFactory(CommandFactory)
	 */
	public DefaultCommander(CommandFactory factory) {
		setFactory(factory);
	}
	
	/**
	 * Get factory which will be used to build commands.
	 * If factory is not set then use default factory 
	 * @return command factory 
	 */
	public final CommandFactory getFactory() {
		if (factory == null) {
			factory = initFactory();
		}
		
		return factory;
	}

	/**
	 * Get default factory for this store.
	 * @return default factory
	 */
	protected CommandFactory initFactory() {
		return new CommandFactory();
	}

	/**
	 * Set factory that will provide building of commands.
	 * @param factory command factory
	 */
	public void setFactory(CommandFactory factory) {
		this.factory = factory;
	}

	/**
	 * Get command by name stored into command store.
	 * @return command with given name or null
	 */
	public final Command getCommand(String name) {
		return getCommandStore().getCommand(name);
	}
	
	/**
	 * Put associated command into command store. 
	 * @param command
	 * @see #getCommandStore()
	 */
	public void putCommand(Command command) {
		getCommandStore().putCommand(command);
	}

	/**
	 * Build command with given parameters and put into store and also return this command.
	 * @param commandName name of the command
	 * @param call parameters for the command
	 * @return built command
	 */
	public Command putCommand(String commandName, MethodCall call) {
		Command command = getFactory().createCommand(commandName, call);
		putCommand(command);
		return command;
	}

	/**
	 * Build command with given parameters and put into store and also return this command.
	 * @return built command
	 */
	public Command putCommand(CommandCall call) {
		// The fields of call are read now, so later changes to call do not affect the built
		// command.
		return putCommand(call.commandName, call.method);
	}

	/**
	 * Execute a command.
	 * @param command command to execute/
	 * @see Command#execute(Object)
	 * @see #getCommand(String)
	 */
	public boolean doCommand(Command command) {
		// Returns false without running when the store is disabled; otherwise the command runs
		// with a null specification.
		if (!isEnabled()) {
			return false;
		}

		command.execute(null);
		return true;
	}

	/**
	 * Execute command by name.
	 * @param name of command to execute
	 * @see #doCommand(Command)
	 * @see #getCommand(String)
	 */
	public boolean doCommand(String name) {
		if (!isEnabled()) {
			return false;
		}

		Command command = getCommand(name);
		// An unknown name returns false, the same result as a disabled commander.
		if (command != null) {
			command.execute(null);
			return true;
		}
		
		return false;
	}

	/**
	 * Get store of commands.
	 * If command store is null then new command store is created.
	 * @return command store 
	 */
	public final CommandStore getCommandStore() {
		if (store == null) {
			store = initCommandStore();
		}
		
		return store;
	}

	/**
	 * Initialize command store for commander object.
	 * @return created command store
	 */
	protected CommandStore initCommandStore() {
		store = new CommandStore();
		return store;
	}

	/**
	 * Set command store.
	 * @param store command store
	 * @see #getCommandStore()
	 */
	public void setCommandStore(CommandStore store) {
		// Replacing the store also replaces the enable state, since isEnabled reads it from the
		// store.
		this.store = store;
	}
	
	/**
	 * Return enable state of commander which is equal to enable state of command store.
	 */
	public final boolean isEnabled() {
		return getCommandStore().isEnabled();
	}

	/**
	 * Set enable state of commander which sets enable state of command store.
	 */
	public void setEnabled(boolean enable) {
		getCommandStore().setEnabled(enable);
	}
	
}
