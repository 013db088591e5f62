/*
 * Tangent whose results and derivative use BigNumber with the context of the stored one prototype.
 * The derivative is one plus the square of this same instance, so it evaluates through this
 * object's calc and prototype.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.TanFunction;

/**
 *	Tangent function.
 * 
 */
public class BigTan extends TanFunction {
	
	protected BigNumber onePrototype;

	
	public BigTan(int precision) {
		this.onePrototype = 
				(BigNumber) BigNumber.oneBig(precision).getDelegate();
	}
	
	public BigTan(BigNumber onePrototype) {
		super();
		this.onePrototype = onePrototype;
	}
	
	@Override
	public Number createNumber(Number sample, double value) {
		// The sample is ignored; precision comes only from the prototype's context.
		return new BigNumber(value, onePrototype().getContext());
	}
	
	@Override
	protected Function initDerivative() {
		return new FunctionsOperator(
				new TrivialFunction(onePrototype()),
				new ComplexFunction(new BigPow(2, onePrototype), this),
				new PlusOperator());
	}
	
	protected final BigNumber onePrototype() {
		return onePrototype;
	}
	

}
