package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.sys.num.array.MatrixFunctionMethod;

/**
 * Represents interface of an iterative method for nonlinear algebraic equations.
 * 
 * 
 */
public interface IterativeNonlinAEAlgorithm extends NonlinAEAlgorithm {

	/**
	 * Calculates next approximation to solution of <code>MultiVectorFunction</code>-system 
	 * of nonlinear algebraic equations, which is set previously in <code>VectorFunctionMethod</code>,
	 * from current solution approximation. <p>
	 * This method can be considered as a single iteration of
	 * algebraic equations iterative solution algorithm.
	 * 
	 * @param x Vector of current approximation.
	 * 
	 * @return Vector of next approximation. 
	 */
	Vector calcStep(Vector x, boolean increaseErrorAcc);
	
	/**
	 * Deviation between two approximations <code>xNext</code> and <code>x</code>.
	 * @param xNext Next approximation.
	 * @param x Current approximation.
	 */
	Number calcDeviation(Vector xNext, Vector x);
	
	/**
	 * For methods with derivative matrix of the system
	 * 
	 * @param dFdX Matrix of partial derivatives 
	 * of functions-components by their arguments
	 */
	void setDerivativeMatrix(MultiMatrixFunction dFdX);

	/**
	 * @param derivativeMethod the derivativeMethod to set
	 */
	void setDerivativeMethod(MatrixFunctionMethod derivativeMethod);
	
}
