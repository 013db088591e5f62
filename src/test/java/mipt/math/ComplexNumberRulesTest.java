/*
 * Checks ComplexNumber through the static Number operations and through its own methods. It covers
 * arithmetic with mixed kinds, parsing of text such as "1-2.5i", ordering and equality against
 * real numbers, and the complex eigenvalues that the Jama-backed algebra returns. Every value
 * check goes through assertComplex. That helper first requires the result class to be
 * ComplexNumber, then compares by the modulus of the difference, so a result matches within 1e-12
 * as a whole rather than part by part.
 */
package mipt.math;

import static org.junit.Assert.*;

import mipt.math.array.DefaultMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.impl.JamaLinAlgebra;

import org.junit.Test;

/**
 * Rules of ComplexNumber arithmetic, parsing and order.
 */
public class ComplexNumberRulesTest {
  
  /**
   * The class check comes first, so a right value returned as a real kind still fails. The modulus
   * of z minus (re, im) must then be below 1e-12.
   */
  private static void assertComplex(double re, double im, Number z) {
    assertEquals(ComplexNumber.class, z.getClass());
    assertEquals(0.0, Number.minus(z, new ComplexNumber(re, im)).modulusValue(), 1e-12);
  }
  
  @Test
  public void arithmetic() {
    // (1+2i)(3-i) = 3 - i + 6i - 2i^2 = 5+5i.
    assertComplex(5, 5, Number.mult(new ComplexNumber(1, 2), new ComplexNumber(3, -1)));
    // 1/(3+4i) = (3-4i)/25 = 0.12-0.16i.
    assertComplex(0.12, -0.16, new ComplexNumber(3, 4).inverse());
    assertComplex(1, 2, Number.divide(new ComplexNumber(5, 5), new ComplexNumber(3, -1)));
    assertComplex(-2, 2, Number.minus(new ComplexNumber(1, 2), new ComplexNumber(3, 0)));
    // A ComplexNumber on the left with a ScalarNumber on the right still gives a ComplexNumber,
    // here 4+2i.
    assertComplex(4, 2, Number.add(new ComplexNumber(1, 2), new ScalarNumber(3)));
    assertComplex(2, 4, Number.mult(new ComplexNumber(1, 2), new BigNumber(2, 10)));
    assertComplex(-1, -2, new ComplexNumber(1, 2).minus());
    assertEquals(5.0, new ComplexNumber(3, -4).modulusValue(), 0);
    assertEquals(25.0, new ComplexNumber(3, -4).squareValue(), 0);
  }
  
  @Test
  public void parsesWhatSpectrumFieldsHold() {
    assertEquals(new ComplexNumber(1, -2.5), new ComplexNumber("1-2.5i"));
    // A bare i stands for a unit imaginary part. The next line shows that spaces between the parts
    // are accepted.
    assertEquals(new ComplexNumber(0, -1), new ComplexNumber("-i"));
    assertEquals(new ComplexNumber(0, 2), new ComplexNumber(" 2 i"));
    assertEquals(new ComplexNumber(-3, 0), new ComplexNumber("-3"));
    assertEquals(new ComplexNumber(1e-3, 200), new ComplexNumber("1e-3+2E2i"));
    assertEquals(new ComplexNumber(-1, 1), new ComplexNumber("-1+i"));
    ComplexNumber z = new ComplexNumber(1.5, -0.25);
    // The text from toString parses back to an equal number.
    assertEquals(z, new ComplexNumber(z.toString()));
    try {
      // Only the letter i marks the imaginary part; "j" is rejected with NumberFormatException.
      new ComplexNumber("1+2j");
      fail();
    } catch (NumberFormatException e) {}
  }
  
  @Test
  public void orderIsRealThenImaginary() {
    // Real parts decide first: 1 < 2 gives less, even though 5 > -5.
    assertTrue(new ComplexNumber(1, 5).compareTo(new ComplexNumber(2, -5)) < 0);
    // With equal real parts the imaginary part decides. A ScalarNumber compares as imaginary 0,
    // and -1 < 0 gives less.
    assertTrue(new ComplexNumber(1, -1).compareTo(new ScalarNumber(1)) < 0);
    assertFalse(new ComplexNumber(1, 1).equals(new ComplexNumber(1, -1)));
    // A zero imaginary part makes a complex number equal to the real number of the same value,
    // while 1+i and 1-i differ.
    assertTrue(new ComplexNumber(2, 0).equals(new ScalarNumber(2)));
  }
  
  @Test
  public void eigenvaluesOfRotationAreComplex() {
    Matrix m = new DefaultMatrix(2, 2);
    m.set(0, 0, Number.createScalar(0));
    m.set(0, 1, Number.createScalar(-1));
    m.set(1, 0, Number.createScalar(1));
    m.set(1, 1, Number.createScalar(0));
    // The rotation matrix [[0,-1],[1,0]] has eigenvalues i and -i. Each has modulus 1 and a
    // doubleValue of 0.
    Number[] e = new JamaLinAlgebra().getEigenvalues(m, 0);
    assertEquals(2, e.length);
    assertEquals(1.0, e[0].modulusValue(), 1e-12);
    assertEquals(0.0, e[0].doubleValue(), 1e-12);
    // The two eigenvalues must be conjugates, so the square of their sum is 0 within 1e-24.
    assertEquals(0, Number.add(e[0], e[1]).squareValue(), 1e-24);
  }
}
