package mipt.crec.lab.common.modules.math;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.aaf.edit.form.data.ObjectByDataCreator;
import mipt.crec.lab.common.reflect.NumberObjectByDataCreator;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.math.sys.Problem;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.Solver;

/**
 * A facility for high-level working with numerical method and problem. It takes
 * a prepared GUI model for numerical method (separated to algorithm and its options) and for a problem. Then
 * you can ask for a ready solver (instance of {@code S} class) especially, prepared to work with the given problem.
 * For class parametrization you should use classes that implement {@link Solver} and {@link Problem} interfaces.
 * @param <S> a solver type (for easy access to the solver class).
 * @param <P> a problem type (for easy access to the problem class).
 * @see SolverPreprocessor
 */
public class FullSolverPreprocessor<S extends Solver, P extends Problem> extends SolverPreprocessor<S>
{
	// keywords of the GUI model
	protected String SOLVER = "method";
	protected String PROBLEM = "problem";
	protected String ALGORITHM = "algorithm"; 

	/**
	 * Sets GUI-keywords tuple: solver, problem and algorithm (e.g. we can use other localization).  
	 * Every parameter with {@code null} value will be ignored. 
	 */
	public void setKeyWords(String solver, String problem, String algorithm)
	{
		if (solver != null) SOLVER = solver;
		if (problem != null) PROBLEM = problem;
		if (algorithm != null) ALGORITHM = algorithm; 
	}
	
	protected Data problemModel = null;
	protected P problem = null;
	
	@Override
	public void setModel(Data model)
	{
		Object q = model.get(SOLVER);
		if (q instanceof Data) setSolverModel((Data)q);
		else
		if (q instanceof DataSet)
		{
			setSolverModel(ChoiceObjectByDataCreator.getSelectedData((DataSet)q));
		}
		q = model.get(PROBLEM);
		if (q instanceof Data) setProblemModel((Data)q);
		else
		if (q instanceof DataSet)
		{
			setProblemModel(ChoiceObjectByDataCreator.getSelectedData((DataSet)q));
		}
	}
	
	/**
	 * The creator will be used mostly when a problem model will be got. 
	 */
	@Override
	protected ObjectByDataCreator<?> initObjectByDataCreator()
	{
		return new NumberObjectByDataCreator<P>();
	}
	
	@SuppressWarnings("unchecked")
	protected ObjectByDataCreator<P> getProblemByDataCreator()
	{
		return (ObjectByDataCreator<P>)getObjectByDataCreator();
	}
	
	/**
	 * Aliased method with clear semantic.
	 */
	public final void setSolverModel(Data solverModel)
	{
		super.setModel(solverModel);
	}
	
	/**
	 * Sets the problem model to build it later. The problem is set to the solver only if
	 * this method was called before getting a solver.
	 */
	public final void setProblemModel(Data problemModel)
	{
		this.problemModel = problemModel;
		problem = null;
	}
	
	/**
	 * Retrieves problem instance. You can override {@link #initProblem} to change its initialization.
	 */
	public P getProblem()
	{
		if (problem == null) problem = initProblem();
		return problem;
	}
	
	/**
	 * Must use problem model and returns the constructed problem.
	 */
	protected P initProblem()
	{
		if (problemModel == null) throw new IllegalArgumentException("Problem model was not set");
		getProblemByDataCreator().setData(problemModel);
		return getProblemByDataCreator().getObject();
	}
	
	/**
	 * Returns a solver instance prepared to solve the problem: the same one until the solver model is set again.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public S getSolver()
	{
		if (model == null) throw new IllegalArgumentException("Solver model was not set");
		S solver = this.solver;
		if (solver == null)
		{
			getObjectByDataCreator().setData(
				ChoiceObjectByDataCreator.getSelectedData(model.getDataSet(ALGORITHM)));
			Algorithm alg = (Algorithm)getObjectByDataCreator().getObject();
			if (alg instanceof Solver) solver = this.solver = (S)alg;
			else
			{
				solver = super.getSolver();
			}
		}
		if (problemModel != null) solver.setProblem(getProblem());
		return solver;
	}
}
