package mipt.math.sys.num.manage;

import mipt.math.sys.num.Solver;

/**
 * Controls a calculation at its stop points. Stop asks for an interrupt, suspend and resume pause
 * and continue, and step mode pauses at every point.
 */
public interface Stopper
{
	/**
	 * Method is used to set the parent for the stopper. In some cases a
	 * similar or stronger stopper should be set. For example the stop of
	 * its parents stopper will interrupt the calculation of the stopper
	 * object.
	 * 
	 * @param parentStopper Object of the parent <code>Stopper</code> for
	 * 		this one
	 */
	void setParentStopper(Stopper parentStopper);

	/**
	 * Method used to suspend or interrupt calculation procedure at some
	 * point, that a specialist call it from some his method.
	 * 
	 * @param solver The solver, which calls this method with current state information.
	 * @return <code>true</code> if method should immediately interrupt the calculations,
	 * 		other way - return <code>false</code>
	 */
	boolean shouldStop(Solver solver) throws InterruptedException;

	/**
	 * Set stopper to step mode. In the mode Stopper suspend or stops solver in it's stop
	 * points.
	 * 
	 * @param stepMode Specifies, should stopper work in step mode or not 
	 */
	void stepMode(boolean stepMode);

	/**
	 * Called to interrupt calculation process at its next stop point
	 */
	void stop();

	/**
	 * Makes the next stop point block until resume.
	 */
	void suspend();
	
	/**
	 * In DefaultStopper, resume leaves the stopper suspended while step mode is on.
	 */
	void resume();
}
