/*
 * Checks spectrum algorithms on one 3x3 matrix. PowSpectrumAlgorithm iterates from an initial
 * vector to estimate the eigenvalues of largest and smallest modulus, and QRAlgorithm returns all
 * three eigenvalues. ManualSpectrumAlgorithm only reports bounds given to it. Max and min go by
 * modulus, so the max is -14.53 and the min 4.75, and the module getters return their moduli. The
 * power method needs a matrix and a nonzero start vector before a value is asked for.
 */
package mipt.math.array.spectrum;

import static org.junit.Assert.*;

import org.junit.Test;

import mipt.math.ComplexNumber;
import mipt.math.Number;
import mipt.math.array.DefaultMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.sys.num.ConvergenceInfo;

/**
 * Spectrum bounds: the power method, the QR method (all eigen values) and bounds set by hand.
 */
public class SpectrumRulesTest {

  /**
   * Assumes each row is as long as the number of rows.
   */
  private static Matrix matrix(double[][] a) {
    Matrix m = new DefaultMatrix(a.length, a.length);
    for (int i = 0; i < a.length; i++)
      for (int j = 0; j < a.length; j++) m.set(i, j, Number.createScalar(a[i][j]));
    return m;
  }

  // eigen values 4.74943085, -5.21516087, -14.53426998
  private static final double[][] A = {{-1, 2, 3}, {4, -5, 6}, {7, 8, -9}};

  /** The spectrum Test job: the power method finds the max and min (by module) eigen values. */
  @Test
  public void powerMethodFindsSpectrumBounds() {
    PowSpectrumAlgorithm algorithm = new PowSpectrumAlgorithm();
    algorithm.setMatrix(matrix(A));
    algorithm.setInitialEstimate(new DefaultVector(new Number[] {Number.createScalar(1), Number.createScalar(2), Number.createScalar(3)}));
    algorithm.setConvergenceInfo(new ConvergenceInfo(0.00001, false, 1000));
    // -14.53427 has the largest modulus of the three eigenvalues, so it is the max even though it
    // is the smallest value.
    assertEquals(-14.53427, algorithm.getMaxEigenValue().doubleValue(), 1e-4);
    assertEquals(4.74943, algorithm.getMinEigenValue().doubleValue(), 1e-3); // slow: |4.75/5.22| ~ 0.91
    // The module getter returns the positive 14.53427.
    assertEquals(14.53427, algorithm.getEigenValueMaxModule().doubleValue(), 1e-4);
  }

  /** Iterates of large eigen values stay finite (100 steps of 1e10 would overflow). */
  @Test
  public void powerMethodOnLargeEigenValues() {
    // A diagonal matrix with eigenvalues 1e10 and 9e9; no ConvergenceInfo is set here.
    PowSpectrumAlgorithm algorithm = new PowSpectrumAlgorithm(matrix(new double[][] {{1e10, 0}, {0, 9e9}}));
    algorithm.setInitialEstimate(new DefaultVector(new Number[] {Number.createScalar(1), Number.createScalar(1)}));
    // A tolerance of 10 on 1e10 is a relative error of 1e-9.
    assertEquals(1e10, algorithm.getMaxEigenValue().doubleValue(), 10);
  }

  @Test
  public void qrMethodGivesWholeSpectrum() {
    QRAlgorithm algorithm = new QRAlgorithm();
    algorithm.setMatrix(matrix(A));
    // QR returns one eigenvalue for each of the three rows.
    assertEquals(3, algorithm.getEigenValues().length);
    assertEquals(-14.53427, algorithm.getMaxEigenValue().doubleValue(), 1e-5);
    assertEquals(4.74943, algorithm.getMinEigenValue().doubleValue(), 1e-5);
    // The eigenvalue of smallest modulus is the positive 4.74943, so its modulus equals it.
    assertEquals(4.74943, algorithm.getEigenValueMinModule().doubleValue(), 1e-5);
  }

  /** Bounds set by hand are complex numbers; their modules are the bounds' moduli. */
  @Test
  public void manualBoundsGiveModules() {
    ManualSpectrumAlgorithm algorithm = new ManualSpectrumAlgorithm();
    algorithm.setMaxEigenValue(new ComplexNumber(-3, 4));
    algorithm.setMinEigenValue(new ComplexNumber(0.5, 0));
    // |-3+4i| = sqrt(9+16) = 5.
    assertEquals(5, algorithm.getEigenValueMaxModule().doubleValue(), 1e-12);
    assertEquals(0.5, algorithm.getEigenValueMinModule().doubleValue(), 1e-12);
  }

  @Test
  public void powerMethodRejectsBadInput() {
    PowSpectrumAlgorithm algorithm = new PowSpectrumAlgorithm(matrix(A));
    // The zero vector is accepted when it is set; the error comes when a value is asked for.
    algorithm.setInitialEstimate(new DefaultVector(new Number[] {Number.zero(), Number.zero(), Number.zero()}));
    try {
      algorithm.getMaxEigenValue();
      fail("zero estimate");
    } catch (IllegalArgumentException e) {}
    try {
      // With no matrix set, the query also throws IllegalArgumentException.
      new PowSpectrumAlgorithm().getMaxEigenValue();
      fail("no matrix");
    } catch (IllegalArgumentException e) {}
  }
}
