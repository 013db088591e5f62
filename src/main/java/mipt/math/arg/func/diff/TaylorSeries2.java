/*
 * Extends TaylorSeries with two more ways to sum a series. In Horner nesting, each new factor is
 * added to the running result and the total is multiplied by (x-x0). In one-sign summation, terms
 * are split by the sign they take on the chosen side of x0, and each group is summed on its own
 * before the two partial sums are added. Plain forward and reverse directions (1 and -1) go
 * straight to the parent classes. Each result class keeps a second accumulator for negative terms
 * (seriesArgument2, factors2, sum2), which beginSeries sets up. It is merged in endSeries, or in
 * calcSeriesSum for factors.
 */
package mipt.math.arg.func.diff;

import java.util.ArrayList;
import java.util.List;

import mipt.math.Number;
import mipt.math.arg.Argument;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.OperatorDependent;

public class TaylorSeries2 extends TaylorSeries {
	//set it to true to leafs may be inserted to plus operator in a correct order
	//(1+x+x^2/2+x^3/6+...)
	private static boolean POSITIVE_TERMS_FIRST = true;
	
	public TaylorSeries2() {
	}

	// plain reverse (-1) and forward (1) directions are summed by TaylorSeries itself
	private final static boolean shouldHandleInSuper(int sumDirection) {
		switch (sumDirection) {
			case -1:
			case 1:
				return true;
		}
		return false;
	}

	/**
	 * Result that forms expression for series
	 *
	 */
	public static class DependenceResult2 extends DependenceResult {
		protected Argument seriesArgument2;
		protected int sumDirection;
		protected boolean xIsPositive = true;
		
		public DependenceResult2() {
			
		}
		
		public DependenceResult2(boolean xIsPositive) {
			this.xIsPositive = xIsPositive;
		}
		
		/**
		 * Maps the directions added here onto the two the parent knows: 2 gives 1, while -2 and
		 * Horner's 0 both give -1.
		 */
		private final static int directionForSuper(int sumDirection) {
			return sumDirection > 0 ? 1 : -1;
		}
		
		/**
		 * @see DependenceResult#beginSeries(List, List, DefaultDependence, int, int)
		 */
		public void beginSeries(List<Number> points, List<String> variables, DefaultDependence function,
				int order, int sumDirection) {
			this.sumDirection = sumDirection;
			this.seriesArgument2 = null;
			// The parent always receives a plain direction, so its own bookkeeping runs unchanged
			// while this object keeps the real one.
			super.beginSeries(points, variables, function, order, directionForSuper(sumDirection));
		}
		
		/**
		 * @see DependenceResult#endSeries(List, List, DefaultDependence, int)
		 */
		public void endSeries(List<Number> points, List<String> variables, DefaultDependence function,
				int sumDirection) {
			super.endSeries(points, variables, function, directionForSuper(sumDirection));
			// The parent has finished its expression by now; in one-sign mode the negative-term
			// expression is then joined to it, positive part first unless POSITIVE_TERMS_FIRST is
			// false.
			if ((sumDirection == ONESIGN_REVERSE_DIRECTION) || 
					(sumDirection == ONESIGN_FORWARD_DIRECTION)) 
				if (seriesArgument2 != null) {
					seriesArgument = POSITIVE_TERMS_FIRST ? addTerm(seriesArgument, seriesArgument2) :
						addTerm(seriesArgument2, seriesArgument);
				}
		}
		
		/**
		 * @see DependenceResult#addTerm(int, Argument, Argument, int)
		 */
		public Number addTerm(int power, Argument factor, Argument derivative,
				int addMode) {
			if (shouldHandleInSuper(sumDirection)) {
				return super.addTerm(power, factor, derivative, addMode);
			}
			
			// Builds the nested Horner form (previous + factor) * (x - x0), so the factor added
			// first ends up multiplied by the highest power.
			if (sumDirection == HORNER_DIRECTION) 
				seriesArgument = new OperatorDependent(multOperator, 
						addTerm(seriesArgument, factor), new OperatorDependent(minusOperator, variable, point));
			else {
				Argument term = createTerm(power, factor);
				Number x0 = point.getValue().copy();
				
				// With x one unit to the chosen side of x0, the term's value shows which sign it
				// has on that side; a negative term goes to seriesArgument2 and any other to
				// seriesArgument.
				variable.setValue(xIsPositive ? x0.add(1.0) : x0.add(-1.0));
				
				if (term.getValue().signum() < 0) 
					seriesArgument2 = addTerm(seriesArgument2, term);
				else 
					seriesArgument = addTerm(seriesArgument, term);
				
				// The variable is cleared after the sign test so the finished expression carries
				// no leftover value.
				variable.setValue(null);
			}
			
			// Returns zero in both new modes, because the terms are only collected into
			// expressions here.
			return Number.zero();
		}
	}

