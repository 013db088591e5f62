package mipt.math.function.impl.spec;

import mipt.math.Number;

/**
 * Evaluates a series at x, either as a fixed number of terms or until a precision is reached.
 */
public interface SeriesCalculator {
	
	public Number getFiniteSeriesValue(int n, Number x);
	
	public Number getInfiniteSeriesValue(Number precision, Number x);	
}
