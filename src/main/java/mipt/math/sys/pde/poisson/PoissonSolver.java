package mipt.math.sys.pde.poisson;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.Problem;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.DirectAESolver;
import mipt.math.sys.num.ae.LinAESolver;
import mipt.math.sys.num.ae.PrincipalInMatrixElement;
import mipt.math.sys.num.ae.SimpleGaussAEAlgorithm;
import mipt.math.sys.num.ae.iter.IterativeAESolver;
import mipt.math.sys.num.manage.Manageable;
import mipt.math.sys.num.manage.Stopper;
import mipt.math.sys.pde.AbstractPDESolver;
import mipt.math.sys.pde.DefaultPDESolution;
import mipt.math.sys.pde.PDESolution;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.grid.Uniform2DGrid;
import mipt.math.sys.pde.poisson.scheme.FivePointCrossScheme;
import mipt.math.sys.pde.poisson.scheme.PoissonSchemeMatrix;
import mipt.math.sys.pde.poisson.scheme.PoissonSchemeVector;
import mipt.math.sys.pde.scheme.AbstractBoundaryScheme;
import mipt.math.sys.pde.scheme.Scheme;
import mipt.math.sys.pde.scheme.SchemeMatrix;
import mipt.math.sys.pde.scheme.SchemeVector;

public class PoissonSolver extends AbstractPDESolver implements Manageable
{
	public PoissonSolver()
	{
	}
	
	public PoissonSolver(PDESolution solution)
	{
		super(solution);
	}
	
	/**
	 * The problem is routed through setProblem(Problem), so a non-Poisson problem fails here at
	 * construction.
	 */
	public PoissonSolver(Problem problem, PDESolution solution)
	{
		super(solution);
		this.setProblem(problem);
	}
	
	/**
	 * An initial estimate to be used as initial in iterative solving of AE system.
	 */
	protected InitialEstimate initial = null;
	
	/**
	 * A Problem to be solved. It should return set boundary
	 * and a right part: f(x1, x2). It should be set.
	 */
	private PoissonProblem problem = null;
	
	/**
	 * Returns set problem. If the problem was not set, throws IllegalStateException.
	 * @return Set Problem to be solved.
	 */
	public PoissonProblem getProblem()
	{
		if (problem == null)
			throw new IllegalStateException("The problem to solved wasn't set.");
		return problem;
	}
	
	/**
	 * Sets the Problem to be solved. This function demands the problem
	 * to be correct PoissonProblem. Otherwise, throws IllegalArgumentException.
	 * The Problem is required to return the right part of Poisson equation
	 * at the given point.
	 * @param problem A problem to be set for solving with this solver
	 */
	public final void setProblem(Problem problem)
	{
		// A null argument fails the instanceof test and is rejected here. The PoissonProblem
		// overload accepts null.
		if (problem instanceof PoissonProblem)
			this.setProblem((PoissonProblem)problem);
		else
			throw new IllegalArgumentException("Problem to be set should be correct problem for Poisson equation. The problem should realized mipt.math.sys.pde.poisson.PoissonProblem inteface.");
	}
	
	/**
	 * Sets the PoissonProblem to be solved.
	 * The Problem is required to return the right part of Poisson equation
	 * at the given point.
	 * @param problem A problem to be set for solving with this solver
	 */
	public final void setProblem(PoissonProblem problem)
	{
		this.problem = problem;
	}
	
	/**
	 * Sets the initial estimate for slae to be used somewhere in iterative 
	 * methods of solving SLAE.
	 * @param initial Initial estimate to be used as initial estimate for slae
	 */
	public final void setInitialEstimate(InitialEstimate initial)
	{
		this.initial = initial;
	}
	
	/**
	 * Returns the initial estimate for slae. If it wasn't set, throws IllegalStateException.
	 * @return Initial estimate for slae
	 */
	public final InitialEstimate getInitialEstimate()
	{
		if (initial == null)
			throw new IllegalStateException("The initial estimate for SLAE wasn't set.");
		return this.initial;
	}
	