	/**
	 * Result that forms expression for factors only.
	 * Use it when you want to get, for example, the sum at another point.
	 * The sign of (x-x0) is set by xIsPositive; calcSeriesSum throws
	 * if it is called for x of the other sign.
	 *
	 */
	public static class FactorsResult2 extends FactorsResult {
    	/**
    	 * Holds the factors of negative terms; beginSeries creates it only for the one-sign
    	 * directions.
    	 */
    	protected List<Number> factors2;
    	protected boolean xIsPositive = true;
    	
    	public FactorsResult2() {
    		
    	}
    	
    	public FactorsResult2(boolean xIsPositive) {
    		this.xIsPositive = xIsPositive;
    	}
    	
    	public void setVarIsPositive(boolean xIsPositive) {
    		this.xIsPositive = xIsPositive;
    	}
    	
		public void beginSeries(List<Number> points, List<String> variables, DefaultDependence function,
				int order, int sumDirection) {
			if ((sumDirection == ONESIGN_REVERSE_DIRECTION) || (sumDirection == ONESIGN_FORWARD_DIRECTION))
				factors2 = new ArrayList<Number>(order); 
			
			super.beginSeries(points, variables, function, order, sumDirection);
		}
    	
    	public Number addTerm(int power, Argument factor, Argument derivative, int addMode) {
    		if (shouldHandleInSuper(sumDirection)) {
    			return super.addTerm(power, factor, derivative, addMode);
    		}
    		
    		Number f = factor.getValue();

    		if (sumDirection == HORNER_DIRECTION) {
    			if (addMode <= 0)
    				factors.add(f);
    		} else {
    			// Sign of (x-x0)^power: even powers are positive, odd ones follow xIsPositive.
    			// Example: power 3, xIsPositive false and factor -0.5 give two negatives, so the
    			// term is positive and goes to factors.
    			boolean derPositive = ((power % 2) == 0) || xIsPositive;
    			boolean factorPositive = f.signum() >= 0;
    			
    			if (derPositive == factorPositive) {
        			factors.add(f);
        			// The other list gets a zero at the same index, so both lists stay equally
        			// long and aligned by term, and either can be summed as a full series.
        			factors2.add(Number.zero());
				} else {
					factors2.add(f);
					factors.add(Number.zero());
				}
    		}
    		
    		return f;
    	}
    	
    	public Number calcSeriesSum(Number varValue) {
    		Number diff = Number.minus(varValue, point);
        	int signum = diff.signum();
        	// At x equal to the point only the zeroth term is left, so the stored zeroth value is
        	// returned and the last term counts as zero.
        	if (signum == 0) {
        		lastTermValue = Number.zero();
    			return zeroTermValue.copy();
    		}
        	
    		if (shouldHandleInSuper(sumDirection)) {
    			return super.calcSeriesSum(varValue);
    		}
    		
    		if (sumDirection == HORNER_DIRECTION) {
        		Number sum = null;

        		int last = factors.size() - 1;
        		
        		// Horner loop over all factors but the last. Example: factors [a,b,c] and diff d
        		// give a*d, then (a*d+b)*d, and the last factor c is added after the loop.
        		for (int i = 0; i < last; i++) {
            		Number term = factors.get(i);
            		sum = sum == null ? term.copy() : sum.add(term);
            		sum = sum.mult(diff);
        		}
        		
        		lastTermValue = null;
        		return sum.add(factors.get(last));
    		} else {
    			// signum is not zero here, so this throws whenever x lies on the side opposite the
    			// one set by xIsPositive.
    			if (xIsPositive != (signum >= 0))
    				throw new IllegalArgumentException(
    					"You've created TaylorSeries2.FactorResult2 with xIsPositive=" + xIsPositive + " option, "+
    					"but calulates series sum at x: (x-x0)" + (signum > 0 ? ">0" : "<0"));
    			
    			// Lets the parent sum factors2 as if it were factors, then restores the list. The
    			// last term of that pass is saved before the second call overwrites it.
    			List<Number> temp = factors;
    			factors = factors2;
      			Number negative = super.calcSeriesSum(varValue);
    			factors = temp;
    			Number lastTermValue2 = lastTermValue;
    			Number positive = super.calcSeriesSum(varValue);
    			
    			// The smaller of the two last-term moduli is kept as the last term.
    			if (lastTermValue2.modulusValue() < lastTermValue.modulusValue())
    				lastTermValue = lastTermValue2;
    			
    			return positive.add(negative);
    		}
    	}
    	
