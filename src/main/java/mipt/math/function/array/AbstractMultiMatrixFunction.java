/*
 * Routes every input form of a matrix-valued multi-argument function into calcMatrix(Number[]),
 * which subclasses implement. A Vector is unpacked to its elements, Operation.Arguments to each
 * argument's value in order, and a plain Number is accepted only when it is a Vector. The final
 * calcArray overloads delegate to the matching calcMatrix.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.Operation;

public abstract class AbstractMultiMatrixFunction implements MultiMatrixFunction {
    
    public Matrix calcMatrix(Vector xs) {
        return calcMatrix(xs.getElements());
    }

    public Matrix calcMatrix(Operation.Arguments args) {
        final Number[] xs = new Number[args.getArgumentCount()];
        for (int i = 0; i < xs.length; i++) {
            // Values are read once here, so the function sees a snapshot of the arguments.
            xs[i] = args.getArgument(i).getValue();
        }
        return calcMatrix(xs);
    }

    public Matrix calcMatrix(Number x) {
        if (x instanceof Vector) {
            return calcMatrix((Vector)x);
        } else {
            throw new IllegalArgumentException("The argument of calcMatrix(Number) must be Vector for MultiMatrixFunction");
        }
    }

    public final Array calcArray(Number[] xs) {
        return calcMatrix(xs);
    }

    public final Array calcArray(Vector xs) {
        return calcMatrix(xs);
    }

    public final Array calcArray(Operation.Arguments args) {
        return calcMatrix(args);
    }

    public final Array calcArray(Number x) {
        return calcMatrix(x);
    }
}
