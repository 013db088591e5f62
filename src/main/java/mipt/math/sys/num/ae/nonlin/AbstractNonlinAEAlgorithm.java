/*
 * Holds the vector function method that evaluates the equation system, created lazily with a
 * default implementation unless one is set. setSystem installs a function into that method after
 * checking it has as many components as arguments. setMethod treats any Method as a
 * VectorFunctionMethod.
 */
package mipt.math.sys.num.ae.nonlin;

import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.array.DefaultVectorFunctionMethod;
import mipt.math.sys.num.array.VectorFunctionMethod;

/**
 * Abstract class for all iterative solution methods of nonlinear algebraic equations systems.<br>
 * Contains some default implementations.
 * 
 *
 */
public abstract class AbstractNonlinAEAlgorithm implements NonlinAEAlgorithm {

	protected VectorFunctionMethod functionMethod;

	public void setSystem(MultiVectorFunction F) {
		// For example, 3 functions of 2 arguments throw here before the function method is created
		// or touched.
		if (F.size()!=F.getArgumentCount()) throw new IllegalArgumentException("Component and argument count " +
				"for a function - system of algegraic equations - must be equal");
		getFunctionMethod().setMultiVectorFunction(F);
	}

	public final MultiVectorFunction getSystem() {
		return getFunctionMethod().getMultiVectorFunction();
	}

	public final VectorFunctionMethod getFunctionMethod() {
		if (functionMethod==null) functionMethod = initFunctionMethod();
		return functionMethod;
	}

	protected VectorFunctionMethod initFunctionMethod() {
		return new DefaultVectorFunctionMethod();
	}

	public void setFunctionMethod(VectorFunctionMethod functionMethod) {
		this.functionMethod = functionMethod;
	}

	public void setMethod(Method method) {
		// Any Method that is not a VectorFunctionMethod fails with ClassCastException.
		setFunctionMethod((VectorFunctionMethod)method);
	}
}
