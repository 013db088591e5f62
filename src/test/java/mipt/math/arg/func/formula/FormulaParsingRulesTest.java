/*
 * JUnit tests that parse formula text into dependences and check the rules of the parser mostly by
 * value: operator priority and left-to-right order, unary minus, exponent literals, functions
 * nested as arguments, rejection of malformed text, 26-digit big numbers, and simplification. Most
 * checks go through the static value helper, which parses afresh each time, sets x when needed and
 * reads the result as a double.
 */
package mipt.math.arg.func.formula;

import static org.junit.Assert.*;

import org.junit.Test;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.simplification.FormulaSimplifier;
import mipt.math.function.set.BigDependenceElements;

/**
 * Parsing formulas into dependences: priorities, numbers, functions, errors, big numbers, simplification.
 */
public class FormulaParsingRulesTest {

  /**
   * Parses a new dependence on each call; x is set only when the letter x appears in the text, and
   * callers pass 0 when the formula has no argument.
   */
  private static double value(String formula, double x) {
    Dependence d = FormulaDependenceAnalyzer.getDependence(formula);
    if (formula.indexOf('x') >= 0) d.setArgumentValue("x", Number.createScalar(x));
    return d.getValue().doubleValue();
  }

  /** The formula Test job: (ln(x0)+x1/x2)/30 over 26-digit big numbers. */
  @Test
  public void formulaTestComputesWithBigNumbers() {
    FormulaDependenceAnalyzer f = new FormulaDependenceAnalyzer();
    // With these elements the value comes out as a BigNumber, which the instanceof check below
    // confirms.
    f.setElements(new BigDependenceElements(26));
    f.setFormula("(ln(x0)+x1/x2)/30");
    f.getDependence().setArgumentValue("x0", new BigNumber(2.718281828, 26));
    f.getDependence().setArgumentValue("x1", new BigNumber(3.0, 26));
    f.getDependence().setArgumentValue("x2", new BigNumber(7.0, 26));
    Number result = f.getDependence().getValue();
    assertTrue(result instanceof BigNumber);
    // The expected value is computed in doubles, so the 1e-15 tolerance compares the big result
    // only to double precision.
    assertEquals((Math.log(2.718281828) + 3.0 / 7.0) / 30, result.doubleValue(), 1e-15);
  }

  @Test
  public void operatorsKeepPrioritiesAndOrder() {
    // Worked: 4^2 = 16, 3*16 = 48, 2+48 = 50, so ^ binds tighter than * and * tighter than +.
    assertEquals(50, value("2+3*4^2", 0), 0);
    // Left to right gives (10-4)-3 = 3; grouping from the right would give 10-(4-3) = 9.
    assertEquals(3, value("10-4-3", 0), 0);
    // (12/3)/2 = 2, while 12/(3/2) would be 8.
    assertEquals(2, value("12/3/2", 0), 0);
    // The leading minus is unary: -0.5+1 = 0.5.
    assertEquals(0.5, value("-x+1", 0.5), 0);
    assertEquals(16, value("1.5E+1+1", 0), 0); // not split at the exponent's sign
    assertEquals(2 * Math.sin(0.5) + Math.exp(0.25), value("2*sin(x)+exp(x^2)", 0.5), 1e-12);
    assertEquals(3, value("max(1,2,3)", 0), 0);
  }

  @Test
  public void operationsTakeOperationsAsArguments() {
    // Worked at x = 3: min(3,1) = 1, then max(1,0) = 1.
    assertEquals(1, value("max(min(x,1),0)", 3), 0);
  }

  @Test
  public void badFormulasAreRejected() {
    // Each text must throw IllegalArgumentException; if parsing returns, fail reports the formula
    // that got through.
    String[] bad = {"sin", "()", "2*", "sin x", "foo(x)"};
    for (String formula : bad) {
      try {
        FormulaDependenceAnalyzer.getDependence(formula);
        fail(formula);
      } catch (IllegalArgumentException e) {}
    }
  }

  /** The simplification Test job: its formula simplifies to 4/(x+2)^3, of the same value. */
  @Test
  public void simplificationKeepsTheValue() {
    // Worked: (1-1) makes the first product 0 and (x+2-x) is 2, so the numerator is -(0 - 4*(x+2))
    // = 4*(x+2), which over (x+2)^4 leaves 4/(x+2)^3.
    String formula = "-((x+2)^2*(1-1)-(x+2-x)*2*(x+2)*1)/(x+2)^4";
    FormulaDependenceAnalyzer analyzer = new FormulaDependenceAnalyzer();
    analyzer.setFormula(formula);
    FormulaSimplifier simplifier = new FormulaSimplifier();
    DefaultDependence simplified = simplifier.simplify((DefaultDependence) analyzer.getDependence());
    // The status shows the simplifier ended normally rather than breaking off.
    assertEquals(FormulaSimplifier.NORMAL_STATUS, simplifier.getBreakStatus());
    assertEquals("4/(x+2)^3", simplified.toString());
    assertEquals(value(formula, 1.5), value(simplified.toString(), 1.5), 1e-12);
  }

  /** Simplifying a product of a constant and a negated operand leaves the formula given as it was. */
  @Test
  public void simplificationLeavesItsFormula() {
    // Both spellings simplify to the same text, yet the dependence passed in keeps its own text
    // and its value of -1 at x = 0.5.
    for (String formula : new String[] {"2*(-x)", "(-2)*x"}) {
      DefaultDependence d = (DefaultDependence) FormulaDependenceAnalyzer.getDependence(formula);
      assertEquals("(-2)*x", new FormulaSimplifier().simplify(d).toString());
      assertEquals(formula, d.toString());
      d.setArgumentValue("x", Number.createScalar(0.5));
      assertEquals(-1, d.getValue().doubleValue(), 0);
    }
  }
}
