/*
 * Sign function that returns BigNumber values. A BigNumber argument keeps its own context, while
 * any other argument is wrapped at the stored precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.impl.SignFunction;

/**
 *	Sign of argument.
 * 
 *
 */
class BigSign extends SignFunction {
	
	protected int precision;
	
	public BigSign(int precision) {
		super();
		this.precision = precision;
	}

	@Override
	public Number calc(Number value) {
		value = checkArgument(value);
		// type 2 denotes a BigNumber
		if(value.getType() == 2) {
			return
					new BigNumber(value.signum(), ((BigNumber)value.copy()).getContext());
		}
		Number result = createNumber(value, value.signum());
		return result;
	}

	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, precision);
	}

}
