/*
 * Steps an iterative solver under user control. Enter, space or an action event calls start() on
 * the first use and then spins until the solving thread waits at the preprocessor's stopper
 * manager. Each call then copies the current solution and inexactitude figures into the "result"
 * data and resumes the manager. The storeSolution and resetSolution overrides add to the base
 * result handling a string array of solution components and -1 markers for values not yet known.
 */
package mipt.crec.lab.common.modules.math;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.math.sys.Problem;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.ae.iter.IterativeAESolver;

/**
 * Module for showing and controlling of numerical solvers with iteration. 
 */
public class IterativeControllerContainerModule<S extends Solver, P extends Problem> extends ControllerContainerModule<S, P> 
	implements KeyListener, ActionListener
{
	public static final String SOLUTION = "solution";
	public static final String INEXACTITUDE = "inexactitude";
	public static final String ITERATION_COUNT = "iterationCount";
	public static final String DEVIATION_VALUE = "deviationValue";
	public static final String Q_VALUE = "qValue";
	
	public IterativeControllerContainerModule()
	{
		super();
	}
	
	public IterativeControllerContainerModule(DataWrapper data)
	{
		super(data);
	}
	
	/**
	 * firstStart makes the first action call start() before stepping; while actionTrigger is
	 * false, actionPerformed ignores every call.
	 */
	protected boolean firstStart = true, actionTrigger = true;

	/**
	 * Go to the next iteration.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void nextIteration()
	{
		if (getSolver() instanceof IterativeAESolver)
		{
			IterativeAESolver solver = (IterativeAESolver)getSolver();
			Data result = getData().getData("result");
			// The solution is stored before resuming, so the shown values belong to the step at
			// which the solver is paused.
			storeSolution(result, -1);
			// Inexactitude figures are written only when the convergence algorithm provides them;
			// otherwise they keep earlier values, such as the -1 set by resetSolution.
			if (solver.getConvergenceAlgorithm().getInexactitude() != null)
			{
				MutableData inexactitude = (MutableData)result.getData(INEXACTITUDE);
				inexactitude.set(solver.getConvergenceAlgorithm().getInexactitude().getIterationCount(), ITERATION_COUNT);
				inexactitude.set(solver.getConvergenceAlgorithm().getInexactitude().getDeviationValue(), DEVIATION_VALUE);
				dataChanged(result, false);
			}				
		}
		// The manager is created once and then reused, so every resume locks the same monitor.
		synchronized (getSolverPreprocessor().getStopper())
		{
			getSolverPreprocessor().getStopper().resume();
		}
	}

	/**
	 * Stores solution data at the calculation moment if it is possible.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected boolean storeSolution(Data result, long calculationTime)
	{
		if (!super.storeSolution(result, calculationTime)) return false;
		// A solution that is not an AESolution is accepted without a SOLUTION entry.
		if (!(getSolver().getSolution() instanceof AESolution)) return true;
		AESolution solution = (AESolution)getSolver().getSolution();
		if (solution == null) return false;
		// Each component becomes a string, so a 3-component solution gives a 3-element array.
		int size = solution.size();
		String[] solutionResult = new String[size];
		for (int i=0; i< size; i++)
		{
			solutionResult[i] = ComputingDataModule.numberToString(solution.get(i));
		}
		((MutableData)result).set(solutionResult, SOLUTION);
		return true;
	}
	
	@Override
	protected void resetSolution(Data result)
	{
		super.resetSolution(result);
		((MutableData)result).set(null, SOLUTION);
		((MutableData)result).setDouble(-1, "calculationTime");
		
		// The cast requires result to hold a MutableData under INEXACTITUDE; -1 marks each figure
		// as not computed.
		MutableData inexactitude = (MutableData)result.getData(INEXACTITUDE);
		inexactitude.set(-1, ITERATION_COUNT);
		inexactitude.set(-1.0, DEVIATION_VALUE);
		inexactitude.set(-1.0, Q_VALUE);
	}

	public void keyPressed(KeyEvent e)
	{
		// Enter or space act like pressing the step button.
		if (e.getKeyChar() == '\n' || e.getKeyChar() == ' ')
			actionPerformed(null);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		if (!actionTrigger) return;
		if (firstStart)
		{
			start();
			firstStart = false;
			// wait until the solving thread stops at its stopper
			while (!getSolverPreprocessor().getStopper().isAwait());
		}
		nextIteration();
	}

	public void setInitialEstimate(Data method, Solver solver)
	{
	}
}
