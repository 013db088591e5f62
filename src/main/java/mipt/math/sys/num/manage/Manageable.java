package mipt.math.sys.num.manage;

/**
 * Interface for java classes, which is used to execute methods, that have
 * long calculation procedures. I'm going to suppose, that methods (or 
 * inner methods) can be executed (suspend or interrupt) in it's teory 
 * stop points.
 * <p> 
 * <code>stop()</code> method can only stop the execution in some point.
 * In this neither parents do not suspended too.
 * It is up to user now - suspend or continue the solver.
 */
public interface Manageable
{
	/**
	 * Sets the stooper for the solver
	 * 
	 * @param stopper
	 */
	void setStopper(Stopper stopper);
	
	/**
	 * Returns the stopper last given to setStopper.
	 */
	Stopper getStopper();
}
