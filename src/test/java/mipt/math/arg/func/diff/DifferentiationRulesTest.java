package mipt.math.arg.func.diff;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import mipt.math.Number;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

/**
 * Symbolic derivatives of parsed formulas (checked by value), and Taylor series.
 */
public class DifferentiationRulesTest {

  private static double at(Dependence d, double x, double y) {
    d = FormulaDependenceAnalyzer.getDependence(d.toString()); // the derivative's text is a formula too
    if (d.getArgument("x") != null) d.setArgumentValue("x", Number.createScalar(x));
    if (d.getArgument("y") != null) d.setArgumentValue("y", Number.createScalar(y));
    return d.getValue().doubleValue();
  }

  private static final double X = 0.7, Y = 0.3;

  /** The diff Test job: d/dy and d2/dy2 of sin(x*y^2). */
  @Test
  public void dependenceDifferentiatorTwice() {
    FormulaDependenceAnalyzer f = new FormulaDependenceAnalyzer();
    f.setFormula("sin(x*y^2)");
    DependenceDifferentiator diff = new DependenceDifferentiator();
    diff.setDependence((DefaultDependence) f.getDependence());
    diff.setVarName("y");
    diff.setCreatePowFunction(true);
    DefaultDependence first = diff.getDerivativeDependence();
    double u = X * Y * Y;
    assertEquals(Math.cos(u) * 2 * X * Y, at(first, X, Y), 1e-12);
    diff.setDependence(first);
    DefaultDependence second = diff.getDerivativeDependence();
    assertEquals(-Math.sin(u) * 4 * X * X * Y * Y + Math.cos(u) * 2 * X, at(second, X, Y), 1e-12);
  }

  /** The SimpleDifferentiatorTest job: d/dx and d2/dx2 of sin(x*y^2). */
  @Test
  public void simpleDifferentiatorFacade() {
    SimpleDifferentiatorFacade diff = new SimpleDifferentiatorFacade();
    diff.setFormula("sin(x*y^2)");
    diff.setVariableName("x");
    double u = X * Y * Y;
    assertEquals(Math.cos(u) * Y * Y, at(diff.getDerivativeAsDependence(), X, Y), 1e-12);
    assertEquals(-Math.sin(u) * Math.pow(Y, 4), at(diff.getSecondDerivativeAsDependencet(), X, Y), 1e-12);
  }

  /** The MultiDifferentiatorTest job: all first derivatives and the mixed one of x^2*y^3. */
  @Test
  public void multiDifferentiatorFacade() {
    MultiDifferentiatorFacade diff = new MultiDifferentiatorFacade();
    diff.addVariable("x");
    diff.addVariable("y");
    diff.setFormula("x^2*y^3");
    Map derivatives = diff.getAllDerivatives();
    assertEquals(2, derivatives.size());
    assertEquals(2 * X * Y * Y * Y, at((Dependence) derivatives.get("x"), X, Y), 1e-12);
    assertEquals(3 * X * X * Y * Y, at((Dependence) derivatives.get("y"), X, Y), 1e-12);
    assertEquals(6 * X * Y * Y, at(diff.getSecondDerivative("x", "y"), X, Y), 1e-12);
  }

