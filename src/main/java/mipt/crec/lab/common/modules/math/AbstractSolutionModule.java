/*
 * Sweeps the iteration parameter tau of an iterative linear solver from param1 to param2 and plots
 * the iteration count for each tau on the given curve. Solving runs on one daemon thread. A second
 * daemon thread polls the curve's point count and reports progress through iterationCompleted,
 * ending with a count of -1. The parent must be an IterativeControllerContainerModule and the
 * solver an IterativeLinAESolver with a SimpleIterativeAEAlgorithm; otherwise the
 * ClassCastException shows a message and reports -1 with false.
 */
package mipt.crec.lab.common.modules.math;

import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.gui.OptionPane;
import mipt.gui.graph.plot.CurveRenderer;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.ae.AESolver;
import mipt.math.sys.num.ae.iter.IterativeLinAESolver;
import mipt.math.sys.num.ae.iter.SimpleIterativeAEAlgorithm;

public abstract class AbstractSolutionModule extends AbstractDataModule
{
	public abstract String getMainDataName();
	
	public abstract Data getLinAESolverData();
	
	public String getLinAESolverFieldName()
	{
		return "method";
	}
	
	protected abstract AESolver getLinAESolver(final IterativeControllerContainerModule parent);
	
	protected abstract void iterationCompleted(int count,boolean isFinal);
	
	public void calcIterationsOnParameter(final CurveRenderer curve,
			final double param1,final double param2,final int paramCount)
	{
		final IterativeControllerContainerModule parent;
		try
		{
			parent=(IterativeControllerContainerModule)getParentModule();
			
			parent.setPreprocessorData(getMainDataName());
			parent.setInitialEstimate(getLinAESolverData(),
					parent.getSolverPreprocessor().getSolver());
			
			final IterativeLinAESolver solver=
				(IterativeLinAESolver)getLinAESolver(parent);
			final SimpleIterativeAEAlgorithm alg=
				(SimpleIterativeAEAlgorithm)solver.getIterativeAlgorithm();
			final Thread thread=new Thread("Iterations on parameter")
			{
				@Override
				public void run()
				{
					int i=0;
					try
					{
						for(i=0;i<=paramCount;i++)
						{
							// paramCount+1 evenly spaced values; e.g. param1=0, param2=1,
							// paramCount=4 gives 0, 0.25, 0.5, 0.75, 1.
							double param=param1+(param2-param1)*i/paramCount;
							alg.setTau(param);
							// solve returns a negative value on a solver error, which ends the
							// sweep without adding a point.
							if(parent.solve(false)<0)
								return;
							Inexactitude inex=solver.getInexactitude();
							// When the iteration count equals the one held by the convergence
							// info, no point is plotted. The user is instead shown the current tau
							// appended to the first message line. On the last step this is only a
							// notice; otherwise the sweep continues only if option 0 is chosen.
							if(inex.getIterationCount()==solver.
									getConvergenceAlgorithm().getConvergenceInfo().getIterationCount())
							{
								String[] message=(String[])Resources.getInstance().
										getBundle(null).getStringArray("Continue parameter iterations?").clone();
								String s1=message[0];
								message[0]=s1+param;
								if(i==paramCount)
								{
									OptionPane.show(getView().getComponent(),
											message[0],-1,2);
									return;
								}
								if(OptionPane.option(getView().getComponent(),
										message,0)!=0)
									return;
							}
							else
							{
								// Locked on the curve because the listener thread reads its point
								// count concurrently.
								synchronized(curve)
								{
									curve.addPoint(new double[]{param,inex.getIterationCount()});
								}
								// Cleared so the next tau's solve starts with a fresh
								// inexactitude.
								solver.getConvergenceAlgorithm().clearInexactitude();
							}
						}
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
					}
				}
			};
			thread.setDaemon(true);
			thread.start();
			Thread listener=new Thread("Iterations on parameter computation listener")
			{
				@Override
				public void run()
				{
					int iteration=0;
					int n=0;
					while(thread.isAlive())
					{
						// Resumes the preprocessor's stopper on every pass, so a solve that is
						// suspended does not stay suspended while the sweep runs.
						parent.getSolverPreprocessor().getStopper().resume();
						Thread.yield();
						synchronized(curve)
						{
							n=curve.getPointCount();
							if(iteration!=n)
							{
								iterationCompleted(n,n>0);
								iteration=n;
							}
						}
					}
					// After the sweep ends, a count below paramCount (for example after an early
					// return) is raised to paramCount once. A final call with -1 then marks
					// completion, flagged true if any point was reported.
					if(n<paramCount)
					{
						n=paramCount;
						iterationCompleted(n,n>0);
					}
					iterationCompleted(-1,n>0);
				}
			};
			listener.setDaemon(true);
			listener.start();
		}
		catch(ClassCastException exc)
		{
			OptionPane.show(getView().getComponent(),
					Resources.getInstance().getString(null,
					"Choose iterative method with parameter"),-1,2);
			iterationCompleted(-1,false);
		}
	}
}
