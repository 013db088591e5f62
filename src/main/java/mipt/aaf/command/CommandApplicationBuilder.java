package mipt.aaf.command;

import mipt.aaf.AbstractApplicationBuilder;
import mipt.aaf.ApplicationController;
import mipt.aaf.ApplicationModel;

/**
 * Application builder which builds application controlled by commands.
 */
public abstract class CommandApplicationBuilder extends AbstractApplicationBuilder {
	private ApplicationCommandBuilder commandBuilder;
	
	/**
	 * Default constructor.
	 */
	public CommandApplicationBuilder() {
	}

	/**
	 * Counstructor.
	 * Create application with model.
	 * Use method {@link #build()} to perform creation.
	 * @param model application model
	 */
	public CommandApplicationBuilder(ApplicationModel model) {
        super(model);
    }
	
	/**
	 * Counstructor.
	 * Create application with model and specific command builder.
	 * Use method {@link #build()} to perform creation.
	 * @param model application model
	 * @param commands builder of commands for application
	 */
	public CommandApplicationBuilder(ApplicationModel model, ApplicationCommandBuilder commands) {
        super(model);
        // A null builder is accepted; getCommandBuilder then creates the default one lazily.
        setCommandBuilder(commands);
    }

	/**
	 * Create application with specific command builder.
	 * Use method {@link #build()} to perform creation.
	 * @param commands builder of commands for application
	 */
	public CommandApplicationBuilder(ApplicationCommandBuilder commands) {
        super();
        setCommandBuilder(commands);
    }

	/**
	 * Create associated instance of ApplicationController.
	 * @return created controller
	 */
	protected ApplicationController initController() {
		// The controller receives its application when the built application sets it.
		return new CommandApplicationController();
	}

    /**
     * Initialize all ApplicationCommand for application.
     * May be override to provider more complex initialization.
     * @see ApplicationCommand
     */
    protected void buildCommands() {
    	// The application must already exist, so call this after buildApplication. The builder
    	// passes it to every command it initializes.
    	getCommandBuilder().setApplication(getApplication());
        getCommandBuilder().buildCommands();
    }

    /**
     * Get command builder associated with application builder.
     * If builder is null then it will be created (lazy initialization).
     * @return command builder
     */
	public final ApplicationCommandBuilder getCommandBuilder() {
		if (commandBuilder == null) {
			commandBuilder = initCommandBuilder();
		}
		
        return commandBuilder;
    }

	/**
	 * Create default command builder that will be used with this applications.
	 * @return created command builder
	 */
	protected ApplicationCommandBuilder initCommandBuilder() {
		return new ApplicationCommandBuilder();
	}

	/**
	 * Set command builder for this application.
	 * @param builder command builder
	 */
    public void setCommandBuilder(ApplicationCommandBuilder builder) {
    	this.commandBuilder = builder;
    }

    /**
     * Set command factory for command builder associated with application builder.
     * If command builder is null then default command builder is created first.
     * Recommended to call this method before builder usage.
     * @param factory the command factory
     */
    public void setCommandFactory(CommandFactory factory) {
    	// Creates the builder the same way getCommandBuilder does, so a builder set later via
    	// setCommandBuilder discards this factory.
    	if (commandBuilder == null) {
    		commandBuilder = initCommandBuilder();
    	}
    	commandBuilder.setFactory(factory);
    }
}
