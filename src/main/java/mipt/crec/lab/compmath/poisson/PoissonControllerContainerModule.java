/*
 * Runs a Poisson-equation computation for a container of data modules. start() reads the
 * linear-system method selected under "problem", resets the "result" data, and then either solves
 * at once or, for an iterative method, runs the solver on a calculation thread. Outside step mode,
 * a second thread polls the solver's convergence state and publishes the iteration count,
 * deviation and optionally the ratio into result's "inexactitude" data, storing each intermediate
 * solution. storeSolution writes the solution vector's min and max as result's "solution" entry,
 * recomputing them only at intervals counted by iterationFromPlotUpdate.
 */
package mipt.crec.lab.compmath.poisson;

import java.util.Arrays;

import javax.swing.JButton;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.aaf.edit.form.data.ObjectByDataCreator;
import mipt.crec.lab.common.containers.ContainerModuleView;
import mipt.crec.lab.common.modules.math.FullSolverPreprocessor;
import mipt.crec.lab.common.modules.math.IterativeControllerContainerModule;
import mipt.crec.lab.common.modules.math.SolverPreprocessor;
import mipt.crec.lab.compmath.poisson.gui.PoissonFormView;
import mipt.crec.lab.data.DataModule;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.math.array.Vector;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.ae.iter.IterativeAESolver;
import mipt.math.sys.num.manage.Manageable;
import mipt.math.sys.pde.poisson.InitialEstimate;
import mipt.math.sys.pde.poisson.PoissonProblem;
import mipt.math.sys.pde.poisson.PoissonSolver;

public class PoissonControllerContainerModule extends IterativeControllerContainerModule<PoissonSolver, PoissonProblem>
{
	protected DataWrapper getDataField(DataModule child, DataWrapper parentData)
	{
		// A SolutionModule child gets the parent's data itself rather than a field of it.
		if (child instanceof SolutionModule)
			return parentData;
		return super.getDataField(child, parentData);
	}

	protected SolverPreprocessor<PoissonSolver> initSolverPreprocessor()
	{
		FullSolverPreprocessor preproc = (FullSolverPreprocessor) super.initSolverPreprocessor();
		// Only the third keyword is set, to "scheme"; the first two are passed as null.
		preproc.setKeyWords(null, null, "scheme");
		return preproc;
	}

	
	public void start(boolean dataChanged)
	{
		actionTrigger = true;
		
		DataSet methods = getData().getData("problem").getData("method").getDataSet("linAESolver");
		Data method = ChoiceObjectByDataCreator.getSelectedData(methods);
		
		final boolean isAlive = calculationThread != null && getCalculationThread().isAlive(); 
		final boolean stepMode = method.getBoolean("stepMode");
		
		// Leaving a pause only resumes the stopper, and in step mode advances one iteration;
		// nothing is restarted.
		if (isPaused())
		{
			disablePause();
			getSolverPreprocessor().getStopper().resume();
			if (stepMode)
				nextIteration();
			return;
		}
		
		// In step mode, a live thread with unchanged data means this call just advances one
		// iteration.
		if(stepMode && isAlive && !dataChanged)
		{
			nextIteration();
			return;
		}
		
		// From here on this is a fresh run: the result is cleared and listeners are notified
		// before any solving.
		final Data result = getData().getData("result");
		resetSolution(result);
		dataChanged(result, false);
		
		// A running calculation is resumed and then stopped, and its stopper reference is cleared
		// before a new run.
		if (isAlive)
		{
			getSolverPreprocessor().getStopper().resume();
			stop();
			solverStopper = null;
		}
		if (thread != null)
			 stop(thread);
		
		setPreprocessorData("problem");
		
		Solver solver = getSolver();
	    // The old stopper is removed from the preprocessor before the new run adds one through
	    // addSolverStopper.
	    if(calculationThread != null && solver instanceof Manageable)
	    {
	        getSolverPreprocessor().removeStopper(getSolverStopper());
	    }

		if (solver == null)
			return;
		
		long calculationTime = -1;

		final MutableData inexactitude = (MutableData) result.getData("inexactitude"); 
		// For "iterative", the initial estimate is set on the PoissonSolver, and solver then
		// refers to its linear-system solver.
		if (method.getString("title").equals("iterative"))
		{
			setInitialEstimate(method, solver);
			solver = ((PoissonSolver)solver).getLinAESolver();
			boolean createInexactSolution = method.getBoolean("createInexactSolution");
			if (!createInexactSolution)
			{
				// The solve runs synchronously, and -1 marks the iteration count and deviation as
				// not available.
				calculationTime = solve(true);
				inexactitude.set(-1, "iterationCount");
				inexactitude.set(-1.0, "deviationValue");
				finish(result, calculationTime);
			}
			else
			{
				Data convergence = ChoiceObjectByDataCreator.getSelectedData(method.getDataSet("convergence"));
				final boolean isFalseСonvergence = convergence.getString("title").equals("falseConvergenceConsideration");
				if (stepMode)
				{
					// This controller is registered on the form button at most once per listener
					// type, so repeated starts don't add duplicates.
					JButton button = ((PoissonFormView) getModule(0).getView()).button;
					if (!Arrays.asList(button.getActionListeners()).contains(this))
						button.addActionListener(this);
					if (!Arrays.asList(button.getKeyListeners()).contains(this))
						button.addKeyListener(this);
				}
				addSolverStopper(solver);
				calculationThread = null;
				// The start time is kept for the poller, which finishes with the elapsed time.
				final long beginning=before();
				getCalculationThread().start();
				if (!stepMode && solver instanceof IterativeAESolver)
				{
					final IterativeAESolver solverIter = (IterativeAESolver) solver; 
					// Polls the running solver and publishes intermediate results
					thread = new Thread(new Runnable()
					{
						public void run()
						{
							// The poller publishes only when the iteration count grows, plus once
							// after the calculation thread has ended. For example, counts read as
							// 0, 3, 3, 5 publish at 3 and 5. On every pass it also resumes the
							// stopper unless the run is paused.
							int iteration = 0;
							boolean alive = true;
							while (alive)
							{
								alive = getCalculationThread().isAlive(); // a pass more once it has ended: its last iteration is published whole
								Thread.yield();
								if (solverIter.getConvergenceAlgorithm().getInexactitude() == null)
									continue;
								int newIteration = solverIter.getConvergenceAlgorithm().getInexactitude().getIterationCount();
					            if (newIteration > iteration || !alive)
								{
									iteration = newIteration;
									inexactitude.set(iteration, "iterationCount");
									inexactitude.set(solverIter.getConvergenceAlgorithm().getInexactitude().getDeviation().doubleValue(), "deviationValue");
									if(isFalseСonvergence)
									{
								        mipt.math.Number q = solverIter.getConvergenceAlgorithm().getInexactitude().getRatio();
								        // A missing ratio is published as -1.
								        if(q == null)
								            q = mipt.math.Number.createScalar(-1.0);
										inexactitude.set(q.doubleValue(), "qValue");
									}
									storeSolution(result, -1);
									dataChanged(result, false);
								}
								if(!isPaused())
					            {
								    getSolverPreprocessor().getStopper().resume();
					            }
							}
							thread = null;
							finish(result, after(beginning));
						}
					});
					thread.start();
				}
			}
		}
		else
		{
			// Methods other than "iterative" are solved directly and finished at once.
			calculationTime = solve(true);
			finish(result, calculationTime);
		}
	}

