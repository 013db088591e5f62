/*
 * Adds to a scheme a separate scheme for boundary nodes and the problem being solved. Unless one
 * was set, the boundary scheme is created on first request from the grid and the problem's
 * boundary. setProblem must therefore come before that first getBoundaryScheme call, because
 * getProblem throws while no problem is set.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.sys.Problem;
import mipt.math.sys.num.Method;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.poisson.PoissonProblem;

/**
 * Abstract scheme which is 
 * scheme that fulfil not simple dirichlet 
 * boundary conditions. Such as derivative conditions or
 * border conditions.
 */
public abstract class AbstractBoundaryScheme<P extends Pattern>
	extends AbstractScheme<P> 
	implements BoundaryConditionShemeOwner{
	
	private Scheme	boundaryScheme  = null;
	private Problem problem			= null;
	
	
	public AbstractBoundaryScheme(){
		super();
	}
	public AbstractBoundaryScheme(Grid grid){
		super(grid);
	}
	public AbstractBoundaryScheme(int gridDimension){
		super(gridDimension);
	}
	public AbstractBoundaryScheme(P pattern){
		super(pattern);
	}
	public AbstractBoundaryScheme(P pattern, Grid grid){
		super(pattern,grid);
	}
	public AbstractBoundaryScheme(P pattern, int gridDimension){
		super(pattern,gridDimension);
	}
	
	@Override
	public void setMethod(Method method){
		// Any Scheme passed as a method is kept as the boundary scheme before the superclass
		// handles it.
		if(method instanceof Scheme)
			setBoundaryScheme((Scheme)method);
		super.setMethod(method);
	}

	@Override
	public Scheme getBoundaryScheme() {
		if(this.boundaryScheme == null)
			this.boundaryScheme = initBoundaryScheme();
		return this.boundaryScheme;
	}
	@Override
	public final void setBoundaryScheme(Scheme boundaryScheme) {
		this.boundaryScheme = boundaryScheme;
	}
	
	/**
	 * The default needs a PoissonProblem; any other problem type fails the cast with a
	 * ClassCastException.
	 */
	protected Scheme initBoundaryScheme(){
		DefaultBoundaryConditionScheme scheme = new DefaultBoundaryConditionScheme(
			new FivePointCrossPattern(),
			getGrid());
		scheme.setBoundary(((PoissonProblem)getProblem()).getBoundary());
		return scheme;
	}
	
	
	public final void setProblem(Problem problem) {
		this.problem = problem;
	}
	
	public Problem getProblem() {
		if(this.problem == null)
			throw new IllegalStateException("The problem wasn't set.");
		return this.problem;
	}
	
}
