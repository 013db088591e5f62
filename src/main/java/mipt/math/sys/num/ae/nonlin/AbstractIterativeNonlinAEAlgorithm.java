/*
 * Supplies the shared parts of iterative nonlinear algorithms: a norm operator that measures the
 * deviation between successive approximations, a method for the matrix of partial derivatives, and
 * an optional calculation policy. The norm and derivative methods are created lazily by
 * overridable init hooks unless set earlier. setMethod routes a Method to the matching setter by
 * its type. calcStep(problem, ...) lets the problem itself serve as the derivative and function
 * method when none is set, then delegates to the subclass's two-argument calcStep.
 */
package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.NonlinAEProblem;
import mipt.math.sys.ae.PolicyDiffNonlinAEProblem;
import mipt.math.sys.ae.policy.CalculationPolicyMethod;
import mipt.math.sys.num.DefaultNormOperator;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.NormOperator;
import mipt.math.sys.num.ae.iter.IterativeAEAlgorithm;
import mipt.math.sys.num.array.DefaultMatrixFunctionMethod;
import mipt.math.sys.num.array.MatrixFunctionMethod;

/**
 * Abstract class for all iterative solution methods of nonlinear algebraic equations systems.<br>
 * Contains some default implementations.
 * 
 * 
 */
public abstract class AbstractIterativeNonlinAEAlgorithm extends AbstractNonlinAEAlgorithm implements IterativeNonlinAEAlgorithm, IterativeAEAlgorithm {
	
	protected NormOperator normMethod;
	protected MatrixFunctionMethod derivativeMethod;
	/**
	 * Only passed on to a PolicyDiffNonlinAEProblem in calcStep, so it must be set before the
	 * first calcStep to have any effect there.
	 */
	private CalculationPolicyMethod policyMethod = null;

	public AbstractIterativeNonlinAEAlgorithm () {
		super();
	}

	/**
	 * Stores the given method directly, so initDerivativeMethod is used only if null is passed.
	 */
	public AbstractIterativeNonlinAEAlgorithm (MatrixFunctionMethod derivativeMethod) {
		setDerivativeMethod(derivativeMethod);
	}
	
	public Vector getDeviationVector(Vector next, Vector old) {
		// With no previous approximation the deviation is the next vector itself; otherwise the
		// subtraction works on a clone of next, e.g. next=(3,4), old=(1,1) gives (2,3).
		return (old==null? next : next.cloneVector().subtract(old));
	}
	
	public Number calcDeviation(Vector xNext, Vector oldX) {
		return getNormMethod().calcNorm(getDeviationVector(xNext,oldX));
	}
	
	public void setDerivativeMatrix(MultiMatrixFunction dFdX) {
		// A 2x3 matrix throws here, before anything is stored in the derivative method.
		if (dFdX.getRowCount() != dFdX.getColumnCount())
			throw new IllegalArgumentException("Derivative matrix for " +
					"iterational algebraic equations solver must be square");
		getDerivativeMethod().setMultiMatrixFunction(dFdX);
	}
	
	public final MultiMatrixFunction getDerivativeMatrix() {
		return getDerivativeMethod().getMultiMatrixFunction();
	}

	public final NormOperator getNormMethod() {
		// Lazy creation lets subclasses replace the default through initNormMethod.
		if (normMethod==null) normMethod = initNormMethod();
		return normMethod;
	}
	
	protected NormOperator initNormMethod() {
		return new DefaultNormOperator();
	}

	public void setNormMethod(NormOperator normMethod) {
		this.normMethod = normMethod;
	}

	public final MatrixFunctionMethod getDerivativeMethod() {
		if (derivativeMethod==null) derivativeMethod = initDerivativeMethod();
		return derivativeMethod;
	}
	
	protected MatrixFunctionMethod initDerivativeMethod() {
		return new DefaultMatrixFunctionMethod();
	}

	public void setDerivativeMethod(MatrixFunctionMethod derivativeMethod) {
		this.derivativeMethod = derivativeMethod;
	}

	public void setMethod(Method method) {
		// The order of checks matters: an object that is both a NormOperator and a
		// MatrixFunctionMethod is taken as a norm only, and anything matching none of the three
		// goes to the superclass, which casts it to VectorFunctionMethod.
		if (method instanceof NormOperator) {
			setNormMethod((NormOperator)method);
		}
		else if (method instanceof MatrixFunctionMethod) {
			setDerivativeMethod((MatrixFunctionMethod)method);
		} else if (method instanceof CalculationPolicyMethod) {
			setPolicyMethod((CalculationPolicyMethod)method);
		} else super.setMethod(method);
	}

	public void setPolicyMethod(CalculationPolicyMethod policyMethod) {
		this.policyMethod = policyMethod;
	}

	public Vector calcStep(AEProblem problem, Vector x, boolean willCalcDeviation) {
		// Binds the problem only while the derivativeMethod field is null, so an already set
		// derivative method is kept and only the first such call takes effect; the policy is
		// handed on even if it is still null.
		if (problem instanceof MatrixFunctionMethod && (this.derivativeMethod == null)) { 
			this.setDerivativeMethod((MatrixFunctionMethod)problem);
		    if (problem instanceof PolicyDiffNonlinAEProblem) 
		    	((PolicyDiffNonlinAEProblem)problem).setPolicyMethod(policyMethod);
		}
		// The field is read directly, so a function method created earlier through
		// getFunctionMethod also prevents the problem from being bound.
		if (problem instanceof NonlinAEProblem && functionMethod == null) this.setFunctionMethod((NonlinAEProblem)problem);
		return calcStep(x,willCalcDeviation);
	}
}
