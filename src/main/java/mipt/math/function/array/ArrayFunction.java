package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;

/** Interface describes functions whose values are arrays. */

public interface ArrayFunction {
    /**
     * The shown implementations return the result of calcVector or calcMatrix.
     */
    Array calcArray(Number x);
}
