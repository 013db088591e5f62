/*
 * Evaluates a Laguerre polynomial through the hypergeometric form in the class comment. calc sets
 * the series parameters from the degree and alpha and sums the 1F1 series, passing 0.00001 to
 * getInfiniteSeriesValue, at an argument shifted by the interval's left end. It then multiplies by
 * the ratio of Pochhammer symbols. Alpha, degree and interval must all be set first, because each
 * getter throws IllegalStateException while its value is unset.
 */
package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.spec.HypergeometricSeriesCalculator;

/**
 * Polynomial Laguerre of the n-th order
 *                 (alpha+1)_(n)
 * L_(n)^(alpha)=--------------- * _(1)F_(_1)(-n;alpha+1;x)
 *                     (1)_(n)
 *
 */
public class LaguerrePolynomial implements Function {

    protected HypergeometricSeriesCalculator pFq = new HypergeometricSeriesCalculator();

    protected Number alpha = null;

    protected int degree = -1;

    protected Number[] interval = null;

    public Number calc(Number x) {
        Number result = null;

        // The upper parameter -n makes the series stop after n+1 terms, since (-n)_k is zero for k
        // > n. Example: n=1 and alpha=0 give the prefactor 1 and the series 1 - x.
        pFq.setAlpha(new Number[]{Number.createScalar(-getDegree())});
        pFq.setBeta(new Number[]{Number.createScalar(1.0).add(getAlpha())});
        result = (HypergeometricSeriesCalculator.calcPochhammer(Number.createScalar(1.0).add(getAlpha()), getDegree()).divide(HypergeometricSeriesCalculator.calcPochhammer(Number.createScalar(1.0), getDegree()))).mult(pFq.getInfiniteSeriesValue(Number.createScalar(0.00001), intervalTransform(x)));

        return result;
    }

    public final Number getAlpha() {
        if (alpha == null)
            throw new IllegalStateException("Alpha is not set for Laguerre polynomial.");

        return alpha;
    }

    public final void setAlpha(Number alpha) {
        if (alpha.doubleValue() <= -1)
            throw new IllegalArgumentException("Alpha must be > -1 for Laguerre polynomial.");

        this.alpha = alpha;
    }

    public final int getDegree() {
        if (degree < 0)
            throw new IllegalStateException("The degree is not set for Laguerre polynomial.");

        return degree;
    }

    /**
     * Zero is accepted; only negative values are rejected, since -1 marks an unset degree.
     */
    public final void setDegree(int degree) {
        if (degree < 0)
            throw new IllegalArgumentException("Degree cannot be zero or below.");

        this.degree = degree;
    }

    public final Number[] getInterval() {
        if (interval == null)
            throw new IllegalStateException("Interval is not set for Laguerre polynomial.");

        return interval;
    }

    /**
     * Sets interval [a, b].
     */
    public final void setInterval(Number a, Number b) {
        interval = new Number[2];
        interval[0] = a;
        interval[1] = b;
    }

    /**
     * Shifts by the left bound a without any scaling, so with a=3 the argument 5 becomes 2.
     */
    public final Number intervalTransform(Number x) {
        Number xTransformed = x.copy().minus(getInterval()[0]);
        return xTransformed;
    }


}
