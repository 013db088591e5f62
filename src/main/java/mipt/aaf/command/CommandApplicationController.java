package mipt.aaf.command;

import mipt.aaf.AbstractApplicationController;
import mipt.mvc.ActionHandler;
import mipt.mvc.GeneralEvent;

/**
 * Controller of command application which accepts command events
 * and interpretates them as commands for changing model.
 * Also delegates event of closing application to view agent
 * associated with return user from closing application by canceling.
 * @see ControllerViewAgent
 */
public class CommandApplicationController 
extends AbstractApplicationController {
	
    /**
     * Created lazily; the default agent adds no closing step.
     */
    private ControllerViewAgent viewAgent;
    
    /**
     * Base class constructor.
     */
    public CommandApplicationController() {
    }
    
    /**
     * Overloaded constructor with next handler.
     * @param nextHandler next handler to pass unprocessed events
     */
    public CommandApplicationController(ActionHandler nextHandler) {
        super(nextHandler);
    }

	/**
	 * Common event listening and executing.
	 * @see GeneralController#performAction(GeneralEvent)
	 */
	public boolean performAction(GeneralEvent event) {
        // Events that are neither a Command nor an array starting with a Command are refused with
        // false.
        if (!isAccepted(event)) {
            return false;
        }

        // Acceptance guarantees that the command and the specification can be read without cast or
        // index errors. The specification is null when the event data is a bare Command.
        getCommand(event).execute(getSpecification(event));
        return true;
	}
	
    /**
     * This test must return true if event is accepted by the listener,
     * otherwise false.
     *
     * @param event event parameters.
     * @return true if is accepted, false otherwise.
     * @see CommandGeneralController#isEventAccepted(GeneralEvent)
     */
	public boolean isAccepted(GeneralEvent event) {
		return CommandGeneralController.isEventAccepted(event);
	}

	/**
	 * Get command parameter from event according to event format.
	 * @see CommandGeneralController#getCommandFromEvent(GeneralEvent)
	 */
	public Command getCommand(GeneralEvent event) {
		return CommandGeneralController.getCommandFromEvent(event);
	}

	/**
	 * Get specification parameter from event according to event format.
	 * @see CommandGeneralController#getSpecificationFromEvent(GeneralEvent)
	 */
	public Object getSpecification(GeneralEvent event) {
		return CommandGeneralController.getSpecificationFromEvent(event);
	}

	
	/**
	 * To close application we may need to perform other operations, 
	 * especially if application view must be closed too. 
	 * Then we must use method {@link ControllerViewAgent#initApplicationClosingCommand()} to return ApplicationCommand
	 * which will be executed and the method {@link ControllerViewAgent#isApplicationClosed(ApplicationCommand)} must check result.
	 * @see ControllerViewAgent
	 * @see ApplicationController#applicationClosing()
	 */
	public boolean applicationClosing() {
		ApplicationCommand askClose = getViewAgent().initApplicationClosingCommand();
		// A null closing command means nothing has to be asked, so closing is accepted.
		if (askClose == null) {
			return true;
		}
		
		// The agent's command does not come from a command builder, so the application is set here
		// before it runs.
		askClose.setApplication(getApplication());
		askClose.execute(null);
		// The agent inspects the executed command to decide; false cancels closing.
		return getViewAgent().isApplicationClosed(askClose);
	}

	/**
	 * Return controller-view agent which does some close operations.
	 * @return viewAgent if not null else create new instance and return it
	 */
	public final ControllerViewAgent getViewAgent() {
		if (viewAgent == null) {
			viewAgent = initViewAgent();
		}
		
		return viewAgent;
	}

	/**
	 * Create new agent for closing operations.
	 * @return new agent
	 */
	protected ControllerViewAgent initViewAgent() {
		return new ControllerViewAgent();
	}

	/**
	 * Set view agent for controller.
	 * @param viewAgent agent for correct closing application
	 */
	public void setViewAgent(ControllerViewAgent viewAgent) {
		this.viewAgent = viewAgent;
	}
}
