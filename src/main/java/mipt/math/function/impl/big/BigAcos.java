/*
 * Arccosine whose results and derivative use BigNumber. Every created number takes the math
 * context of the stored one prototype, whatever the sample is. The derivative is assembled as -1
 * times (1 - x^2)^(-1/2) from BigPow, MinusOperator and TrivialFunction parts that all share that
 * prototype.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.AcosFunction;
import mipt.math.function.impl.MinusOperator;

/**
 * 	Arccosine function.
 * 
 *
 */
public class BigAcos extends AcosFunction {
	
	protected BigNumber onePrototype;
	
	public BigAcos(int precision) {
		// Keeps the delegate of the BigNumber one of the requested precision, so its context fixes
		// the precision of all later results.
		this.onePrototype = 
				(BigNumber) BigNumber.oneBig(precision).getDelegate();
	}

	public BigAcos(BigNumber onePrototype) {
		super();
		this.onePrototype = onePrototype;
	}

	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, onePrototype().getContext());
	}
	
	@Override
	protected Function initDerivative() {
		Function one = new TrivialFunction(onePrototype());
		// The inner FunctionsOperator forms 1 - x^2, ComplexFunction raises it to -0.5, and
		// FunctionFactor negates it.
		return new FunctionFactor(
				new ComplexFunction(
						new BigPow(-.5, onePrototype),
						new FunctionsOperator(one, new BigPow(2, onePrototype), new MinusOperator())
						)
				, -1);
	}


	protected final BigNumber onePrototype() {
		return onePrototype;
	}

	
	
}
