/*
 * Arcsine whose results and derivative use BigNumber with the context of the stored one prototype.
 * The derivative is (1 - x^2)^(-1/2), built by composing BigPow(-0.5) with one minus BigPow(2),
 * all sharing that prototype.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.AsinFunction;
import mipt.math.function.impl.MinusOperator;

/**
 *	Arcsine function.
 * 
 *
 */
public class BigAsin extends AsinFunction {
	
	protected BigNumber onePrototype;
	
	public BigAsin(int precision) {
		this.onePrototype = 
				(BigNumber) BigNumber.oneBig(precision).getDelegate();
	}
	
	public BigAsin(BigNumber onePrototype) {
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
		Function one = new TrivialFunction(onePrototype());
		return new ComplexFunction(
						new BigPow(-.5, onePrototype),
						new FunctionsOperator(one, new BigPow(2, onePrototype), new MinusOperator())
						);
	}

	protected final BigNumber onePrototype() {
		return onePrototype;
	}

	
}
