package mipt.aaf.command;

import mipt.aaf.Application;

/**
 * Implementation of command builder associated with application.
 * @see #initCommand(Object)
 */
public class ApplicationCommandBuilder extends ChainCommandBuilder {
	private Application application;
	
	/**
	 * Default constructor.
	 */
	public ApplicationCommandBuilder() {
	}
	
	/**
	 * Extending constructor: takes factory to build building commands store.
	 * @param factory command factory
	 */
	public ApplicationCommandBuilder(CommandFactory factory) {
		super(factory);
	}

	/**
	 * Extending constructor: takes next builder for building commands and provide advanced functionality. 
	 * @param interm the command builder for addition functionality
	 */
	public ApplicationCommandBuilder(CommandBuilder interm) {
		super(interm);
	}
	
	/**
	 * Extending constructor: takes factory to build building commands store
	 * and next builder for building commands and provide advanced functionality. 
	 * @param factory command factory
	 * @param interm the command builder for addition functionality
	 */
	public ApplicationCommandBuilder(CommandFactory factory, CommandBuilder interm) {
		super(factory, interm);
	}

	/**
	 * Get command from the builder store.
	 * @param name name of built command
	 * @return built command
	 */
	public final ApplicationCommand getApplicationCommand(String name) {
		return (ApplicationCommand)getCommand(name);
	}
	
	/**
	 * Get associated application.
	 * @return application
	 */
	public final Application getApplication() {
		return application;
	}

	/**
	 * Set application which builded commands are associated with.
	 * @param application application
	 * @see mipt.aaf.command.ApplicationCommand#setApplication(mipt.aaf.Application)
	 */
	public void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * This method calls parent's one and returns created command.
	 * For created application commands sets controlled application and enable state.
	 * @see #setApplication(Application)
	 * @see mipt.aaf.command.Command#setEnabledIfNeeded()
	 */
	public Command initCommand(Object commandInfo) {
		// The application must be set before building, otherwise commands receive null;
		// CommandApplicationBuilder.buildCommands sets it first.
		Command command = super.initCommand(commandInfo);
		// This runs after both the own factory and the next builder were tried, so commands from
		// either get the application here. Commands built in the next builder's own buildCommands
		// pass use that builder's initCommand instead.
		if (command instanceof ApplicationCommand) {
			((ApplicationCommand)command).setApplication(getApplication());
			// Called after setApplication because the enable state may depend on the application.
			command.setEnabledIfNeeded();
		}   		
		return command;
	}

}
