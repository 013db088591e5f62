/*
 * Numerically integrates a function over [xInterval[0], xInterval[1]] and keeps per-step plot
 * data. calculate dispatches on stepType to one of two loops. The constant-step loop halves the
 * step and restarts while a step's local error exceeds its share of e. The adaptive loop picks
 * each step by recursive halving and doubling. Subclasses supply the rule: prepareStepsValues
 * caches step fractions that calcPartialIntegral then reads, and calculateIntegral computes a
 * composite sum. The setters must run before calculate, and the next calculate clears what
 * fillDependenceErrorOfStep put in dep.
 */
package mipt.crec.lab.compmath.integr.math;

import java.util.ArrayList;
import java.util.List;

import mipt.math.Number;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

/**
 * Base class for numerical integration methods with constant or automatic step.
 */
public abstract class AbstractIntegrMethod implements IntegrMethod {
	/**
	 * Above this many nodes, calculate thins xsH, ysH, xsDiff and ysDiff.
	 */
	public static int MAX_POINT_TO_PLOT = 1000;
	public static int MAX_POINT_TO_ERROR_ON_STEP_PLOT = 20;
	/**
	 * Lower bound for step halving in fillDependenceErrorOfStep; in adaptive mode it is multiplied
	 * by the accepted step count to decide when a leftover piece before xn is dropped.
	 */
	public static double MIN_STEP = 1.0e-7;
	
	protected MathFactory factory;
	private DependenceFunction function;
	
	private Double[] xInterval;
	
	/**
	 * 1 turns on the per-step error check in the constant-step loop.
	 */
	protected int calculationType;
	/**
	 * 1 selects the adaptive loop and 0 the constant one; any other value computes nothing and
	 * leaves integral null.
	 */
	private int stepType;
	
	private Double e;
	private Number step0;
	
	/**
	 * 2^(order-1), the factor that combines the integrals at step and step/2 in the constant-step
	 * error estimate; e.g. 2 for order 2 and 8 for order 4.
	 */
	private double order2power;
	
	/**
	 * Node abscissas and per-step start values; ysH also gets the last node's value, so both lists
	 * end equal in length.
	 */
	private List<Number> xsH = new ArrayList<Number>();
	protected List<Number> ysH = new ArrayList<Number>();
	
	protected List<Number> ysHMiddle = new ArrayList<Number>(); 
	
	/**
	 * Each step's local error placed at its midpoint, padded with x0 and xn and with duplicated
	 * end values, so it holds two entries more than there are steps.
	 */
	private List<Number> xsDiff = new ArrayList<Number>();
	private List<Number> ysDiff = new ArrayList<Number>();
	
	/**
	 * Filled by fillDependenceErrorOfStep in order of increasing step.
	 */
	private List<Dependence> dep = new ArrayList<Dependence>();
	
	
	private Number integral;
	private Number error;
	
	private int iterationCount = 0;
	
	public AbstractIntegrMethod() {
	}
	
	public AbstractIntegrMethod(MathFactory factory, DependenceFunction function) {
		this.factory = factory;
		this.function = function;
	}
	
	public void calculate() {
		integral = null;
		
		// An interval shorter than the initial step leaves integral null and the previous plot
		// lists as they were.
		if (xInterval[1]-xInterval[0] < step0.doubleValue()) {
			return;
		}
		
		Number x0 = factory.createNumber(xInterval[0]); 
		Number xn = factory.createNumber(xInterval[1]);
		
		order2power = Math.pow(2, getOrder() - 1);
		
		switch (stepType) {
		case 1:
			calculateWithAutomaticStep(x0, xn);
			break;
		case 0:
			calculateWithConstStep(x0, xn);
			break;
		}
		
		if (xsH.size() > MAX_POINT_TO_PLOT) {
			removePointsIntoPlot();
		}
		
		// Because dep is cleared here, fillDependenceErrorOfStep must run after calculate for
		// getDep to return data.
		dep.clear();
	}

