/*
 * Rectangular pulse: calc returns 1 when the argument lies strictly between shift - width/2 and
 * shift + width/2, and 0 otherwise, including on both edges. The width doubles as the single
 * adjustable parameter through getParameter and setParameter.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractFunction;
import mipt.math.function.ParametrizedFunction;

/**
 *	Function 1 if arg lies strictly inside (shift - width/2, shift + width/2), 0 otherwise
 *  
 */
public class StepFunction extends AbstractFunction implements ParametrizedFunction {
	
	public StepFunction() {
		super();
	}


	/**
	 * @param width
	 */
	public StepFunction(double width) {
		super();
		this.width = width;
	}


	/**
	 * @param width
	 * @param shift
	 */
	public StepFunction(double width, double shift) {
		super();
		this.width = width;
		this.shift = shift;
	}

	protected double shift = 0;
	
	protected double width = 1.;
	
	public final double getParameter() {
		return getWidth();
	}

	public final void setParameter(double p) {
		setWidth(p);
	}


	public Number calc(Number value) {
		value = checkArgument(value);
		// With the defaults width 1 and shift 0, 0.2 passes both tests and gives 1, while 0.5
		// fails this upper test and gives 0. The lower bound is checked only when the upper one
		// holds.
		boolean b = value.compareTo(shift + width*.5) < 0;
		if(b){
			b = value.compareTo(shift - width*.5) > 0;
		}
		return createNumber(value,b?1:0);
	}

	public final double getShift() {
		return shift;
	}


	public void setShift(double shift) {
		this.shift = shift;
	}


	public final double getWidth() {
		return width;
	}


	public void setWidth(double width) {
		this.width = width;
	}


	@Override
	public String toString() {
		return "step(x)";
	}

}
