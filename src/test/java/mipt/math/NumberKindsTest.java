/*
 * Checks how the static factories on Number derive numbers from a sample. createConstant gives
 * zero or one of the sample's kind and reuses the shared ScalarNumber and FloatNumber constants.
 * createNumber gives any double in the sample's kind and keeps a BigNumber's precision. The tests
 * also check that arithmetic on the shared constants never changes them, that compareTo gives one
 * order across all kinds with NaN last, and that mixed arithmetic returns the left operand's kind.
 */
package mipt.math;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * How Number mixes its kinds: constants and numbers made from a sample, comparison across kinds.
 */
public class NumberKindsTest {
  
  @Test
  public void createConstantKeepsKindAndPrecision() {
    // For plain and float samples, true asks for one and false for zero, and the very same shared
    // instance comes back.
    assertSame(Number.one(), Number.createConstant(new ScalarNumber(5), true));
    assertSame(Number.zero(), Number.createConstant(Number.one(), false));
    assertSame(FloatNumber.oneFloat(), Number.createConstant(new FloatNumber(5f), true));
    assertSame(FloatNumber.zeroFloat(), Number.createConstant(FloatNumber.oneFloat(), false));
    // A BigNumber sample gives its own constant, whose copies keep the sample's precision of 7.
    Number bigOne = Number.createConstant(new BigNumber(5, 7), true);
    assertEquals(7, ((BigNumber) bigOne.copy()).getPrecision());
    // a big constant serves as a sample too
    Number bigZero = Number.createConstant(bigOne, false);
    assertEquals(0.0, bigZero.doubleValue(), 0);
    assertEquals(7, ((BigNumber) bigZero.copy()).getPrecision());
    // A complex sample with true gives 1+0i.
    Number complexOne = Number.createConstant(new ComplexNumber(2, 2), true);
    assertEquals(new ComplexNumber(1, 0), complexOne);
    assertEquals(CountScalarNumber.class, Number.createConstant(new CountScalarNumber(2), false).copy().getClass());
  }
  
  @Test
  public void constantsReturnNewNumbers() {
    // add on the constant one returns a new number, 3, and the next line shows one is still 1.
    Number x = Number.one().add(new ScalarNumber(2));
    assertEquals(3.0, x.doubleValue(), 0);
    assertEquals(1.0, Number.one().doubleValue(), 0);
    Number f = FloatNumber.zeroFloat().add(new ScalarNumber(0.1));
    assertEquals(FloatNumber.class, f.getClass());
    assertEquals(0.0, FloatNumber.zeroFloat().doubleValue(), 0);
    assertEquals(FloatNumber.FLOAT_NUMBER, FloatNumber.oneFloat().getType());
    // Even the setters setInverse and setMinus leave oneFloat at 1.0; the -1.0 is a separate
    // number.
    assertEquals(-1.0, FloatNumber.oneFloat().setInverse().setMinus().doubleValue(), 0);
    assertEquals(1.0, FloatNumber.oneFloat().doubleValue(), 0);
  }
  
  @Test
  public void createNumberKeepsKindAndPrecision() {
    // The sample's precision of 9 is carried into the new number holding 2.5.
    Number big = Number.createNumber(BigNumber.oneBig(9), 2.5);
    assertEquals(9, ((BigNumber) big).getPrecision());
    assertEquals(2.5, big.doubleValue(), 0);
    assertEquals(FloatNumber.class, Number.createNumber(new FloatNumber(1f), 0.1).getClass());
    // The double 0.1 is rounded to float, so the value equals (float) 0.1 rather than 0.1.
    assertEquals((float) 0.1, Number.createNumber(new FloatNumber(1f), 0.1).doubleValue(), 0);
    assertEquals(ScalarNumber.class, Number.createNumber(Number.zero(), 2).getClass());
    assertEquals(CountScalarNumber.class, Number.createNumber(new CountScalarNumber(1), 2).getClass());
  }
  
  @Test
  public void compareToAcrossKinds() {
    // The array is sorted ascending, so the sign of each pair's compareTo must equal the sign of
    // comparing their indices. All 64 ordered pairs are checked, each element against itself
    // included. ComplexNumber(2,-1) sorts above oneBig(5), which is 1, by its real part of 2, and
    // NaN sorts above every value.
    Number[] ascending = {new ScalarNumber(-1e30), new BigNumber(-2, 20), new FloatNumber(-1.5f),
      Number.zero(), new CountScalarNumber(0.25), BigNumber.oneBig(5), new ComplexNumber(2, -1),
      new ScalarNumber(Double.NaN)};
    for (int i = 0; i < ascending.length; i++)
      for (int j = 0; j < ascending.length; j++)
        assertEquals(i + " " + j, Integer.signum(Integer.compare(i, j)),
          Integer.signum(ascending[i].compareTo(ascending[j])));
    // Equality across kinds holds where both hold the value exactly: 0.5 as a float and as a
    // 3-digit BigNumber.
    assertTrue(new FloatNumber(0.5f).equals(new BigNumber(0.5, 3)));
    // 0.1 as a double and as a float are different values, so the comparison is not 0.
    assertTrue(new ScalarNumber(0.1).compareTo(new FloatNumber(0.1f)) != 0);
  }
  
  @Test
  public void mixedArithmeticKeepsTheLeftKind() {
    // The left operand sets the result kind: Scalar+Big gives Scalar, Float*Scalar gives Float,
    // and Big/Float gives Big.
    assertEquals(ScalarNumber.class, Number.add(new ScalarNumber(1), new BigNumber(1, 5)).getClass());
    assertEquals(FloatNumber.class, Number.mult(new FloatNumber(2f), new ScalarNumber(3)).getClass());
    assertEquals(BigNumber.class, Number.divide(new BigNumber(1, 5), new FloatNumber(4f)).getClass());
    assertEquals(0.25, Number.divide(new BigNumber(1, 5), new FloatNumber(4f)).doubleValue(), 0);
  }
}