	private void removePointsIntoPlot() {

		// Keeps every removePoints-th node; e.g. 2500 nodes give 3, so indices 0, 3, 6, ...
		// survive, plus the last node.
		int removePoints = 1 + xsH.size() / MAX_POINT_TO_PLOT;
		
		List<Number> xsH1 = new ArrayList<Number>();
		List<Number> ysH1 = new ArrayList<Number>();
		List<Number> xsDiff1 = new ArrayList<Number>();
		List<Number> ysDiff1 = new ArrayList<Number>();
		
		// xsDiff is shifted by one against xsH because of its leading x0 pad, hence index i + 1
		// for the midpoint of step i.
		xsDiff1.add(xsDiff.get(0));
		ysDiff1.add(ysDiff.get(0));
		
		int iter = 0;
		for(int i = 0; i < xsH.size() - 1; i += removePoints) {
			xsH1.add(xsH.get(i));
			ysH1.add(ysH.get(i));
			
			xsDiff1.add(xsDiff.get(i + 1));
			ysDiff1.add(ysDiff.get(i + 1));
			
			iter ++;
		}
		
		xsH1.add(xsH.get(xsH.size() - 1));
		ysH1.add(ysH.get(ysH.size() - 1));
		
		// Restores the last midpoint and the xn pad.
		xsDiff1.add(xsDiff.get(xsDiff.size() - 2));
		xsDiff1.add(xsDiff.get(xsDiff.size() - 1));
		
		ysDiff1.add(ysDiff.get(ysDiff.size() - 2));
		ysDiff1.add(ysDiff.get(ysDiff.size() - 1));
		
		
		xsH = xsH1;
		ysH = ysH1;
		xsDiff = xsDiff1;
		ysDiff = ysDiff1;
		
		return;
	}
	
	/**
	 * Computes composite integrals for step0, step0/2, step0/4, ... (at most
	 * MAX_POINT_TO_ERROR_ON_STEP_PLOT of them, stopping at MIN_STEP) and gives each one except the
	 * finest the error |I(h) - I(h/2)|.
	 */
	public void fillDependenceErrorOfStep() {
		Number x0 = factory.createNumber(xInterval[0]); 
		Number xn = factory.createNumber(xInterval[1]);
		
		List <Dependence> depp = new ArrayList<AbstractIntegrMethod.Dependence>(); 
		
		Number step = step0.copy();
		for(int i = 0; i < MAX_POINT_TO_ERROR_ON_STEP_PLOT; i ++) {
			if ( step.compareTo(MIN_STEP) <= 0) // step is too small
				break;
			depp.add(calculateIntegral(step, x0, xn));
			step.mult(0.5);
		}
		Dependence next;
		// Walks from finest to coarsest, so dep ends ordered by increasing step; the finest result
		// has no error and is not added.
		for(int i = (depp.size() -1); i > 0; i--) {
			next = depp.get(i-1);
			next.error = next.integr.copy().minus(depp.get(i).integr);
			if (next.error.signum() < 0) {
				next.error.setMinus();
			}
			dep.add(next);
		}
	}
	
	private void calculateWithConstStep(Number x0, Number xn) {
		boolean needDecreaseStep = false;
		Number step = step0.copy();
		while(true) {
			xsH.clear();
			ysH.clear();
			ysHMiddle.clear();
			xsDiff.clear();
			ysDiff.clear();
			
			if (needDecreaseStep) {
				step.mult(0.5);
				needDecreaseStep = false;
			}
			
			// The step count is floored and dx widened to fit exactly: an interval of 1 with step
			// 0.3 gives 3 steps of 1/3.
			int nHPoints = (int) xn.copy().minus(x0).divide(step).doubleValue();
			Number dx = Number.minus(xn, x0).mult(1.0d / nHPoints);
			prepareStepsValues(dx);
			
			// allowed error on one step
			double eH = calcStepError(step);
			
			// The allowance eH comes from step; e.g. e = 0.001 and step 0.1 on an interval of 1
			// allow 0.0001 per step.
			Result res = new Result();
			res.step = dx; 
			
			xsH.add(x0);

			xsDiff.add(x0);
			xsDiff.add(x0.copy().add(dx.copy().mult(0.5)));
			for(int i = 1; i <= nHPoints; i++) {
				xsH.add(i == nHPoints ? xn : dx.copy().mult(i).add(x0));
				// Midpoints are offset from xsDiff.get(1), the first midpoint; the last entry is
				// xn.
				xsDiff.add(i == nHPoints ? xn : dx.copy().mult(i).add(xsDiff.get(1)));

				res.xHstart = xsH.get(i-1);
				res.xHnext = xsH.get(i);
				
				calcPartialIntegral(res);
	 			
				// restart with a halved step if the local error exceeds the allowed one
				if (calculationType == 1) {
					// A failing step discards the whole pass, and the outer loop rebuilds every
					// list with the halved step.
					if ( Math.abs(res.diff.doubleValue()) > eH) {
						needDecreaseStep = true;
						break;
					}
				}
				ysH.add(res.yHstart);
				ysHMiddle.add(res.yH05);
				
				ysDiff.add(res.diff);
			}
			if (!needDecreaseStep) {
				ysH.add(res.yHnext);
				
				// Duplicates the first and last errors to line up with the x0 and xn pads in
				// xsDiff.
				ysDiff.add(0, ysDiff.get(0));
				ysDiff.add( ysDiff.get(ysDiff.size()-1));
				
				integral = calculateIntegral(step, x0, xn).integr;
				Number int2 = calculateIntegral(step.copy().mult(0.5), x0, xn).integr;
				// Extrapolates as (p*I(h/2) - I(h))/(p - 1) with p = order2power; the guard avoids
				// dividing by zero when p is 1.
				if (order2power > 1) {
					int2 = int2.mult(order2power).minus(integral).mult(1.0 / (order2power - 1));
				}
				error = integral.copy().minus(int2);
				if (error.signum() < 0) {
					error.setMinus();
				}
				
				iterationCount = nHPoints;
				
				return; // problem solved with const step
			}
		}
	}
	
