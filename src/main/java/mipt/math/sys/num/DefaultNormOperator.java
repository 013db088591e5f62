/*
 * Fallback norm used by AbstractConvergenceAlgorithm. For a vector it returns v.squareValue()
 * wrapped as a scalar, and it does not support matrices.
 */
package mipt.math.sys.num;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public class DefaultNormOperator implements NormOperator {
    public Number calcNorm(Vector v) {
        return Number.createScalar(v.squareValue());
    }

    public Number calcNorm(Matrix A) {
        // Every matrix call throws, so code using this default must not request matrix norms.
        throw new UnsupportedOperationException("NormOperator.calcNorm(Matrix) is not implemented yet");
    }
}
