package mipt.aaf.command;

import mipt.mvc.AbstractController;
import mipt.mvc.ActionHandler;
import mipt.mvc.GeneralEvent;

/**
 * Listener which processes command events.
 *
 * <p>The event parameters are taken from
 * {@link mipt.mvc.GeneralEvent#getEventData()}. 
 * The event parameter must be either an instance of 
 * {@link Command} class or array of at least two elements:
 * <ol>
 * 	<li>Command instance specifies he command to be performed.
 * 	<li>Object specifies the parameters of the command. 
 * 			This may be null, an object or object array. Some commands may 
 * 			require additional information (parameters) to be passed to the 
 * 			receiver in order to perform an action. For example, 
 * 			an inserting operation must know information of the inserted object 
 * 			like position and content to perform the operation. Information needed by the receiver
 * 			is normally contained in the command object itself.
 * </ol>
 */
public class CommandGeneralController extends AbstractController {
    /**
     * Constructor.
     */
    public CommandGeneralController() {
    	super();
    }
    
    /**
     * Overloaded constructor.
     * @param nextHandler next handler.
     */
    public CommandGeneralController(ActionHandler nextHandler) {
        super(nextHandler);
    }
	
	/**
	 * Common event listening and executing.
	 * @see GeneralController#performAction(GeneralEvent)
	 */
	public boolean performAction(GeneralEvent event) {
        if (!isAccepted(event)) {
            return false;
        }

        getCommand(event).execute(getSpecification(event));
        return true;
	}
	
    /**
     * This test must return true if event is accepted by the listener,
     * otherwise false.
     *
     * @param event event parameters.
     * @return true if is accepted, false otherwise.
     * @see #isEventAccepted(GeneralEvent)
     */
	public boolean isAccepted(GeneralEvent event) {
		return isEventAccepted(event);
	}

	/**
	 * Get command parameter from event according to event format.
	 * @see CommandGeneralController#getCommandFromEvent(GeneralEvent)
	 */
	public Command getCommand(GeneralEvent event) {
		return getCommandFromEvent(event);
	}

	/**
	 * Get specification parameter from event according to event format.
	 * @see CommandGeneralController#getSpecificationFromEvent(GeneralEvent)
	 */
	public Object getSpecification(GeneralEvent event) {
		return getSpecificationFromEvent(event);
	}

	/**
	 * Test event on acceptance
	 * @param event processed event
	 * @return whether event is acceptable
	 */
	public static boolean isEventAccepted(GeneralEvent event) {
		// A null event throws NullPointerException. Null event data is refused, since it is an
		// instance of neither type.
		if (event.getEventData() instanceof Command) {
			return true;
		} else if (!(event.getEventData() instanceof Object[])) {
			return false;
		}
		
		Object arr[] = (Object[])event.getEventData();
		// Arrays need at least two elements with a Command first. {cmd, spec} and {cmd, spec, x}
		// are accepted, {cmd} is not; extra elements are ignored.
		if (arr.length <= 1 || !(arr[0] instanceof Command)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get command parameter from event.
	 * If event data is a command itself then it is returned.
	 * If data is object array then returns its first element as Command.
	 * @return event command
	 */
	public static Command getCommandFromEvent(GeneralEvent event) {
		if (event.getEventData() instanceof Command) {
			return (Command)event.getEventData();
		}
		
		// Precondition: isEventAccepted returned true; otherwise the cast or the index throws.
		return (Command)((Object[])event.getEventData())[0];
	}

	/**
	 * Get specification parameter from event.
	 * If data is object array then returns its second element as Object.
	 * If data is instance of command then returns null.
	 * @return event specification
	 */
	public static Object getSpecificationFromEvent(GeneralEvent event) {
		if (event.getEventData() instanceof Command) {
			return null;
		}
		
		// Index 1 exists because accepted arrays have length two or more; the specification itself
		// may be null.
		return ((Object[])event.getEventData())[1];
	}

}
