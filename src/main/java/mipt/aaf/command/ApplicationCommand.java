package mipt.aaf.command;

import mipt.aaf.Application;

/**
 * Application command which knows about application.
 * @see Command
 */
public interface ApplicationCommand extends Command {
	/**
	 * Sets application for command.
	 * @param appl application
	 */
	void setApplication(Application appl);
}
