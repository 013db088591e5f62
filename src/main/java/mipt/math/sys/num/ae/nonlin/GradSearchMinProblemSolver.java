package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Solves minimization problem by the method of the fastest
 * gradient steep descent with paraboloid line search (when possible).<br>
 * If it's impossible, then compares function value on the current step with
 * function values on the several previous (depends on current position and potential 
 * changing of direction) steps and use their ratio as the acquisition-of-line factor.<!---->
 * Then the next factor is calculated as the previous * given coefficient (by standard, 1.5).<br> 
 * 
 *
 */
public class GradSearchMinProblemSolver extends MinProblemSolver {
	
	protected Number oldFactorS = Number.one();
	private Number maxS = Number.createScalar(2.0);
	private double factor = 1.5;
	private double tolerance = 0.01;
	private Number oldF=null;
	
	public GradSearchMinProblemSolver() {
		super();
	}
		
	public GradSearchMinProblemSolver(double factor) {
		super();
		setFactor(factor);
	}

	public final double getFactor() {
		return factor;
	}

	public final void setFactor(double factor) {
		this.factor = factor;
	}

	/**
	 * The trial step starts from the last accepted factor, 1 at first. oldF stores F at x + s0*dx
	 * for comparison in nextS.
	 */
	protected Number getInitialParameter(Vector x, Vector dx) {
		Number s0 = oldFactorS.copy();										 
		Vector arg = dx.cloneVector();
		arg.product(s0).sum(x);
		oldF = calcProblemFunction(arg);
		return s0;
	}

	protected Number nextS(Number F1, Number F2, Number s, boolean[] found) {
		// The F1 argument is replaced by the decrease oldF - F2. A decrease under the tolerance,
		// 0.01 in modulus, accepts s.
		F1 = Number.minus(oldF,F2);
		if (F1.modulusValue()<tolerance) {
			found[0] = true;
			return s;
		}
		
		double sPrev = s.doubleValue();
		// The new s is sPrev + sPrev*F2/(oldF-F2). For s=1, oldF=3 and F2=1 this gives 1 + 0.5 =
		// 1.5.
		s = s.mult(F2).divide(F1);
		s = s.add(sPrev);
		
		// The new s is kept only within (0, maxS].
		if ((s.signum()>0) && (s.compareTo(getMaxS())<=0)) {
			oldFactorS = s.copy();
			oldF = F2;
			return s;
		}
		
		// Otherwise the last factor shrinks by factor if s > 1, else grows by it up to maxS. With
		// factor 1.5 and last factor 1 this gives 0.667 or 1.5.
		if (s.compareTo(1.0)>0) {
			s = oldFactorS.copy().mult(1/getFactor());
		}
		else {
			s = oldFactorS.copy().mult(getFactor());
			if (s.compareTo(getMaxS())>0) s = maxS.copy();
		}
		
		oldFactorS = s.copy();
		oldF = F2;
		return s;
	}

	/**
	 * @return the maxS
	 */
	public final Number getMaxS() {
		return maxS;
	}

	/**
	 * @param max the maxS to set
	 */
	public final void setMaxS(Number max) {
		this.maxS = max;
	}

	/**
	 * @return the factorS
	 */
	public final Number getFactorS() {
		return oldFactorS;
	}

	/**
	 * @param factorS the factorS to set
	 */
	public void setFactorS(Number factorS) {
		this.oldFactorS = factorS;
	}
	
}
