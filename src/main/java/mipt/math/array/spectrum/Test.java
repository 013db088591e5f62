/*
 * Runs power iteration on a fixed 3x3 matrix with start vector (1, 2, 3) and custom convergence
 * settings, then prints the largest- and smallest-modulus eigenvalues.
 */
package mipt.math.array.spectrum;

import mipt.math.array.DefaultMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.ConvergenceInfo;

public class Test
{
	public static void main(String[] args)
	{
		Matrix matrix = new DefaultMatrix(3, 3);
		matrix.set(0, 0, mipt.math.Number.createScalar(-1.0));
		matrix.set(0, 1, mipt.math.Number.createScalar(2.0));
		matrix.set(0, 2, mipt.math.Number.createScalar(3.0));
		matrix.set(1, 0, mipt.math.Number.createScalar(4.0));
		matrix.set(1, 1, mipt.math.Number.createScalar(-5.0));
		matrix.set(1, 2, mipt.math.Number.createScalar(6.0));
		matrix.set(2, 0, mipt.math.Number.createScalar(7.0));
		matrix.set(2, 1, mipt.math.Number.createScalar(8.0));
		matrix.set(2, 2, mipt.math.Number.createScalar(-9.0));
		PowSpectrumAlgorithm algorithm = new PowSpectrumAlgorithm();
		algorithm.setMatrix(matrix);
		Vector v = new DefaultVector(3);
		v.set(0, mipt.math.Number.createScalar(1.0));
		v.set(1, mipt.math.Number.createScalar(2.0));
		v.set(2, mipt.math.Number.createScalar(3.0));
		// Must come after setMatrix, because setMatrix clears any stored estimate.
		algorithm.setInitialEstimate(v);
		ConvergenceInfo info = new ConvergenceInfo(0.00001, false, 1000);
		algorithm.setConvergenceInfo(info);
		
		// Either call may throw SolveException if the iteration yields NaN. The minimum also
		// inverts the matrix before iterating.
		System.out.println(algorithm.getMaxEigenValue());
		System.out.println(algorithm.getMinEigenValue());
	}
}
