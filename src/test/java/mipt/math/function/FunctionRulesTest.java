/*
 * JUnit tests of the function objects and their symbolic derivatives: polynomials and binomial
 * coefficients, constant factors, composite, acos, log, inverse and tan functions, binary
 * operators, and copies of function arrays of several arguments. Values are compared as doubles at
 * fixed points through the calc helper, and derivatives are taken through the d helper, which can
 * be applied repeatedly for higher orders.
 */
package mipt.math.function;

import static org.junit.Assert.*;

import org.junit.Test;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.ColumnMultiMatrixFunction;
import mipt.math.function.array.DefaultMultiVectorFunction;
import mipt.math.function.array.FunctionMatrix;
import mipt.math.function.array.FunctionVector;
import mipt.math.function.array.MultiFunctionMatrix;
import mipt.math.function.array.MultiFunctionVector;
import mipt.math.function.array.RowMultiMatrixFunction;
import mipt.math.function.impl.AcosFunction;
import mipt.math.function.impl.CosFunction;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.LogFunction;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PolynomialFunction;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.SinFunction;
import mipt.math.function.impl.TanFunction;

/**
 * Functions and their derivatives: polynomials, factors, acos, log, inverse; operators.
 */
public class FunctionRulesTest {

  /**
   * Evaluates a single-argument function at a scalar and returns the result as a double.
   */
  private static double calc(Function f, double x) {
    return f.calc(Number.createScalar(x)).doubleValue();
  }

  /**
   * The cast throws ClassCastException for a function that is not a DifferentiableFunction;
   * applying it again gives higher derivatives.
   */
  private static Function d(Function f) {
    return ((DifferentiableFunction) f).getDerivative();
  }

  /** The function.impl Test job: x^2+x+1 and its derivatives at 2; binomial coefficients. */
  @Test
  public void polynomialAndItsDerivatives() {
    // Coefficient k multiplies x^k, as the {0, 2} polynomial giving 2x further down shows; here p
    // = 1+x+x^2, so p(2) = 7.
    Function p = new PolynomialFunction(new Number[] {Number.createScalar(1), Number.createScalar(1), Number.createScalar(1)});
    assertEquals(7, calc(p, 2), 0);
    // p' = 1+2x gives 5 at 2; p'' = 2; p''' is the zero function.
    assertEquals(5, calc(d(p), 2), 0);
    assertEquals(2, calc(d(d(p)), 2), 0);
    assertEquals(0, calc(d(d(d(p))), 2), 0);
    // Row 4 of Pascal's triangle, 1 4 6 4 1; the single coefficient C(4,3) = 4 comes from the same
    // row.
    Number[] row = PolynomialFunction.getNewtonCoefficientsRow(4);
    double[] expected = {1, 4, 6, 4, 1};
    for (int k = 0; k <= 4; k++) assertEquals(expected[k], row[k].doubleValue(), 0);
    assertEquals(4, PolynomialFunction.getNewtonCoefficient(4, 3).doubleValue(), 0);
  }

  @Test
  public void functionFactorMultipliesValueAndDerivative() {
    // The factor 3 scales both the value and the derivative: 3*sin(x) and 3*cos(x).
    Function f = FunctionFactor.getFunction(new SinFunction(), 3);
    assertEquals(3 * Math.sin(0.4), calc(f, 0.4), 1e-15);
    assertEquals(3 * Math.cos(0.4), calc(d(f), 0.4), 1e-15);
    // (cos)' = -sin, (cos)'' = -cos
    assertEquals(-Math.cos(0.4), calc(d(d(new CosFunction())), 0.4), 1e-15);
    assertEquals("-sin(x)", d(new CosFunction()).toString());
    assertEquals("(-0.5)*x^2", new FunctionFactor(new PowFunction(2.0), -0.5).toString());
    // A factor of 1 returns the function given, unwrapped; equality of factors depends on the
    // factor value, since the factors 3 and 2 differ.
    assertSame(f, FunctionFactor.getFunction(f, 1));
    assertEquals(f, new FunctionFactor(new SinFunction(), 3));
    assertFalse(f.equals(new FunctionFactor(new SinFunction(), 2)));
    // a composite function's trivial inner derivative goes into a factor: (sin(2x))' = 2cos(2x)
    Function sin2x = new ComplexFunction(new SinFunction(), new PolynomialFunction(new Number[] {Number.zero(), Number.createScalar(2)}));
    // The inner function 2x has the constant derivative 2, so at 0.4 the result is 2*cos(0.8).
    assertEquals(2 * Math.cos(0.8), calc(d(sin2x), 0.4), 1e-15);
  }

