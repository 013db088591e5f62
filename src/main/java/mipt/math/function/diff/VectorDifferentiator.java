/*
 * Declares numeric differentiation for vector-valued functions: a derivative vector of a
 * one-argument function at x, and a matrix of derivatives of a multi-argument function.
 */
package mipt.math.function.diff;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.function.array.VectorFunction;

public interface VectorDifferentiator {

	Vector calcDerivative(VectorFunction f, mipt.math.Number dx, mipt.math.Number x, Vector val[]);

	Matrix calcDerivatives(MultiVectorFunction f, mipt.math.Number x[], mipt.math.Number dx[], Vector val[]);

	double[] getXIndices();

	int getOrder();
}
