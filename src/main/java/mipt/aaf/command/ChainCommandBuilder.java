package mipt.aaf.command;

/**
 * Builder which can call next builder to build next portion of commands.
 * @see #initCommand(Object)
 */
public class ChainCommandBuilder extends CommandBuilder {
	private CommandBuilder nextBuilder;
	
	/**
	 * Default constructor.
	 */
	public ChainCommandBuilder() {
	}
	
	/**
	 * Extending constructor: takes factory to build building commands store.
	 * @param factory command factory
	 */
	public ChainCommandBuilder(CommandFactory factory) {
		super(factory);
	}

	/**
	 * Extending constructor: takes next builder for building commands and provide advanced functionality. 
	 * @param next the command builder for addition functionality
	 */
	public ChainCommandBuilder(CommandBuilder next) {
		setNextBuilder(next);
	}
	
	/**
	 * Extending constructor: takes factory to build building commands store
	 * and next builder for building commands and provide advanced functionality. 
	 * @param factory command factory
	 * @param next the command builder for addition functionality
	 */
	public ChainCommandBuilder(CommandFactory factory, CommandBuilder next) {
		super(factory);
		setNextBuilder(next);
	}

	/**
	 * First call base class method {@link #buildCommands()} and then
	 * delegate build to next builder if that exists.
	 */
	public void buildCommands() {
		super.buildCommands();
		if (getNextBuilder() != null) {
			// Both builders share one store, so a command from the next builder replaces this
			// builder's command of the same name.
			getNextBuilder().buildCommands();
		}
	}

	/**
	 * First call base class method {@link #initCommand(Object)} and then
	 * delegate initialization to next builder if that exists.
	 */
	public Command initCommand(Object commandInfo) {
		Command command = super.initCommand(commandInfo);
		// The next builder is asked only when this builder produced nothing for the info. That
		// happens when the factory returned null, or threw IllegalArgumentException and no default
		// command was made.
		if (command == null && getNextBuilder() != null) {
			command = getNextBuilder().initCommand(commandInfo);
		}
		
		return command;
	}

	/**
	 * Returns next builder. May be null.
	 * @return next builder
	 * @see #setNextBuilder(CommandBuilder)
	 */
	public final CommandBuilder getNextBuilder() {
		return nextBuilder;
	}

	/**
	 * Next builder will produce new parts of building command store.
	 * This builder will used after previous one. 
	 * Setting of next builder sets corresponding command store to next builder.
	 * @param nextBuilder builder for next part of commands
	 * @see #getNextBuilder()
	 */
	public void setNextBuilder(CommandBuilder nextBuilder) {
		this.nextBuilder = nextBuilder;
		// next must not be null. The store is shared at this point, so a later setCommandStore on
		// this builder leaves the next builder on the old store.
		nextBuilder.setCommandStore(getCommandStore());
	}

}
