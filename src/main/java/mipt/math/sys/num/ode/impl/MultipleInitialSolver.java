package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.DefaultInitialSolver;
import mipt.math.sys.num.ode.InexactODESolution;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.MutableODESolution;
import mipt.math.sys.num.ode.ODESolution;
import mipt.math.sys.num.ode.StepAlgorithm;
import mipt.math.sys.ode.ODEProblem;

/** An useful extension of DefaultInitialSolver that allows to perform a series of initial problems solutions
one by one and at last combine results into a single solution.
@see DefaultInitialSolver
@see MultipleInitialSolver.ProblemUpdater */
public class MultipleInitialSolver
	extends DefaultInitialSolver
{
	/**
	 * Null means every component is stored. Otherwise these are the indices of y that are kept, in
	 * this order.
	 */
	protected int[] solutionComponents = null;

	protected ProblemUpdater problemUpdater;

	public MultipleInitialSolver()
	{
	}
	
	public MultipleInitialSolver(ProblemUpdater problemUpdater)
	{
		setProblemUpdater(problemUpdater);
	}

	public MultipleInitialSolver(ProblemUpdater problemUpdater, InitialAlgorithm alg)
	{
		super(alg);
		setProblemUpdater(problemUpdater);
	}

	public MultipleInitialSolver(ProblemUpdater problemUpdater, InitialAlgorithm alg, StepAlgorithm stepAlg)
	{
		super(alg, stepAlg);
		setProblemUpdater(problemUpdater);
	}

	public void setProblemUpdater(ProblemUpdater problemUpdater)
	{
		this.problemUpdater = problemUpdater;
	}

	/** Solves each problem given by the problem updater in turn and combines the solutions into one.
	@see ProblemUpdater
	*/
	public void solve()
		throws SolveException
	{
		// Taken before the loop because each pass below replaces the solver's current solution.
		// The combined result is written into this object.
		MutableODESolution allSol = getMutableODESolution();

		int n = problemUpdater.getProblemCount();
		// Fewer than one problem throws SolveException.
		if(n < 1)
			throw new SolveException("At least one problem to solve should be set");

		ODESolution[] sols = new ODESolution[n];

		// The updater receives the array before the loop. Each element is filled once its problem
		// is solved, so updateProblem(k) can read the solutions 0..k-1.
		problemUpdater.setProblemSolutions(sols);

		for(int problemIndex = 0; problemIndex < n; problemIndex++)
		{
			// problem holds the initial problem on the first pass and the problem set on the
			// previous pass after that.
			ODEProblem newProblem = problemUpdater.updateProblem(problem, problemIndex);
			setProblem(newProblem);
			// Cleared so that each run gets its own solution object instead of refilling one
			// already kept in sols.
			setEmptySolution(null);
			super.solve();
			sols[problemIndex] = getODESolution();
		}

		combineSolutions(allSol, sols);
		setSolution(allSol);
		emptySolution = null;
	}

	/** Combines the solutions point by point. It supposes that all solutions were using the same grid as the first one.
		@param allSol - a new solution that is put into this solver at the end. */
	protected void combineSolutions(MutableODESolution allSol, ODESolution[] sols)
	{
		// Every solution must have at least as many points as the first one, on the same
		// arguments.
		int lastPoint = sols[0].getPointCount() - 1;//We bound the interval by the first solution
		int n = sols.length;
    	// This is the stored component count, so when solutionComponents is set it is their
    	// number. All solutions must have the same count.
    	int m = sols[0].getComponentCount();

		for(int iX = 0; iX <= lastPoint; iX++)
		{
			Vector Y = createCombinedVector(n, m);
			Inexactitude inexact = null;
			for(int i = 0; i < n; i++)
			{
				addSolToCombinedVector(Y, sols, i, iX, m);
				// The point's inexactitude is the maximum over all solutions. It is only built
				// when inexact solutions are created, and then each solution must be an
				// InexactODESolution.
				if(shouldCreateInexactSolution())
				{
					Inexactitude inex = ((InexactODESolution)sols[i]).getInexact(iX);
					if(i == 0)
						inexact = inex;
					else
						inexact = inexact.getMaxInexactitude(inex);
				}
			}
			Y = updateCombinedVector(Y, n, m);
			//We take args from the first solution
			allSol.addPoint(sols[0].getArg(iX), Y, iX, inexact);
		}

		// Closes the combined solution at the last index of the first solution.
		allSol.close(lastPoint);
	}

	/** To create a vector that will be filled by components of solutions in the loop */
	protected Vector createCombinedVector(int n, int m)
	{
		return createVector(n*m);
	}

	/** This method is called each iteration in combineSolutions(). It adds a next solution to the combined vector Y. */
	protected void addSolToCombinedVector(Vector Y, ODESolution[] sols, int i, int iX, int m)
	{
		// Layout is Y[i*m + iY]. For example, with m = 3, component 2 of solution 1 goes to index
		// 5.
		for(int iY = 0; iY < m; iY++)
		   Y.set(i*m + iY, sols[i].getPointComponent(iX, iY));
	}

	/** This method is called each iteration in combineSolutions().
	It may be needed to correct the created vector Y in the loop in inheritors. */
	protected Vector updateCombinedVector(Vector Y, int n, int m)
	{
		return Y;
	}

	protected Vector createVector(int size)
	{
		return new DefaultVector(size);
	}

	/** Stores only components according to solutionComponents */
	public void storePoint(MutableODESolution sol, Number x, Vector y, int state, int pointNumber, Inexactitude inexact)
	{
		// Projects y onto the chosen components. For example, {2, 0} stores (y[2], y[0]).
		if(solutionComponents != null)
		{
			int n = solutionComponents.length;
			Vector Y = createVector(n);
			for(int i = 0; i < n; i++)
				Y.set(i, y.get(solutionComponents[i]));
			y = Y;
		}
		super.storePoint(sol, x, y, state, pointNumber, inexact);
	}
	
	/** Uses the count of solutionComponents as the component count if they are set. */
	protected MutableODESolution initSolution(int compCount, int pointCapacity)
	{
		// Matches the component count to the projection done in storePoint().
		return super.initSolution(solutionComponents == null? compCount: solutionComponents.length, pointCapacity);
	}
	
	public final int[] getSolutionComponents()
	{
		return solutionComponents;
	}

	public void setSolutionComponents(int[] solutionComponents)
	{
		this.solutionComponents = solutionComponents;
	}

	public void setSolutionComponent(int solutionComponent)
	{
		setSolutionComponents(new int[]{solutionComponent});
	}
	
	/** The interface that must contain all application-dependant code (such as ODE problems to solve)
	to be used as the MultipleInitialSolver behavior provider. */
	public interface ProblemUpdater
	{
		/** @return The count of problems to solve */
		int getProblemCount();

		/** @param prob is the previous problem value (initial or previously solved). You can update it to make a new problem.
			@param problemIndex It is in the range from 0 to getProblemCount() - 1
			@return A new problem that is to be solved. */
		ODEProblem updateProblem(ODEProblem prob, int problemIndex);

		/** @param sols The solutions will be stored there. The method is called once at start of solution with
		null sols elements.
		It cannot be null. The last element is the last problem solution. */
		void setProblemSolutions(ODESolution[] sols);

	}
}
