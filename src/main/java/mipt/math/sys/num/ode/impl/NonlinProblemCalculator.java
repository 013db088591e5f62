package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.AbstractMultiMatrixFunction;
import mipt.math.function.array.AbstractMultiVectorFunction;
import mipt.math.sys.ode.ODEProblem;

/** A helper class that is used to calculate an implicit algorithm step on the given ODEProblem */
public abstract class NonlinProblemCalculator
{
	/** The problem it operates with. */
	public ODEProblem problem;
	
	/** Additional vector arguments
	@see numbers */
	public Vector[] vectors;
	
	/** Additional numeric arguments
	@see vectors */
	public Number[] numbers;
	
	/** A field to fasten the calculations.
	It is typically an instance of EquationDerivative
	which knows both a problem and all others vectors and numbers.
	 @see EquationDerivative
	 */
	public EquationDerivative equationDerivative;
	
	/** A field to fasten the calculations.
	It is typically an instance of EquationFunction
	which knows both a problem and all others vectors and numbers.
	 @see EquationFunction
	 */
	public EquationFunction equation;
	
	
	public NonlinProblemCalculator(ODEProblem problem)
	{
		this.problem = problem;
	}
	
	/** The size of the equation system, equal to the problem dimension. */
	public final int getSize()
	{
		return problem.getDimension();
	}
	
	/** The problem dimension plus one for the time argument if the problem is non-autonomous. */
	public final int getArgumentCount()
	{
		// For example, a non-autonomous problem of dimension 3 gives 4 arguments.
		int size = problem.getDimension();
		return problem.isAutonomous()? size: size + 1;
	}
	
	/** The calculation method to implement: the function of the equation to solve. */
	public abstract Vector calcRightPart(Vector currentSolution);
	
	/** The calculation method to implement. Derivative to be calculated to solve the equation */
	public abstract Matrix calcDerivative(Vector currentSolution);
	
	/** The equation function given to the AE solver; it delegates to calcRightPart() */
	public final class EquationFunction
		extends AbstractMultiVectorFunction
	{
		/**
		 * Solvers must use this vector form; the Number[] form always throws.
		 */
		public Vector calcVector(Vector currentR)
		{
			return NonlinProblemCalculator.this.calcRightPart(currentR);
		}

		public Vector calcVector(Number[] xs)
		{
			throw new UnsupportedOperationException("You have a vector to call MultiVectorFunction.calcVector(). Why you call it with Number[] argument?!");
		}

		/** The same as for ODEProblem.getDimension() */
		public int size()
		{
			return NonlinProblemCalculator.this.getSize();
		}

		/** @see NonlinProblemCalculator#getArgumentCount() */
		public final int getArgumentCount()
		{
			return NonlinProblemCalculator.this.getArgumentCount();
		}
	}
	
	/** The derivative of the equation function given to the AE solver; it delegates to calcDerivative() */
	public final class EquationDerivative
		extends AbstractMultiMatrixFunction
	{
		/**
		 * Solvers must use this vector form; the Number[] form always throws.
		 */
		public Matrix calcMatrix(Vector currentR)
		{
			return NonlinProblemCalculator.this.calcDerivative(currentR);
		}

		public Matrix calcMatrix(Number[] xs)
		{
			throw new UnsupportedOperationException("You have a vector to call MultiMatrixFunction.calcMatrix(). Why you call it with Number[] argument?!");
		}

		/** The same as for getDimension() */
		public int getColumnCount()
		{
			// The derivative is square: dimension by dimension.
			return NonlinProblemCalculator.this.getSize();
		}
		
		/** The same as for getDimension() */
		public int getRowCount()
		{
			return NonlinProblemCalculator.this.getSize();
		}

		/** @see NonlinProblemCalculator#getArgumentCount() */
		public final int getArgumentCount()
		{
			return NonlinProblemCalculator.this.getArgumentCount();
		}
	}


}
