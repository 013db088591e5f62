package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.Method;

/**
 * The class that realize a simple methods (trivial or some persistent ones)
 * by fixing the tau and alfa parameters in matching iterative process.
 */
public class ThreeLayeredIterativeParametersMethod implements Method
{
	/**
	 * Neither part is created by default; both must be set before use.
	 */
	private IterativeParameter tau = null;
	
	private IterativeParameter alfa = null;

	
	public ThreeLayeredIterativeParametersMethod() {}
	
	/**
	 * Organize a three layer methods by using this composition instead of inheritance. The
	 * PECULIARITY of this methods is in the fact that they are to calculate the second 
	 * tau-parameter using the first and second parameter of previous iteration.
	 * @param tau
	 * @param alfa
	 */
	public ThreeLayeredIterativeParametersMethod(IterativeParameter tau, IterativeParameter alfa) {
		// The setters accept null; a missing part is reported only when its getter is called.
		setAlfa(alfa);
		setTau(tau);
	}
	
	
	public Number calcParameterAlfa(Vector Xn, int iterationNumber,
			LinAEProblem problem) {
		// The alfa and tau parts receive the same arguments, so stateful parts advance on every
		// call.
		return getAlfa().calcParameter(Xn, iterationNumber, problem);
	}
	
	public Number calcParameteraTau(Vector Xn, int iterationNumber,
			LinAEProblem problem) {
		return getTau().calcParameter(Xn, iterationNumber, problem);
	}

	/**
	 * By the firs here we understand the tau parameter:
	 * x(k+1) = x(k) - t[k+1] * (r(k) + a[k]*...);
	 * @return the first iterative parameter tau. 
	 */
	public final IterativeParameter getTau() {
		// An unset part gives an IllegalArgumentException naming the parameter; the final getters
		// keep subclasses from bypassing this check.
		if ( tau == null ) throw new IllegalArgumentException(
				"Either first parameter \"tau\" closely depends on second parameter " +
				"\"alfa\" and couldn't be got separately from it or the first iterative " +
				"parameter \"tau\" wasn't set.");
		return tau;
	}
	public final void setTau(IterativeParameter tau) {
		this.tau = tau;
	}

	/**
	 * The second here means the second parameter in method 3-layer iterative realization of system solving:
	 * x(k+1) = x(k) - t[k+1] * (r(k) + a[k]*...);
	 * @return an alfa parameter.
	 */
	public final IterativeParameter getAlfa() {
		if ( alfa == null ) throw new IllegalArgumentException(
				"Either second parameter \"alfa\" closely depends on first parameter " +
				"\"tau\" and couldn't be got separately from it or the second iterative " +
				"parameter \"alfa\" wasn't set.");
		return alfa;
	}

	public final void setAlfa(IterativeParameter alfa) {
		this.alfa = alfa;
	}
}
