/*
 * Simpson rule: each step's integral is (f(a) + 4f(m) + f(b))*h/6, and its local error compares
 * this with Simpson on the two half-steps. calculateIntegral builds the composite sum from end,
 * inner-node and midpoint values over equal pieces.
 */
package mipt.crec.lab.compmath.integr.math;

import mipt.math.Number;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public class SimpsonMethod extends AbstractIntegrMethod {
	private double step025;
	private double step05;
	private double step075;
	/**
	 * h/6, the weight of a single-step Simpson sum.
	 */
	private double stepDiv6;

	public SimpsonMethod() {
		super();
	}

	public SimpsonMethod(MathFactory factory, DependenceFunction function) {
		super(factory, function);
	}

	@Override
	public int getOrder() {
		return 4;
	}

	@Override
	public String toString() {
		return "(y^(k-1)+4*y^k+y^(k+1))/3*h";
	}
	
	@Override
	protected void calcPartialIntegral(Result res) {
		res.xH05 = res.xHstart.copy().add(step05);
		res.yHstart = functionCalc(res.xHstart);
		res.yHnext = functionCalc(res.xHnext);
		res.yH05 = functionCalc(res.xH05);
		
		res.integralH = res.yHstart.copy().add(res.yHnext).add(4.0 * res.yH05.doubleValue());
		
		res.integralH = res.integralH.mult(stepDiv6);
		
		// difference between the Simpson value on the whole step
		// and the sum of Simpson values on its two halves
		res.diff = functionCalc(res.xHstart.copy().add(step025));
		res.diff = res.diff.add(functionCalc(res.xHstart.copy().add(step075))).mult(4.0);
		res.diff = res.diff.add(2 * res.yH05.doubleValue());
		res.diff = res.diff.add(res.yHstart).add(res.yHnext);
		// The two halves sum to h/12*(f(a) + 4f(a+h/4) + 2f(m) + 4f(a+3h/4) + f(b)), hence the
		// factor 0.5*stepDiv6.
		res.diff = res.diff.mult(0.5*stepDiv6);
		res.diff = res.integralH.copy().minus(res.diff);
	}

	@Override
	protected void prepareStepsValues(Number step) {
		double s = step.doubleValue();
		step025 = 0.25d*s;
		step05 = 0.5d*s; 
		step075 = 0.75d*s;
		stepDiv6 = s/6.0d;	
	}
	
	@Override
	protected Dependence calculateIntegral(Number step, Number x0, Number xn) {
		int nHPoints = (int) xn.copy().minus(x0).divide(step).doubleValue();
		Number dx = Number.minus(xn, x0).mult(1.0d / nHPoints);
		
		Number x = dx.copy().mult(0.5).add(x0);
		// Weights in units of dx/3 are 1/2 at the ends, 1 at inner nodes and 2 at midpoints, which
		// is the usual dx/6 times 1, 2, 4 pattern.
		Number sum =  functionCalc(x0).add(functionCalc(xn)).mult(0.5);
		Number s =  functionCalc(x);
		
		for(int i = 1; i < nHPoints; i++) {
			s = s.add(functionCalc(dx.copy().mult(i).add(x)));
			sum = sum.add(functionCalc(dx.copy().mult(i).add(x0)));
		}
		s = s.mult(2.0);
		
		sum = sum.add(s).mult(dx).divide(factory.createNumber(3.0));

		return new Dependence(step.copy(), sum);
	}
}
