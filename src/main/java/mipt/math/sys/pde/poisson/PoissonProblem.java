package mipt.math.sys.pde.poisson;

import mipt.math.Number;
import mipt.math.sys.Problem;
import mipt.math.sys.pde.Boundary;

/**
 * The public interface for every Poisson problem. To be a Problem in PDEs system,
 * the class should solve the following functions.
 *
 */

public interface PoissonProblem extends Problem
{
	/**
	 * Must return a value of right part function at the given position.
	 * At the end, calculates the value of the right part.
	 * Because Poisson equation is a 2D equation, this method has two arguments
	 * @param x The first coordinate
	 * @param y The second coordinate
	 * @return The calculated value of right part function
	 */
	public Number calcRightPart(Number x, Number y);
	
	/**
	 * Must return an actual boundary of the problem.
	 * An actual class for boundary is undetermined in the interface, but its functionality
	 * is fully defined in Boundary - class. The function can return object 
	 * of different classes, implementing this Boundary interface.
	 * @return The actual 2D boundary of Poisson problem
	 */
	public Boundary getBoundary();
}
