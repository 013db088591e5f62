package mipt.aaf.command;

/**
 * Base class which can agent view for controller.
 * Also can support view functionality in view-independed controller.
 */
public class ControllerViewAgent {
	/**
	 * Initializes command performing updating operation after returning control to caller.
	 * @return closing command or null if no operation is needed
	 */
	public ApplicationCommand initApplicationClosingCommand() {
		// By default there is no closing step, so CommandApplicationController accepts closing at
		// once. Overrides should change both methods together.
		return null;
	}

	/**
	 * Analize state of command after performing updating operation after returning control to caller.
	 * @param closingCommand command returned with {@link #initApplicationClosingCommand()}
	 * @return true if application can be closed
	 */
	public boolean isApplicationClosed(ApplicationCommand closingCommand) {
		return true;
	}
}
