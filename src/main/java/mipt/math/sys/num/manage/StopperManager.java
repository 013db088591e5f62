/*
 * Controls a stopper from another thread: suspend and stop forward to it, and resume also wakes
 * any solver waiting on this object's monitor.
 */
package mipt.math.sys.num.manage;

public class StopperManager
{
	protected Stopper stopper = null;
	protected boolean isAwait = false;

	public StopperManager()
	{
	}

	public StopperManager(Stopper stopper)
	{
		setStopper(stopper);
	}

	public void setStopper(Stopper stopper)
	{
		this.stopper = stopper;
	}

	public Stopper getStopper()
	{
		return stopper;
	}

	public void suspend()
	{
		if (getStopper() == null)
			return;

		stopper.suspend();
	}

	public void resume()
	{
		if (getStopper() != null)
			stopper.resume();

		// Notifies even without a stopper, since solvers wait on this manager itself.
		synchronized (this)
		{
			notifyAll();
		}
	}

	public void stop()
	{
		if (getStopper() == null)
			return;

		stopper.stop();
	}

	public boolean isAwait()
	{
		return isAwait;
	}

	public void wait(boolean isWait)
	{
		isAwait = isWait;
	}
}
