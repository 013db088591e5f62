/*
 * Routes every input form of a vector-valued multi-argument function into calcVector(Number[]),
 * which subclasses implement. A Vector is unpacked to its elements, Operation.Arguments to each
 * argument's value in order, and a plain Number is accepted only when it is a Vector. The final
 * calcArray overloads delegate to the matching calcVector.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Vector;
import mipt.math.function.Operation;

public abstract class AbstractMultiVectorFunction implements MultiVectorFunction {
    public Vector calcVector(Vector xs) {
        return calcVector(xs.getElements());
    }

    public Vector calcVector(Operation.Arguments args) {
        final Number[] xs = new Number[args.getArgumentCount()];
        for (int i = 0; i < xs.length; i++) {
            // Arguments are read by index, so position i in xs is argument i.
            xs[i] = args.getArgument(i).getValue();
        }
        return calcVector(xs);
    }

    public Vector calcVector(Number x) {
        if (x instanceof Vector) {
            return calcVector((Vector) x);
        } else {
            throw new IllegalArgumentException("The argument of calcVector(Number) must be Vector for MultiVectorFunction");
        }
    }

    public final Array calcArray(Number[] xs) {
        return calcVector(xs);
    }

    public final Array calcArray(Vector xs) {
        return calcVector(xs);
    }

    public final Array calcArray(Operation.Arguments args) {
        return calcVector(args);
    }

    public final Array calcArray(Number x) {
        return calcVector(x);
    }
}
