package mipt.math.function.interp;

import mipt.math.function.AbstractFunction;

/**
 * single-dimension interpolation {@link mipt.math.function.Function} implementation, that uses {@link DoubleInterpolator} 
 * and automatically converts to double given argument,
 * and then creates result number with the argument type.
 */
public class DoubleInterpFunction extends AbstractFunction {

    /** the interpolator */
    protected DoubleInterpolator interp;

    /**
     * constructor
     * @param interp interpolator
     */
    public DoubleInterpFunction(DoubleInterpolator interp) {
        super();
        this.interp = interp;
    }

    /**
     * computes typed result with given typed argument
     * @param value
     * @return typed result
     */
    public mipt.math.Number calc(mipt.math.Number value) {
        // The checked argument replaces the given one, and the result number is built from it so
        // it takes the argument's type.
        value = checkArgument(value);
        return createNumber(value, calcDouble(value.doubleValue()));
    }

    /**
     * computes double result by given argument without any type conversion
     * @param x
     * @return double result
     */
    protected double calcDouble(double x) {
        // The argument is reduced to double here, so any extra precision of the number type is
        // lost before interpolation.
        return interp.calcValue(x);
    }
}
