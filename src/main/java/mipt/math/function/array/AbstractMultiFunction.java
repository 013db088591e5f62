/*
 * Adapts a multi-argument function to single-Number calls. calc(Number) accepts only a Vector,
 * unpacks its elements and forwards them to calc(Number[]). Any other Number goes to
 * throwArgumentException.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;

public abstract class AbstractMultiFunction extends mipt.math.function.AbstractMultiFunction {
    protected int argCount;

    /**
     * argCount stays 0 unless a subclass assigns it.
     */
    public AbstractMultiFunction() {
    }

    public AbstractMultiFunction(int argCount) {
        this.argCount = argCount;
    }

    public Number calc(Number value) {
        if (value instanceof Vector) {
            return calc(((Vector) value).getElements());
        } else {
            throwArgumentException("The argument of calc(Number) must be Vector for MultiFunction");
            return null;
        }
    }

    public int getArgumentCount() {
        return argCount;
    }
}