  /** The SystemDifferentiatorTest job: the Jacobi matrix of three functions of x, y. */
  @Test
  public void systemDifferentiatorJacobian() {
    SystemDifferentiatorFacade diff = new SystemDifferentiatorFacade();
    diff.addVariable("x");
    diff.addVariable("y");
    diff.addFormula("sin(x*y^2)");
    diff.addFormula("x+y^2");
    diff.addFormula("tan(x^3*y)");
    DefaultDependence[][] J = diff.getJacobiMatrix();
    double u = X * Y * Y, sec2 = 1 + Math.pow(Math.tan(X * X * X * Y), 2);
    double[][] expected = {{Math.cos(u) * Y * Y, Math.cos(u) * 2 * X * Y}, {1, 2 * Y}, {sec2 * 3 * X * X * Y, sec2 * X * X * X}};
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 2; j++) assertEquals(expected[i][j], at(J[i][j], X, Y), 1e-12);
  }

  /** @return the value of the first term out of the series (the error estimate) */
  private static double assertCosSeries(TaylorSeries series, int order, double x, String exact) {
    series.setFunction(FormulaDependenceAnalyzer.getDependence("cos(x)"));
    series.addVariableForZero("x");
    series.setOrder(order);
    assertEquals(exact, series.getExactSeries());
    double sum = 0, term = 1;
    for (int k = 0; k < order; k += 2, term *= -x * x / (k * (k - 1))) sum += term;
    Number arg = Number.createScalar(x);
    assertEquals(sum, series.getSeriesSum(arg).doubleValue(), 1e-12);
    series.getSeries().setArgumentValue("x", arg);
    assertEquals(sum, series.getSeries().getValue().doubleValue(), 1e-12);
    TaylorSeries.FactorsResult factors = new TaylorSeries.FactorsResult();
    series.formSeries(factors);
    assertEquals(sum, factors.calcSeriesSum(arg).doubleValue(), 1e-12);
    return factors.getLastTermValue().doubleValue();
  }

  /** The TaylorSeriesTest job: cos(x) to x^4 at pi/4; its exact form; the three kinds of sum agree. */
  @Test
  public void taylorSeriesOfCos() {
    TaylorSeries series = new TaylorSeries();
    double x = Math.PI / 4;
    assertEquals(-Math.pow(x, 6) / 720, assertCosSeries(series, 5, x, "1+(-1/2)*x^2+1/24*x^4+O(x^5)"), 1e-15);
  }

  /** The TaylorSeriesTest2 job: cos(x) to x^8 at 3pi/2, summed backwards. */
  @Test
  public void taylorSeries2SumsBackwards() {
    TaylorSeries series = new TaylorSeries2();
    series.setSumDirection(TaylorSeries.REVERSE_DIRECTION);
    double x = 3 * Math.PI / 2;
    assertEquals(-Math.pow(x, 10) / 3628800, assertCosSeries(series, 10, x, "O(x^10)+1/40320*x^8+(-1/720)*x^6+1/24*x^4+(-1/2)*x^2+1"), 1e-12);
    assertEquals(1.2657143754965254, series.getSeriesSum(Number.createScalar(3 * Math.PI / 2)).doubleValue(), 1e-12);
  }

  /** A series ended by the accuracy: by a constant zero derivative or by a zero difference, but not by sin's zero terms. */
  @Test(timeout = 20000)
  public void bigTermsResultEndsTheSeries() {
    TaylorSeries series = new TaylorSeries();
    series.setFunction(FormulaDependenceAnalyzer.getDependence("x^3-2*x"));
    series.addVariableForZero("x");
    TaylorSeries.NumberResult sum = new TaylorSeries.NumberResult(Number.createScalar(0.5));
    TaylorSeries.BigTermsResult big = new TaylorSeries.BigTermsResult(sum, 1e-6, 0.5);
    series.formSeries(big);
    assertEquals(4, big.getDiscardedPower());
    assertEquals(0.125 - 1, sum.getSum().doubleValue(), 1e-15);
    series.setFunction(FormulaDependenceAnalyzer.getDependence("sin(x)"));
    TaylorSeries.FactorsResult factors = new TaylorSeries.FactorsResult();
    big = new TaylorSeries.BigTermsResult(factors, 1e-6, 1);
    series.formSeries(big);
    assertEquals(11, big.getDiscardedPower()); // 1/11! < 1e-6 < 1/9!
    assertEquals(Math.sin(1), factors.calcSeriesSum(Number.createScalar(1)).doubleValue(), 1e-7);
    big = new TaylorSeries.BigTermsResult(new TaylorSeries.FactorsResult(), 1e-6, 0);
    series.formSeries(big);
    assertEquals(1, big.getDiscardedPower());
  }

  /** The Errors lab's series of functions with a negated argument, and of sqrt(1+x). */
  @Test
  public void seriesOfNegatedArguments() {
    String[][] cases = {{"exp(-x^2)", "1-x^2+1/2*x^4+O(x^6)"}, {"sin(3*(-x))", "(-3)*x+9/2*x^3+(-81/40)*x^5+O(x^6)"},
        {"sqrt(1+x)", "1+1/2*x+(-1/8)*x^2+1/16*x^3+(-5/128)*x^4+7/256*x^5+O(x^6)"}};
    for (String[] c : cases) {
      TaylorSeries series = new TaylorSeries();
      series.setFunction(c[0]);
      series.addVariableForZero("x");
      series.setOrder(6);
      assertEquals(c[1], series.getExactSeries());
      assertEquals(c[0], series.getFunction().toString());
    }
  }
}