    	public boolean isForwardDirection() {
    		return sumDirection > 0 ? true : false;
    	}
	}
	
	/**
	 * Result that calculates sum for some x (lets also save last term value, so error may be caluclated)
	 * @see #getSeriesSum(Number)
	 */
	public static class NumberResult2 extends NumberResult {
		/**
		 * Running sum of negative terms in one-sign mode; endSeries adds it to sum.
		 */
		protected Number sum2;
		
		public NumberResult2(Number varValue) {
			super(varValue);
		}
		
		public void beginSeries(List<Number> points, List<String> variables, DefaultDependence function,
				int order, int sumDirection) {
			// Horner mode does not call the parent's beginSeries; it keeps diff and starts
			// diffPower at diff itself.
			if (sumDirection == HORNER_DIRECTION) {
				diff = Number.minus(getVarValue(), points.get(0));
				if (diff.signum() == 0) {
					// At x equal to the point the sum is just the function value there. The null
					// diffPower tells addTerm to ignore every term.
					sum = TaylorSeries2.getValue(function, variables, points);
					diffPower = null;
					return;
				}
				diffPower = diff.copy();
				this.sumDirection = sumDirection;
				lastTermValue = null;
			} else {
				sum2 = null;
				super.beginSeries(points, variables, function, order, sumDirection);
			}
		}
		
		public void endSeries(List<Number> points, List<String> variables, DefaultDependence function,
				int sumDirection) {
			super.endSeries(points, variables, function, sumDirection);
			if (((sumDirection == ONESIGN_REVERSE_DIRECTION) || (sumDirection == ONESIGN_FORWARD_DIRECTION)) && 
					(sum2 != null)) 
				sum = sum != null ? sum.add(sum2) : sum2;
		}
		
		public Number addTerm(int power, Argument factor, Argument derivative, int addMode) {
			if (diffPower == null) 
				return null;
			
			if (shouldHandleInSuper(sumDirection)) {
				return super.addTerm(power, factor, derivative, addMode);
			}
			
			Number f = factor.getValue();

			if (sumDirection == HORNER_DIRECTION) {
				// Same nesting as the expression form: sum = (sum + f) * diff for each factor.
				sum = sum == null ? f : sum.add(f);
				sum = sum.mult(diff);
			} else {
				Number term = f.copy().mult(diffPower);
				// Non-negative terms are handled by the parent; only negative ones are collected
				// here in sum2.
				if (term.signum() >= 0) 
					return super.addTerm(power, factor, derivative, addMode);
				else {
					boolean forward = isForwardDirection();
					// In forward order each new negative term replaces lastTermValue; in reverse
					// order only the first one stored is kept.
					if (forward) 
						lastTermValue = term;
					else if (lastTermValue == null)
						lastTermValue = term.copy();

					sum2 = sum2 == null ? term : sum2.add(term);
					if (forward)
						diffPower = diffPower.mult(diff);
					else 
						diffPower.divide(diff);
				}
			}
			
			return f;
		}
		
		public boolean isForwardDirection() {
			return sumDirection > 0 ? true : false;
		}
	}
	
	/**
	 * @see SumResult#isForwardDirection()
	 */
	public boolean isForwardDirection() {
		if (getSumDirection() > 0) return true;
		else return false;
	}

	/**
	 * Only the expression and number results are replaced here; FactorsResult2 has to be created
	 * by the caller and passed to formSeries.
	 */
	protected DependenceResult createDependenceResult() {
		return new DependenceResult2();
	}
	
	protected NumberResult createNumberResult(Number varValue) {
		return new NumberResult2(varValue);
	}
	
	/**
	 * The sign of each code gives its order: 2 is forward, -2 is reverse, and 0 is Horner. These
	 * codes stay apart from the plain 1 and -1 that the parent handles.
	 */
	public final static int HORNER_DIRECTION = 0;
	public final static int ONESIGN_FORWARD_DIRECTION = 2;
	public final static int ONESIGN_REVERSE_DIRECTION = -2;
}
