/*
 * Arctangent whose results and derivative use BigNumber with the context of the stored one
 * prototype. The derivative is (1 + x^2)^(-1), built by composing BigPow(-1) with one plus
 * BigPow(2), all sharing that prototype.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.AtanFunction;
import mipt.math.function.impl.PlusOperator;

/**
 * 	Arctangent function.
 * 
 *
 */
public class BigAtan extends AtanFunction {
	
	protected BigNumber onePrototype;
	
	public BigAtan(int precision) {
		this.onePrototype = 
				(BigNumber) BigNumber.oneBig(precision).getDelegate();
	}
	
	public BigAtan(BigNumber onePrototype) {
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
		return new ComplexFunction(
						new BigPow(-1, onePrototype),
						new FunctionsOperator(
								new TrivialFunction(onePrototype()),
								new BigPow(2, onePrototype),
								new PlusOperator()
								)
						);
	}

	protected final BigNumber onePrototype() {
		return onePrototype;
	}
	
}