	/**
	 * Solves given problem.
	 * Firstly, the scheme is initiated and filled with given problem.
	 * Then, the function passed the whole created SLAE to set LinAESolver.
	 * Finally, stores the solution obtained from this LinAESolver in the PDE solution; 
	 * may throw SolveException.
	 * If this solver uses some iterative method to solve AE system,
	 * the initial estimate set by setInitialEstimate method
	 * is firstly set into LinAESolver as Initial Estimate for AE system.
	 */
	public void solve() throws SolveException
	{
		// The order matters. The grid needs the boundary before the scheme receives it, and the
		// scheme needs the problem and the grid before createLinProblem builds the matrix and
		// vector from it.
		getGrid().setBoundary(getProblem().getBoundary());
		getScheme().setProblem(getProblem());
		getScheme().setGrid(getGrid());
		getLinAESolver().setLinAEProblem(createLinProblem());
		System.out.println(getLinAESolver().getAEProblem().toString());
		if (getLinAESolver() instanceof IterativeAESolver)
		{
			// Uses the same condition test as createLinProblem. When the type is not 1, the system
			// is built over inner nodes only, so the estimate must be a PoissonInitialEstimate for
			// its size to match.
			if (getProblem().getBoundary().getBoundaryCondition().getType() != 1)
				if (!(getInitialEstimate() instanceof PoissonInitialEstimate))
					throw new IllegalStateException("The structure of initial estimate for AE system solving is not compatible with structure of system matrix.");
			// Gives the estimate this solver's grid, so its elements are evaluated at the same
			// nodes the scheme uses.
			getInitialEstimate().setGrid(getGrid());
			getLinAESolver().setInitialEstimate(getInitialEstimate());
		}
		getLinAESolver().setCreateInexactSolution(this.shouldCreateInexactSolution());
		getScheme().setProblem(getProblem());
		getLinAESolver().solve();
		// Assumes the AE solution array is a Vector. Any other array type throws
		// ClassCastException.
		Vector solution = (Vector)getLinAESolver().getAESolution().getArray();
		getSolution().setSolution(solution);
		// Only a DefaultPDESolution receives the boundary and grid. Other PDESolution types get
		// only the vector.
		if (getSolution() instanceof DefaultPDESolution)
		{
			((DefaultPDESolution)getSolution()).setBoundary(getProblem().getBoundary());
			((DefaultPDESolution)getSolution()).setGrid(getGrid());
		}
	}
	
	/**
	 * Protected auxiliary function to initiate LinAEProblem.
	 * @return Initiates a new LinAEProblem
	 */
	protected LinAEProblem createLinProblem()
	{
		Matrix A = null;
		Vector b = null;
		// Condition type 1 uses the general scheme matrix and vector. Every other type uses the
		// Poisson-specific ones.
		if (getProblem().getBoundary().getBoundaryCondition().getType() != 1)
		{
			A = new PoissonSchemeMatrix(getScheme());
			b = new PoissonSchemeVector(getScheme());
		}
		else
		{
			A = new SchemeMatrix(getScheme());
			b = new SchemeVector(getScheme());
		}
		return new LinAEProblem(A, b);
	}
	
	/**
	 * A linANE solver to be used to solve this Poisson problem
	 */
	private LinAESolver linAESolver = null;
	
	/**
	 * Sets the LinAESolver to be used for solving Poisson problem.
	 * After solving Poisson problem the operator gets solution from this 
	 * LinAESolver.
	 * @param linAESolver The LinAESolver to solve SLAE
	 */
	public final void setLinAESolver(LinAESolver linAESolver)
	{
		this.linAESolver = linAESolver;
	}
	
	/**
	 * Returns LinAESolver for solving equation. If the LinAESolver wasn't set, 
	 * calls intiLinAESolver() function that instantiates a default LinAESolver for
	 * this problem and returns it.
	 * @return A set LinAESolver
	 */
	public final LinAESolver getLinAESolver()
	{
		// Any getter or setter that reaches the solver through this method creates the default
		// direct Gaussian solver if none was set.
		if (linAESolver == null)
			linAESolver = initLinAESolver();
		return linAESolver;
	}
	
	/**
	 * Protected method to initiate LinAESolver, which is set bu default
	 * with Gaussian scheme. It is proposed that other methods may have their
	 * default LinAESolvers, which could be set in this method.
	 * @return LinAESolver with a set default algorithm to solve scheme matrix.
	 */
	protected LinAESolver initLinAESolver()
	{
		LinAESolver solver = null;
		// If a solver is already present, it is kept but its algorithm is replaced with Gaussian
		// elimination using principal-element pivoting.
		solver = (linAESolver == null)?(new DirectAESolver()):linAESolver;
		Algorithm algorithm = new SimpleGaussAEAlgorithm(new PrincipalInMatrixElement());
		solver.setAlgorithm(algorithm);
		return solver;
	}
	
	/**
	 * A grid of nodes to determine topology of scheme.
	 */
	private Grid grid = null;
	
	/**
	 * Returns set grid. If the grid was not set, creates a default one
	 * and returns it. A default grid is a 2D grid with the default initial
	 * parameters.
	 * @return Set grid
	 */
	public Grid getGrid()
	{
		if (grid == null)
			grid = initGrid();
		return this.grid;
	}
	
	/**
	 * Protected auxiliary operation, which is used to create a default grid
	 * for this problem; the initiated grid is a 2D grid as a Grid interface
	 * instance.
	 * @return Initiates 2D default grid (as Grid interface instance)
	 */
	protected Grid initGrid()
	{
		return (Grid)new Uniform2DGrid();
	}
	
