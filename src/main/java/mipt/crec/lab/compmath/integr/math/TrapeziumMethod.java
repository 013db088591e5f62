/*
 * Trapezium rule: each step's integral is the mean of its end values times the step, and its local
 * error is the difference from the trapezium rule on both half-steps. calculateIntegral sums over
 * equal pieces with half weight at the ends.
 */
package mipt.crec.lab.compmath.integr.math;

import mipt.math.Number;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public class TrapeziumMethod extends AbstractIntegrMethod {
	private double step025;
	private double step05;
	
	public TrapeziumMethod() {
		super();
	}

	public TrapeziumMethod(MathFactory factory, DependenceFunction function) {
		super(factory, function);
	}

	@Override
	public int getOrder() {
		return 2;
	}

	@Override
	public String toString() {
		return "(y^(k-1)+y^k)/2*h";
	}
	
	@Override
	protected void calcPartialIntegral(Result res) {
		res.xH05 = res.xHstart.copy().add(step05);  // yH05 is not set here
		res.yHstart = functionCalc(res.xHstart);
		res.yHnext = functionCalc(res.xHnext);
		// Single-step value (f(a) + f(b))*h/2.
		res.integralH = res.yHstart.copy().add(res.yHnext).mult(step05);
		
		// The two half-steps sum to (f(a) + 2f(m) + f(b))*h/4.
		res.diff = functionCalc(res.xH05).mult(2.0).add(res.yHstart).add(res.yHnext).mult(step025);
		res.diff = res.integralH.copy().minus(res.diff);
	}

	@Override
	protected void prepareStepsValues(Number step) {
		double s = step.doubleValue();
		step025 = 0.25d*s;
		step05 = 0.5d*s; 
	}

	@Override
	protected Dependence calculateIntegral(Number step, Number x0, Number xn) {
		int nHPoints = (int) xn.copy().minus(x0).divide(step).doubleValue();
		Number dx = Number.minus(xn, x0).mult(1.0d / nHPoints);
		
		// Ends count half and inner nodes fully; e.g. 2 pieces give (f(a)/2 + f(m) + f(b)/2)*dx.
		Number sum =  functionCalc(x0).copy().add(functionCalc(xn)).mult(0.5);
		for(int i = 1; i < nHPoints; i++) {
			sum = sum.add(functionCalc(dx.copy().mult(i).add(x0)));	
		}
		sum = sum.mult(dx);

		return new Dependence(step.copy(), sum);
	}

}
