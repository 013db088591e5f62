/*
 * Polled by a solver at its stop points: a pending stop ends the run, then the parent is asked,
 * and suspension or step mode park the thread on the manager's monitor until the manager's resume
 * notifies it.
 */
package mipt.math.sys.num.manage;

import mipt.math.sys.num.Solver;

public class DefaultStopper implements Stopper
{
	protected boolean isStop = false;
	protected volatile boolean isSuspend = false;
	protected volatile boolean stepMode = false;
	protected StopperManager manager = null;
	protected Stopper parent = null;

	public DefaultStopper(StopperManager manager)
	{
		this.manager = manager;

		if (manager == null)
			throw new IllegalArgumentException
				("It's not possible to suspend solver with out StopperManager");
	}

	public DefaultStopper(StopperManager manager, Stopper stopper)
	{
		this(manager);
		setParentStopper(stopper);
	}

	public void resume()
	{
		// Step mode leaves isSuspend as is; shouldStop pauses on stepMode anyway, so each resume
		// lets the solver run only to its next stop point.
		if (stepMode)
			return;
		
		isSuspend = false;
	}

	public void setParentStopper(Stopper stopper)
	{
		parent = stopper;
	}

	public Stopper getParentStopper()
	{
		return parent;
	}

	public boolean shouldStop(Solver solver) throws InterruptedException
	{
		if (isStop)
		{
			// Clearing the request lets one stop end one run.
			isStop = false;
			return true;
		}
		
		if (parent != null && parent.shouldStop(solver))
			return true;

		if (isSuspend || stepMode)
		{
			synchronized (manager)
			{
				if (isSuspend || stepMode)
				{
					// The await flag marks the parked period so the manager can report it.
					manager.wait(true);
					manager.wait();
					manager.wait(false);
				}
			}
		}
		
		return false;
	}

	public void stop()
	{
		isStop = true;
	}

	public void suspend()
	{
		isSuspend = true;
	}

	public void stepMode(boolean stepMode)
	{
		this.stepMode = stepMode;
	}

	public boolean isStepMode()
	{
		return stepMode;
	}
}
