/*
 * Midpoint rule: each step's integral is f at the step's middle times the step, and its local
 * error is the difference from the same rule on the two half-steps. calculateIntegral sums
 * midpoint values over equal pieces.
 */
package mipt.crec.lab.compmath.integr.math;

import mipt.math.Number;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public class RectangleMethod extends AbstractIntegrMethod {
	/**
	 * Quarter, half and three quarters of the current step, set by prepareStepsValues.
	 */
	private double step025;
	private double step05;
	private double step075;

	public RectangleMethod() {
		super();
	}

	public RectangleMethod(MathFactory factory, DependenceFunction function) {
		super(factory, function);
	}

	@Override
	public int getOrder() {
		return 2;
	}

	@Override
	public String toString() {
		return "y^(k-1/2)*h";
	}
	
	@Override
	protected void calcPartialIntegral(Result res) {
		res.xH05 = res.xHstart.copy().add(step05);
		res.yHstart = functionCalc(res.xH05);
		// Both ends take the midpoint value, so the plotted curve is flat on each step.
		res.yHnext = res.yHstart;
		res.integralH = res.yHstart.copy().mult(res.step);
		
		res.diff = functionCalc(res.xHstart.copy().add(step025));
		res.diff = res.diff.add(functionCalc(res.xHstart.copy().add(step075)));
		// E.g. h = 1 gives diff = f(x+0.5) - (f(x+0.25) + f(x+0.75))/2.
		res.diff = res.integralH.copy().minus(res.diff.mult(step05));
	}

	@Override
	protected void prepareStepsValues(Number step) {
		double s = step.doubleValue();
		step025 = 0.25d*s;
		step05 = 0.5d*s; 
		step075 = 0.75d*s;
	}

	@Override
	protected Dependence calculateIntegral(Number step, Number x0, Number xn) {
		int nHPoints = (int) xn.copy().minus(x0).divide(step).doubleValue();
		Number dx = Number.minus(xn, x0).mult(1.0d / nHPoints);
		
		// x is the first midpoint; the later ones are x + i*dx.
		Number x = dx.copy().mult(0.5).add(x0);
		Number sum =  functionCalc(x);
		for(int i = 1; i < nHPoints; i++) {
			sum = sum.add(functionCalc(dx.copy().mult(i).add(x)));	
		}
		
		sum = sum.mult(dx);

		return new Dependence(step.copy(), sum);
	}	
}
