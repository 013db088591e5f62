/*
 * Gives the vector norm through modulusValue. The matrix norm is the square root of the
 * largest-modulus eigenvalue of A times its transpose, found by a spectrum-bounds method that is
 * created as a PowSpectrumAlgorithm on first use unless one was set.
 */
package mipt.math.sys.num;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.array.spectrum.PowSpectrumAlgorithm;
import mipt.math.array.spectrum.SpectrumBoundsMethod;

public class SecondNormOperator implements NormOperator {
    private SpectrumBoundsMethod spectrumMethod = null;

    public void setSpectrumBoundMethod(SpectrumBoundsMethod spectrumMethod) {
        this.spectrumMethod = spectrumMethod;
    }

    public SpectrumBoundsMethod getSpectrumBoundMethod() {
        if (spectrumMethod == null)
            spectrumMethod = new PowSpectrumAlgorithm();
        return spectrumMethod;
    }

    public Number calcNorm(Vector v) {
        return Number.createScalar(v.modulusValue());
    }

    public Number calcNorm(Matrix A) {
        // The product is formed on a clone of A and then loaded into the stored spectrum method,
        // replacing any matrix it held before.
        Matrix matrix = A.cloneMatrix().product(A.transpose());
        getSpectrumBoundMethod().setMatrix(matrix);
        double square = getSpectrumBoundMethod().getEigenValueMaxModule().doubleValue();
        return Number.createScalar(Math.sqrt(square));
    }
}
