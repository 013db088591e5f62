/*
 * Tests BigNumber arithmetic at a set number of significant digits: each operation rounds to that
 * precision, other number kinds enter by their decimal value, constants from oneBig are not
 * changed by operations, big functions keep precision, and NaN or division by zero throws
 * ArithmeticException.
 */
package mipt.math;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.impl.big.BigLog;
import mipt.math.function.impl.big.BigPow;
import mipt.math.function.set.BigDependenceElements;

import org.junit.Test;

/**
 * Rules of BigNumber arithmetic at a set precision.
 */
public class BigNumberRulesTest {
  
  /**
   * Unwraps the decimal value; a non-BigNumber argument throws ClassCastException.
   */
  private static BigDecimal dec(Number n) {
    return ((BigNumber) n).getBigDecimal();
  }
  
  /** Job: a formula computed in big numbers of 26 digits (as arg.func.formula.Test does). */
  @Test
  public void formulaInBigNumbers() {
    FormulaDependenceAnalyzer f = new FormulaDependenceAnalyzer();
    // The elements make the formula compute in 26-digit big numbers.
    f.setElements(new BigDependenceElements(26));
    f.setFormula("(x1/x2)^2 - 1");
    f.getDependence().setArgumentValue("x1", new BigNumber(3.0, 26));
    f.getDependence().setArgumentValue("x2", new BigNumber(7.0, 26));
    Number result = f.getDependence().getValue();
    assertEquals(26, ((BigNumber) result).getPrecision());
    // (3/7 rounded to 26 digits)^2 rounded to 26 digits, minus one
    BigDecimal q = new BigDecimal("0.42857142857142857142857143");
    // q is 3/7 rounded to 26 digits; squared and rounded again before subtracting one, as each
    // step of the formula rounds.
    BigDecimal expected = q.multiply(q).round(new java.math.MathContext(26)).subtract(BigDecimal.ONE);
    assertEquals(0, expected.compareTo(dec(result)));
  }
  
  @Test
  public void eachOperationRoundsToPrecision() {
    // 1/3 at 5 digits is 0.33333, and 2/3 rounds up to 0.66667.
    assertEquals(new BigDecimal("0.33333"), dec(new BigNumber(1, 5).divide(new BigNumber(3, 5))));
    assertEquals(new BigDecimal("0.66667"), dec(new BigNumber(2, 5).divide(new BigNumber(3, 5))));
    // 1e-6 is below 5 digits of 1, so the sum stays 1.0000.
    assertEquals(new BigDecimal("1.0000"), dec(new BigNumber(1, 5).add(new BigNumber(1e-6, 5))));
    // Rounding to 5 significant digits turns 1234567890 into 1.2346E+9.
    assertEquals(new BigDecimal("1.2346E+9"), dec(new BigNumber("1234567890", 5)));
    // (1/3)*3 is not one at 30 digits, but 30 nines
    Number third = new BigNumber(3, 30).setInverse().mult(new BigNumber(3, 30));
    assertEquals(new BigDecimal("0." + "999999999999999999999999999999"), dec(third));
    assertTrue(third.compareTo(BigNumber.oneBig(30)) < 0);
    // 0.5 and 0.8 enter by their decimal value, so the difference is exactly -0.3.
    assertEquals(new BigDecimal("-0.3"), dec(new BigNumber(0.5, 10).minus(new BigNumber(0.8, 10))));
  }
  
  @Test
  public void otherKindsEnterByTheirDecimalValue() {
    // 0.1 + 0.2 is exactly 0.3 in BigNumber, though not in double
    Number sum = new BigNumber(0.1, 20).add(new ScalarNumber(0.2));
    // The sum compared with 0.3 ignores scale.
    assertEquals(0, dec(sum).compareTo(new BigDecimal("0.3")));
    // Adding a FloatNumber to a BigNumber gives a BigNumber.
    assertEquals(BigNumber.class, Number.add(new BigNumber(1, 20), new FloatNumber(0.5f)).getClass());
    // a big number of more digits than double holds equals a double of the same rounded value
    Number nearOne = new BigNumber("1.0000000000000000000001", 30);
    // Against a ScalarNumber the comparison is equal both ways, but against a 30-digit BigNumber
    // 1.0 it is greater.
    assertEquals(0, nearOne.compareTo(new ScalarNumber(1.0)));
    assertEquals(0, new ScalarNumber(1.0).compareTo(nearOne));
    assertTrue(nearOne.compareTo(new BigNumber(1.0, 30)) > 0);
    // 1e-400 is far below double's range yet stays positive.
    assertEquals(1, new BigNumber("1e-400", 10).signum());
  }
  
  @Test
  public void constantsAreImmutable() {
    Number one = BigNumber.oneBig(12);
    // add returns a new number; the constant one stays 1.
    Number two = one.add(one);
    assertEquals(2.0, two.doubleValue(), 0);
    assertEquals(1.0, one.doubleValue(), 0);
    // setMinus on the constant returns -1 while the constant still reads 1.
    assertEquals(-1.0, one.setMinus().doubleValue(), 0);
    assertEquals(1.0, one.doubleValue(), 0);
    // The sum keeps the 12-digit precision of its operands.
    assertEquals(12, ((BigNumber) two).getPrecision());
  }
  
  @Test
  public void bigFunctionsKeepPrecisionAndTakeConstants() {
    // Base-10 log of 2.5 to 5 digits is 0.39794.
    Number log = new BigLog(10.0, 5).calc(new BigNumber(2.5, 5));
    assertEquals(new BigDecimal("0.39794"), dec(log));
    // One plus one, inverted, is 1/2; cubed it is 0.125.
    Number cube = new BigPow(3, 40).calc(BigNumber.oneBig(40).add(BigNumber.oneBig(40)).inverse());
    assertEquals(new BigDecimal("0.125"), dec(cube));
    // 1 to the power -2 is 1.
    assertEquals(0, dec(new BigPow(-2, 40).calc(BigNumber.oneBig(40))).compareTo(BigDecimal.ONE));
  }
  
  @Test
  public void nonFiniteAndZeroDivisionAreErrors() {
    try {
      // A NaN double cannot become a BigNumber.
      new BigNumber(Double.NaN, 10);
      fail();
    } catch (ArithmeticException e) {}
    try {
      // Inverting zero is division by zero.
      BigNumber.zeroBig(10).inverse();
      fail();
    } catch (ArithmeticException e) {}
  }
}
