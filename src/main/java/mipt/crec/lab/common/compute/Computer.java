package mipt.crec.lab.common.compute;

/**
 * Runs a computation (e.g. a solver of a mathematical problem) in a thread.
 * 
 */
public interface Computer
{
	/**
	 * Start the solver (create a thread and runs it).
	 */
	Thread start();

	/**
	 * Stop (kill, drop) the solver.
	 */
	void stop();

	/**
	 * Pause (suspend, wait).
	 */
	void pause();

	/**
	 * ThreadComputer always returns true here and for isStopSupported().
	 */
	boolean isPauseSupported();

	boolean isStopSupported();
}
