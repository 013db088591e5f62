package mipt.crec.lab.common.compute;

import java.util.EventListener;

/**
 * Intended to catch computation results during solution
 */
public interface ComputingListener extends EventListener
{
	/**
	 * Calling during computation start and finish only (before start() and after finish of process).
	 * 
	 * @param started
	 *            equal true during start, false during finish
	 */
	void computationStateChanged(boolean started);

	/**
	 * Point to add in result curve
	 */
	void addComputingPoint(Object x, Object y);
}