	/**
	 * Advances from x0 one accepted step at a time, adding each step's integral and local error;
	 * the step accepted at one node seeds the search at the next.
	 */
	private void calculateWithAutomaticStep(Number x0, Number xn) {
		Number step = step0.copy();
		xsH.clear();
		ysH.clear();
		ysHMiddle.clear();
		xsDiff.clear();
		ysDiff.clear();
		iterationCount = 0;
		
		xsH.add(x0);
		
		// Accumulators for the integral and the signed sum of local errors; getError returns the
		// absolute value of the latter.
		Number integr = Number.createConstant(x0, false);
		error = integr.copy();
		
		Number rem = null;
		Result res;
		for (int i = 0; xsH.get(i).compareTo(xn) < 0; i++ ) {
			res = calcFloatPartialIntegral(null, step, xsH.get(i));
			// null means the leftover piece before xn was too short, so the last node is moved to
			// xn and that piece is not integrated.
			if (res == null) {
				xsH.set(xsH.size()-1, xn);
				break;
			}
			
			xsH.add(res.xHnext);
			
			ysH.add(res.yHstart);
			
			integr = integr.add(res.integralH);
			
			xsDiff.add(res.xH05);
			ysDiff.add(res.diff);
			
			error = error.add(res.diff);
			
			step = res.step;
			rem = res.yHnext;
			
			iterationCount++;
		}
		
		// rem holds the right-end value of the last accepted step.
		ysH.add(rem != null ? rem : ysH.get(ysH.size() - 1));

		xsDiff.add(0, x0);
		ysDiff.add(0, ysDiff.get(0));
		
		xsDiff.add(xn);
		ysDiff.add(ysDiff.get(ysDiff.size() - 1));
		
		integral = integr;
	}
	
	/**
	 * Tries step at x0 and recurses, linking each attempt to the one before through prev. Halving
	 * goes on while the error is too big, and doubling while it is too small. Doubling stops when
	 * a doubled step fails, which returns the earlier accurate attempt, and halving stops once a
	 * halved step is accurate. E.g. if 0.1 is too accurate and 0.2 too coarse, the 0.1 result is
	 * returned.
	 */
	private Result calcFloatPartialIntegral(Result res, Number step, Number x0) {
		if (res == null) {
			res = new Result();
		} else { // recursive call
			Result st = res;
			res = new Result();
			res.prev = st;
		}
		
		boolean lastIter = false;
		// A step that overshoots the right end is cut to xn - x0 and is not doubled afterwards.
		if (Number.add(x0, step).doubleValue() > xInterval[1]) {
			lastIter = true;
			step = x0.copy().add(-xInterval[1]).setMinus();
			// The threshold grows with the number of accepted steps and is 0 for the first step.
			if( step.compareTo(MIN_STEP*getIterationCount()) < 0) {
				return null;
			}
		}
		
		prepareStepsValues(step);

		res.step = step; 
		res.xHstart = x0;
		res.xHnext = x0.copy().add(step);
		
		calcPartialIntegral(res); // calculate res.integralH with using step; error is in res.diff
		
		int accurancy = compareStepErrorToDiff(step, res.diff);
		
		res.accurancy = accurancy;
		if(accurancy < 0)  {
			// error is very big
			if (res.prev != null && res.prev.accurancy == 1) {
				res = res.prev;
			} else {
				res = calcFloatPartialIntegral(res, calcStep(step.copy(), true, x0), x0);
			}
		} else if (!lastIter && accurancy > 0) {
			// error is too small 
			if (res.prev == null || res.prev.accurancy != -1) {
				res = calcFloatPartialIntegral(res, calcStep(step.copy(), false, x0), x0);
			}
			// else -- end of diminishing brach
		}
		return res;
	}
	
