/*
 * A plain solution vector plus an Inexactitude object that stores the deviation and iteration
 * count. setDeviation and setIterationCount alter whatever instance setInexactitude last
 * installed, including one shared with the caller.
 */
package mipt.math.sys.num.ae;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.ae.DefaultAESolution;
import mipt.math.sys.num.Inexactitude;

public class InexactDefaultAESolution extends DefaultAESolution implements InexactAESolution
{
	/**
	 * Starts as a fresh instance, so the setters touch no shared object until setInexactitude is
	 * called.
	 */
	protected Inexactitude inexact = new Inexactitude();
		
	public InexactDefaultAESolution() {}
	
	public InexactDefaultAESolution(final Vector solution)
	{
		super(solution);
	}
	
	public InexactDefaultAESolution(final Vector solution, final Number deviation)
	{
		super(solution);
		setDeviation(deviation);
	}
	
	public InexactDefaultAESolution(final Vector solution, final Number deviation, final int iterationCount)
	{
		super(solution);
		setDeviation(deviation);
		setIterationCount(iterationCount);
	}
	
	/**
	 * A null inexact here makes the deviation and iteration getters and setters throw later.
	 */
	public InexactDefaultAESolution(final Vector solution, final Inexactitude inexact)
	{
		super(solution);
		setInexactitude(inexact);
	}
	
	/*============================= InexactDefaultAESolution Specific ============================*/
	
	public final Inexactitude getInexactitude()
	{
		return inexact;
	}
	
	public final Number getDeviation()
	{
		return inexact.getDeviation();
	}
	
	public final int getIterationCount()
	{
		return inexact.getIterationCount();
	}
	
	public void setInexactitude(Inexactitude inexact)
	{
		this.inexact = inexact;
	}
	
	public void setDeviation(Number deviation)
	{
		inexact.setDeviation(deviation);
	}
	
	public void setIterationCount(int iterationCount)
	{
		inexact.setIterationCount(iterationCount);
	}
	
	@Override public String toString()
	{
		String s = super.toString();
		// Compares by identity with the EXACT constant, so only that very instance suppresses the
		// extra line, not an equal-valued one.
		if(inexact != Inexactitude.EXACT)
			s += "\r\n" + inexact.toString();
		return s;
	}
}