	public void setInitialEstimate(Data method, Solver solver)
	{
		Data initialEstimateData = method.getData("initialEstimate");
		ObjectByDataCreator<InitialEstimate> objectCreator = new ObjectByDataCreator<InitialEstimate>(initialEstimateData);
		InitialEstimate initialEstimate = objectCreator.getObject();
		((PoissonSolver)solver).setInitialEstimate(initialEstimate);
	}
	
	/**
	 * A calculationTime of -1 marks an intermediate result from the poller; 0 or more marks the
	 * final result, which always gets a fresh min/max and switches the view to index 1. With
	 * plotSkipPoints 3, intermediate calls compute min/max on the 4th call and then on every 3rd
	 * call after it; the other calls store null.
	 */
	protected boolean storeSolution(Data result, long calculationTime)
	{
		if (!super.storeSolution(result, calculationTime))
			return false;
		
		final Vector solution = getSolver().getSolution().getSolution();
		// A missing solution vector counts as success and leaves "solution" unchanged.
		if (solution == null)
			return true;
		System.out.println(solution);
		// The plot range is only recomputed every plotSkipPoints iterations or for the final result
		Double[] minMax = (Double[]) null;
		int skipCount = result.getInt("plotSkipPoints");
		if (calculationTime >= 0 || iterationFromPlotUpdate >= skipCount)
		{
			minMax = findMinMax(solution);
			iterationFromPlotUpdate = 0;
		}
		iterationFromPlotUpdate++;
		((MutableData)result).set(minMax, "solution");
		if (calculationTime >= 0)
			((ContainerModuleView) getView()).setActiveView(1);
		return true;
	}

	private int iterationFromPlotUpdate = 0;
	private Double[] findMinMax(Vector solution)
	{
		// An empty vector yields {Double.MAX_VALUE, -Double.MAX_VALUE}.
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		int n = solution.size();
		for (int i = 0; i<n; i++)
		{
			double v = solution.get(i).doubleValue();
			if (v < min)
				min = v;
			if (v > max)
				max = v;
		}
		return new Double[] {new Double(min), new Double(max)};
	}
}
