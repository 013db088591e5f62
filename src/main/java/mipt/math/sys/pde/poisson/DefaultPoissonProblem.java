package mipt.math.sys.pde.poisson;

import mipt.math.Number;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.MultiFunction;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.sys.pde.Boundary;

public class DefaultPoissonProblem implements PoissonProblem
{
	/**
	 * Default constructor. It initiates some fields, but not set;
	 */
	public DefaultPoissonProblem()
	{
		// Two slots, one per coordinate, matching getDimension().
		this.arguments = new Number[2];
	}
	
	/**
	 * Creates DefaultPoissonProblem with given right part.
	 * Delegates to setRightPart operation.
	 * @param function A MultiFunction of two arguments which represents desired right part of Poisson equation.
	 */
	public DefaultPoissonProblem(MultiFunction function)
	{
		this();
		this.setRightPart(function);
	}
	
	/**
	 * Creates DefaultPoissonProblem with right part, given by a specified string.
	 * The created problem calculates set 'right part' string with FormulaDependenceAnalyzer's instance.
	 * The function string should be a correct string describing right part like "y1+y2*sin(y1)".
	 * The arguments should be denoted like y1, y2, etc.
	 * @param function The right part given as a formula string like "y1*y1-2*y2".
	 */
	public DefaultPoissonProblem(String function)
	{
		this();
		this.setRightPart(function);
	}
	
	/**
	 * A private field which is used by calcRightPart(Number x, Number y).
	 */
	private Number[] arguments = null;
	
	/**
	 * Writes x and y into the one shared array and evaluates the current right part. The array is
	 * reused on every call instead of being allocated anew.
	 */
	public Number calcRightPart(Number x, Number y)
	{
		arguments[0] = x;
		arguments[1] = y;
		return this.getRightPart().calc(arguments);
	}
	
	/**
	 * A boundary of 2D region
	 */
	protected Boundary boundary = null;
	
	/**
	 * Returns set boundary. If the boundary wasn't set, throws IllegalStateException.
	 * @return Specified boundary conditions
	 */
	public Boundary getBoundary()
	{
		// The boundary field is protected, so a subclass may assign it directly. setBoundary(null)
		// makes this throw again.
		if (this.boundary == null)
			throw new IllegalStateException("The boundary was not set.");
		return boundary;
	}
	
	/**
	 * Sets the boundary to be returned by getBoundary() operation.
	 * @param boundary The boundary for Poisson problem to be solved
	 */
	public final void setBoundary(Boundary boundary)
	{
		this.boundary = boundary;
	}
	
	/**
	 * A MultiFunction, which is a right part of Poisson equation. It should depend of two variables.
	 */
	private MultiFunction rightPart = null;
	
	/**
	 * Return set right part. If the right part was not set, calls initRightPart() function.
	 * @return A right part of Poisson equation
	 */
	public final MultiFunction getRightPart()
	{
		// Built lazily, so setRightPart(null) brings back the zero function on the next read.
		if (this.rightPart == null)
			rightPart = initRightPart();
		return this.rightPart;
	}
	
	/**
	 * Initiates right part with empty function. It is independent of arguments,
	 * and always returns 0.
	 * @return An empty multi-function that calculates aways 0
	 */
	protected MultiFunction initRightPart()
	{
		// Both y1 and y2 appear in the formula but are multiplied by zero, so the result is 0 for
		// every x and y.
		return new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence("0*y1+0*y2"));
	}
	
	/**
	 * Returns 2.
	 * @return 2 - the dimension of the problem
	 */
	public int getDimension()
	{
		return 2;
	}
	
	/**
	 * Sets right part of poisson equation given as a MultiFunction.
	 * @param function A two-arguments mutli-function determines a right part of Poisson equation for given problem.
	 */
	public void setRightPart(MultiFunction function)
	{
		this.rightPart = function;
	}
	
	/**
	 * Sets rightPart, given as string; This operation sets a 
	 * DependenceMultiFunction instance as a MultiFunction 
	 * returning given function string. A string should be a correct string
	 * describing right part like "y1+y2*sin(y1)".
	 * The name of arguments should be denoted like y1, y2, etc.
	 * The function analyzes given rightPart string with an instance of FormulaDependenceAnalyzer
	 * to create its dependence.
	 * @param function The right part given as a formula string like "y1*y1-2*y2"
	 */
	public void setRightPart(String function)
	{
		// The formula is analysed once, here, rather than on every calcRightPart call.
		DependenceMultiFunction multiFunction = new DependenceMultiFunction();
		multiFunction.setDependence(FormulaDependenceAnalyzer.getDependence(function));
		this.setRightPart(multiFunction);
	}
}
