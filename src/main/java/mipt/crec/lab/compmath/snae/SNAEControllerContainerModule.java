package mipt.crec.lab.compmath.snae;

import java.util.Arrays;

import javax.swing.JButton;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.common.modules.math.IterativeControllerContainerModule;
import mipt.crec.lab.compmath.snae.gui.ProblemCalcView;
import mipt.crec.lab.data.DataModule;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.math.sys.ae.NonlinAEProblem;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.ae.iter.IterativeAESolver;
import mipt.math.sys.num.ae.nonlin.DefaultNonlinAESolver;
import mipt.math.sys.num.manage.Manageable;

/** This controller extends <code>{@link IterativeControllerContainerModule}</code> by setting different data field for the {@link SolutionModule} (see {@link #getDataField(DataModule, DataWrapper)} method).
 */
 
public class SNAEControllerContainerModule extends IterativeControllerContainerModule<DefaultNonlinAESolver, NonlinAEProblem>
{
	protected DataWrapper getDataField(DataModule child, DataWrapper parentData)
	{
		if (child instanceof SolutionModule) return parentData;
		return super.getDataField(child, parentData);
	}
	
	public void start(boolean dataChanged)
	{
		//todo: get rid of this!!!
		actionTrigger = true;
		
		Data method = getData().getData(ProblemCalcModule.DATA_NAME).getData("method");
		boolean isAlive = calculationThread != null && getCalculationThread().isAlive();
		boolean stepMode = method.getBoolean("stepMode");
		if (isPaused())
		{
			disablePause();
			getSolverPreprocessor().getStopper().resume();
			if (stepMode) nextIteration();
			return;
		}
		else if (stepMode && isAlive && !dataChanged)
		{
			nextIteration();
			return;
		}

		Data result = getData().getData("result");
		resetSolution(result);
		
		dataChanged(result, false);

		if (isAlive)
		{
			getSolverPreprocessor().getStopper().resume();
			stop(); //awaits for isAlive=false
			solverStopper = null;
		}
		if (thread != null) stop(thread); //awaits for isAlive=false
		setPreprocessorData(ProblemCalcModule.DATA_NAME);
		
		Solver solver = getSolver();
		
		if (calculationThread != null && solver instanceof Manageable) getSolverPreprocessor().removeStopper(getSolverStopper());
		
		if (solver == null) return;
		
		long calculationTime = -1;

		MutableData inexactitude = (MutableData) result.getData("inexactitude");
		
		boolean createInexactSolution = method.getBoolean("createInexactSolution");
		if (!createInexactSolution)
		{
			calculationTime = solve(true);
			
			//iterations count and deviation value setting
			inexactitude.set(-1, "iterationCount");
			inexactitude.set(-1.0, "deviationValue");
			
			finish(result, calculationTime);
		}
		else
		{
			Data convergence = ChoiceObjectByDataCreator.getSelectedData(method.getDataSet("convergence"));
			final boolean isFalseСonvergence = convergence.getString("title").equals("falseConvergenceConsideration");
			
			if (stepMode) //TODO: from .properties
			{
				JButton button = ((ProblemCalcView) getModule(0).getView()).button;
				if (!Arrays.asList(button.getActionListeners()).contains(this)) button.addActionListener(this);
				if (!Arrays.asList(button.getKeyListeners()).contains(this)) button.addKeyListener(this);
			}
			
			addSolverStopper(solver);
			
			calculationThread = null; //todo: eliminate this strange code with cloning modules
			final long beginning = before();
			getCalculationThread().start(); //awaiting for last iteration
			
			if (!stepMode && solver instanceof IterativeAESolver)
			{
				final IterativeAESolver solverIter = (IterativeAESolver) solver;
				thread = new Thread(new Runnable() {
					public void run()
					{
						int iteration = 0;
						boolean alive = true;
						while (alive)
						{
							alive = getCalculationThread().isAlive(); // a pass more once it has ended: its last iteration is published whole
							Thread.yield(); //todo: implement events mechanism instead (at stopper that specifies states like "NEW_ITERATION" etc...)
							if (solverIter.getConvergenceAlgorithm().getInexactitude() != null)
							{
								int newIteration = solverIter.getConvergenceAlgorithm().getInexactitude().getIterationCount();
								if (newIteration > iteration || !alive)
								{
									iteration = newIteration;
									inexactitude.set(iteration, "iterationCount");
									inexactitude.set(solverIter.getConvergenceAlgorithm().getInexactitude().getDeviation().doubleValue(), "deviationValue");
									if (isFalseСonvergence)
									{
										mipt.math.Number q = solverIter.getConvergenceAlgorithm().getInexactitude().getRatio();
										if (q == null) q = mipt.math.Number.createScalar(-1.0);
										inexactitude.set(q.doubleValue(), "qValue"); //todo: eliminate constant from here and ProblemCalc or Result module...
									}

									storeSolution(result, -1); //todo: search is very regular (yeald or something else)
									dataChanged(result, false);									
								}
								if (!isPaused()) SNAEControllerContainerModule.this.getSolverPreprocessor().getStopper().resume();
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
}
