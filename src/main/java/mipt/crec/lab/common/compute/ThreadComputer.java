/*
 * Runs a Runnable solver on a thread, with start, pause and stop built on Thread's resume, suspend
 * and stop. The paused flag starts as true and tells start what to do. It either resumes a
 * suspended thread or, after a stop or a finished run, makes a fresh thread, because a Java thread
 * cannot be started twice.
 */
package mipt.crec.lab.common.compute;

public class ThreadComputer implements Computer
{
	protected Thread thread;
	protected Runnable solver;

	private boolean stopActiveOnStart = false;
	protected boolean paused = true;

	protected ThreadComputer()
	{
	}

	public ThreadComputer(Thread thread, Runnable solver)
	{
		this.thread = thread;
		this.solver = solver;
	}

	public ThreadComputer(Runnable solver)
	{
		this(new Thread(solver, solver.getClass().getName()), solver);
	}

	protected void setSolver(Runnable solver)
	{
		this.solver = solver;
		thread = new Thread(solver, solver.getClass().getName());
	}

	public final Runnable getSolver()
	{
		return solver;
	}

	public final Thread getThread()
	{
		return thread;
	}

	public final boolean shouldStopActiveOnStart()
	{
		return stopActiveOnStart;
	}

	public void setStopActiveOnStart(boolean stopActiveOnStart)
	{
		this.stopActiveOnStart = stopActiveOnStart;
	}

	@SuppressWarnings("deprecation")
	public Thread start()
	{
		if(thread.isAlive())
		{
			if(paused)
			{
				paused = false;
				thread.resume();

				return thread;
			}
			// A thread that is alive and running is restarted only when stopActiveOnStart is set;
			// otherwise the running thread is returned.
			if(!shouldStopActiveOnStart()) return thread;
			stop();
		}
		if(!paused)
		{
			// The replacement thread keeps the old thread's name and priority.
			int priority = thread.getPriority();
			thread = new Thread(solver, thread.getName());
			thread.setPriority(priority);
		}
		paused = false;
		thread.start();
		return thread;
	}

	@SuppressWarnings("deprecation")
	public void stop()
	{
		if(!thread.isAlive()) return;
		paused = false;
		thread.stop();
	}

	@SuppressWarnings("deprecation")
	public void pause()
	{
		if(!thread.isAlive()) return;
		paused = true;
		thread.suspend();
	}

	public boolean isPauseSupported()
	{
		return true;
	}

	public boolean isStopSupported()
	{
		return true;
	}
}