  @Test
  public void acosLogAndInverse() {
    Function acos = new AcosFunction();
    assertEquals(Math.acos(0.3), calc(acos, 0.3), 1e-15);
    // acos'(x) = -1/sqrt(1-x^2); 0.09 is 0.3^2.
    assertEquals(-1 / Math.sqrt(1 - 0.09), calc(d(acos), 0.3), 1e-12);
    try {
      // Arguments outside [-1, 1] must throw IllegalArgumentException rather than return NaN.
      calc(acos, 1.5);
      fail("out of [-1, 1]");
    } catch (IllegalArgumentException e) {}
    LogFunction log = new LogFunction(2);
    // log base 2 of 8 is 3; its derivative 1/(x*ln 2) is checked at 8.
    assertEquals(3, calc(log, 8), 1e-12);
    assertEquals(2, log.getRadix(), 1e-12);
    assertEquals(1 / (8 * Math.log(2)), calc(log.getDerivative(), 8), 1e-15);
    Function inv = new InvFunction(new PowFunction(2.0)); // 1/x^2, (1/x^2)' = -2/x^3
    assertEquals(0.25, calc(inv, 2), 1e-15);
    // Worked: -2/x^3 at 2 is -2/8 = -0.25.
    assertEquals(-0.25, calc(d(inv), 2), 1e-15);
  }

  @Test
  public void tangentIsDefinedOutsideItsMainInterval() {
    // 2 lies beyond pi/2, about 1.571, so the value is checked outside (-pi/2, pi/2).
    assertEquals(Math.tan(2), calc(new TanFunction(), 2), 1e-15);
  }

  @Test
  public void operatorsCheckTheirOperands() {
    Number two = Number.createScalar(2), three = Number.createScalar(3);
    // 2-3 = -1 with both operands given.
    assertEquals(-1, new MinusOperator().calc(two, three).doubleValue(), 0);
    // A null first operand makes minus unary (negation) and divide a reciprocal, 1/3.
    assertEquals(-3, new MinusOperator().calc(null, three).doubleValue(), 0); // unary
    assertEquals(1 / 3.0, new DivideOperator().calc(null, three).doubleValue(), 1e-15);
    assertEquals(3, three.doubleValue(), 0); // operands are not changed
    // Multiplication must rank above subtraction; operators of the same class compare equal.
    assertTrue(new MultOperator().getPriority() > new MinusOperator().getPriority());
    assertEquals(new MultOperator(), new MultOperator());
    try {
      // Multiplication has no unary form, so a null first operand is rejected.
      new MultOperator().calc(null, two);
      fail("unary *");
    } catch (IllegalArgumentException e) {}
    try {
      // A missing second operand is rejected even for an operator that allows a unary form.
      new MinusOperator().calc(two, null);
      fail("no operand");
    } catch (IllegalArgumentException e) {}
  }

  /** A copy of a matrix or vector of functions of several arguments (e.g. a Jacobi matrix) calculates as the original. */
  @Test
  public void copyOfMultiFunctionArraysKeepsSeveralArguments() {
    // Each vector holds two formulas in y1 and y2 and takes two arguments; at (3, 5) the first
    // gives (6, 10) and the second (1, -1).
    MultiFunctionVector[] vectors = {new DefaultMultiVectorFunction(new String[]{"2*y1", "2*y2"}, 2),
      new DefaultMultiVectorFunction(new String[]{"1+0*y1", "-1+0*y2"}, 2)};
    Vector x = new DefaultVector(new Number[]{Number.createScalar(3), Number.createScalar(5)});
    for (MultiFunctionMatrix m : new MultiFunctionMatrix[]{new RowMultiMatrixFunction(vectors), new ColumnMultiMatrixFunction(vectors)}) {
      // The same copy check is run once on a row-built matrix and once on a column-built one.
      FunctionMatrix copy = m.copyMatrix();
      assertTrue(copy.getClass().getSimpleName(), copy instanceof MultiFunctionMatrix);
      assertEquals(m.getArgumentCount(), ((MultiFunctionMatrix) copy).getArgumentCount());
      // Originals and copies are compared at the same point, element by element and exactly.
      Matrix expected = m.calcMatrix(x), actual = ((MultiFunctionMatrix) copy).calcMatrix(x);
      for (int i = 0; i < 2; i++)
        for (int j = 0; j < 2; j++) assertEquals(expected.get(i, j).doubleValue(), actual.get(i, j).doubleValue(), 0);
    }
    FunctionVector copy = vectors[0].copyVector();
    assertTrue(copy.getClass().getSimpleName(), copy instanceof MultiFunctionVector);
    assertEquals(vectors[0].getArgumentCount(), ((MultiFunctionVector) copy).getArgumentCount());
    // The second component 2*y2 at y2 = 5 is 10.
    assertEquals(10, ((MultiFunctionVector) copy).calcVector(x).get(1).doubleValue(), 0);
  }
}