	/**
	 * Allowed error for one step: e scaled by the step's fraction of the interval.
	 */
	private double calcStepError(Number step) {
		return e * step.doubleValue() / (xInterval[1] - xInterval[0]);
	}
	
	/**
	 * Returns -1 if |diff| exceeds the allowance, 1 if it is below, and 0 if they are equal.
	 */
	private int compareStepErrorToDiff(Number step, Number diff) {
		double stepError = calcStepError(step);
		
		if (stepError < Math.abs(diff.doubleValue())) {
			return -1;
		} else if (stepError > Math.abs(diff.doubleValue())) {
			return 1;
		}
		return 0;
	}

	private Number calcStep(Number step, boolean decrease, Number x0) {
		if (decrease) {
			return step.copy().mult(0.5);
		}
		Number newStep = step.copy().mult(2.0d);
		return newStep;
	}
	
	protected Number functionCalc(Number x) {
		return function.calc(x);
	}
	
	public void setE(Double e) {
		this.e = e;
	}
	
	public void setStep0(Number step0) {
		this.step0 = step0;
	}
	
	public void setStepType(int stepType) {
		this.stepType = stepType;
	}
	
 	public void setXInterval(Double[] interval) {
		this.xInterval = interval;
	}
 	
	public List<Number> getXsDiff() {
		return xsDiff;
	}
	
	public final List<Number> getXsH() {
		return xsH;
	}

	public final List<Number> getYsDiff() {
		return ysDiff;
	}

	public final List<Number> getYsH() {
		return ysH;
	}

	public final Number getIntegral() {
		return integral;
	}
	
	/**
	 * Returns the absolute value without changing the stored error.
	 */
	public final Number getError() {
		if (error.signum() < 0) {
			return error.copy().setMinus();
		} else {
			return error;
		}
	}

	public final int getIterationCount() {
		return iterationCount;
	}
	
	/**
	 * Composite rule over floor((xn - x0)/step) equal pieces; the returned Dependence holds a copy
	 * of step and no error.
	 */
	protected abstract Dependence calculateIntegral(Number step, Number x0, Number xn);

	/**
	 * Must precede calcPartialIntegral, which reads the cached fractions.
	 */
	protected abstract void prepareStepsValues(Number step);
	
	/**
	 * Fills xH05, yHstart, yHnext, integralH and diff from xHstart, xHnext and step; diff is the
	 * single-step value minus the sum over its two halves.
	 */
	protected abstract void calcPartialIntegral(Result res);

	public void setCalculationType(int calculationType) {
		this.calculationType = calculationType;
	}

	public final List<Dependence> getDep() {
		return dep;
	}

	/**
	 * One step attempt: nodes, values, integral and local error, plus, in adaptive mode, the
	 * previous attempt and its compareStepErrorToDiff result.
	 */
	class Result {
		public Result prev;
		public Number xHstart, xHnext, xH05;
		public Number yHnext, yHstart, yH05;
		public Number integralH;
		public Number diff;
		public Number step;
		public int accurancy = 0;
	}
	
	public class Dependence {
		public Dependence(Number step, Number integr) {
			this.step = step;
			this.integr = integr;
		}
		public Number step;
		public Number integr;
		public Number error;

		public String toString() {
			return "Dependance: step=" + step + "  integr=" + integr + "  error=" + error;
		}
	}
}