	/**
	 * Sets the grid. Only not null two-dimensional grids are accepted,
	 * otherwise throws IllegalArgumentException.
	 * @param grid The grid to be set
	 */
	public void setGrid(Grid grid)
	{
		// Null and non-2D grids are rejected here. The grid from initGrid() does not pass through
		// this check.
		if (grid == null)
			throw new IllegalArgumentException("Grid wasn't set. Set as null.");
		if (grid.getDimension() != 2)
			throw new IllegalArgumentException("Only two-dimensional grids are applicable.");
		else
			this.grid = grid;
	}
	
	/**
	 * Public setter for algorithm to solve this problem. Sets either algorithm to create scheme,
	 * or an algorithm to solve linANE system. If the algorithm is an instance of Scheme, then sets it as scheme;
	 * If it is another algorithm, passes it to the LinAESolver.
	 * @param alg A set algorithm
	 */
	public void setAlgorithm(Algorithm alg)
	{
		// A non-scheme algorithm goes to the current LinAESolver, creating the default one if
		// needed. A later setLinAESolver replaces that solver along with the algorithm.
		if (alg instanceof Scheme)
			setScheme((Scheme)alg);
		else
			this.getLinAESolver().setAlgorithm(alg);
	}
	
	/**
	 * A simple scheme, to calculate solution of Poisson problem.
	 */
	private AbstractBoundaryScheme scheme = null;
	
	/**
	 * Returns a set scheme. If the scheme wasn't set, calls initScheme() 
	 * menthod to initiate a default scheme and returns it.
	 * @return A filled scheme to describing given Poisson problem.
	 */
	public final AbstractBoundaryScheme getScheme()
	{
		if (scheme == null)
			scheme = initScheme();
		return this.scheme;
	}
	
	/**
	 * Sets the scheme to be used in solving Poisson problem.
	 * @param scheme The scheme to be used to describe this Poisson problem
	 */
	public final void setScheme(Scheme scheme)
	{
		// Any Scheme that is not an AbstractBoundaryScheme throws ClassCastException here.
		this.scheme = (AbstractBoundaryScheme)scheme;
	}
	
	/**
	 * A protected method to initiate a scheme for this solver.
	 * This method set as its default scheme a five-point-cross scheme as a 
	 * FivePointCrossScheme instance
	 * @return A default scheme to solve this Poisson problem, a FivePointCrossScheme
	 */
	protected AbstractBoundaryScheme initScheme()
	{
		return (AbstractBoundaryScheme)(new FivePointCrossScheme());
	}
	
	/**
	 * Sets given method: if it is a linANE sovler, considers that
	 * this method is needed to build linANE system for given scheme 
	 * and sets it as linAESolver; else, if it is an algorithm, passes it
	 * to setAlgorithm; otherwise does nothing
	 * @param method A method to be set for use in this solver
	 */
	public void setMethod(Method method)
	{
		// The LinAESolver check comes first, so an object that is both a solver and an Algorithm
		// is set as the solver. Methods of any other kind are ignored.
		if (method instanceof LinAESolver)
			setLinAESolver((LinAESolver)method);
		else if (method instanceof Algorithm)
			setAlgorithm((Algorithm)method);
	}
	
	/**
	 * A flag to determine whether an inexact solution should be created (or exists) after solving problem.
	 * By default is true.
	 */
	private boolean createInexactSolution = true;
	
	/**
	 * Sets whether an inexact solution should be created (or exists) or not.
	 * @param createInexactSolution True for should create an inexact solution, false if not.
	 */
	public void setCreateInexactSolution(boolean createInexactSolution)
	{
		this.createInexactSolution = createInexactSolution;
	}
	
	/**
	 * Returns true if the solver is set to create an inexact solution, false if not.
	 * @return True for should create an inexact solution, false if not.
	 */
	public boolean shouldCreateInexactSolution()
	{
		return createInexactSolution;
	}
	
	/**
	 * Protected method for creating a solution for this problem. Generally it creates 
	 * a PDESolution as DefaultPDESolution class object.
	 * @return A created PDESolution as DefaultPDESolution class object
	 */
	protected PDESolution initSolution()
	{
		return (PDESolution)(new DefaultPDESolution());
	}
	
	/**
	 * Sets stopper to the AESolver.
	 *
	 * @param	stopper Stopper object, that sets constraints on solution time.
	 */
	public void setStopper(Stopper stopper)
	{
		// Does nothing if the solver is not Manageable. getStopper then returns null.
		if (this.getLinAESolver() instanceof Manageable)
			((Manageable)this.getLinAESolver()).setStopper(stopper);
	}
	
	/**
	 * Extracts stopper from the AESolver if it is set.
	 *
	 * @return Stopper object, that was set to the AESolver
	 * otherwise null.
	 */
	public final Stopper getStopper()
	{
		if (this.getLinAESolver() instanceof Manageable)
			return ((Manageable)this.getLinAESolver()).getStopper();
		return null;
	}
}
