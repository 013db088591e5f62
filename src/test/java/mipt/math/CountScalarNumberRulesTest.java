/*
 * Checks two counters: the operation counter shared by every CountScalarNumber, and the separate
 * static function-call counter in Counter. Both counters are global, so clear resets them before
 * each test and totals from one test never leak into the next. Each binary operation or inverse
 * counts once, while sign changes and copies are free. The operands' kinds decide whether anything
 * is counted at all. The isUsed flag turns on once a counting number is made or used and turns off
 * again on clearAll.
 */
package mipt.math;

import static org.junit.Assert.*;

import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.impl.count.CountAbs;
import mipt.math.function.impl.count.CountStep;
import mipt.math.function.impl.count.Counter;
import mipt.math.function.set.CountDependenceElements;

import org.junit.Before;
import org.junit.Test;

/**
 * Counting of operations by CountScalarNumber and of calls by the counting functions.
 */
public class CountScalarNumberRulesTest {
  
  /**
   * Comes from a static getter, so this object is the same Count that every CountScalarNumber
   * reports to.
   */
  private final Count count = CountScalarNumber.getCount();
  
  @Before
  public void clear() {
    // Both counters are static state. Without clearing here, the expected totals would depend on
    // the order the tests run in.
    count.clearAll();
    Counter.clearAll();
  }
  
  /** Job: a formula in counting numbers and functions, as a lab with "count" number options computes it. */
  @Test
  public void formulaCountsOperationsAndCalls() {
    FormulaDependenceAnalyzer f = new FormulaDependenceAnalyzer();
    // CountDependenceElements builds the formula from counting functions, so the abs and step
    // calls reach Counter.
    f.setElements(new CountDependenceElements());
    f.setFormula("abs(x)*x + step(x) - x/2");
    f.getDependence().setArgumentValue("x", new CountScalarNumber(-0.2));
    // Clearing after the argument is set drops whatever was counted while building the formula, so
    // only the work of getValue is measured.
    count.clearAll();
    Number result = f.getDependence().getValue();
    assertEquals(CountScalarNumber.class, result.getClass());
    // With x = -0.2: abs(x)*x = 0.2*-0.2 = -0.04, step(x) comes out as 1, and -x/2 = +0.1, so the
    // sum is 1.06.
    assertEquals(-0.04 + 1 + 0.1, result.doubleValue(), 1e-15);
    // Four operations are counted: the multiply, the add, the subtract and the divide. The two
    // function calls go to Counter instead.
    assertEquals(4, count.getOperationCount());
    assertEquals(2, Counter.getFunctionCount());
  }
  
  @Test
  public void eachArithmeticOperationCountsOnce() {
    Number a = new CountScalarNumber(6), b = new CountScalarNumber(3);
    assertEquals(9.0, Number.add(a, b).doubleValue(), 0);
    assertEquals(3.0, Number.minus(a, b).doubleValue(), 0);
    assertEquals(18.0, Number.mult(a, b).doubleValue(), 0);
    assertEquals(2.0, Number.divide(a, b).doubleValue(), 0);
    // inverse and mult(1.5) count as two operations, which with the other five lines makes seven.
    assertEquals(0.5, b.inverse().mult(1.5).doubleValue(), 0);
    assertEquals(7.0, a.add(1.0).doubleValue(), 0);
    assertEquals(7, count.getOperationCount());
    // sign changes and copies are free; the left operand does the counting
    a.minus().setMinus().copy();
    // A plain ScalarNumber on the left adds without counting, even though a counting number is on
    // the right.
    Number.add(new ScalarNumber(1), a);
    assertEquals(7, count.getOperationCount());
    // A counting number on the left keeps its kind against a BigNumber, and this subtraction is
    // the eighth operation.
    assertEquals(CountScalarNumber.class, Number.minus(a, new BigNumber(1, 5)).getClass());
    assertEquals(8, count.getOperationCount());
  }
  
  @Test
  public void usedUntilCleared() {
    assertFalse(count.isUsed());
    // Copying a plain constant neither makes a counting number nor marks the counter as used.
    assertEquals(ScalarNumber.class, Number.one().copy().getClass());
    Number x = new CountScalarNumber(1);
    assertTrue(count.isUsed());
    assertEquals(0, count.getOperationCount());
    // Adding x to the zero constant gives a CountScalarNumber and counts one operation, unlike the
    // plain ScalarNumber on the left in the previous test.
    Number sum = Number.zero().add(x);
    assertEquals(CountScalarNumber.class, sum.getClass());
    assertEquals(1, count.getOperationCount());
    count.clearAll();
    assertFalse(count.isUsed());
    assertEquals(0, count.getOperationCount());
    // Arithmetic on an existing counting number sets isUsed again after clearAll, with no new
    // counting number created.
    x.mult(x);
    assertTrue(count.isUsed());
  }
  
  @Test
  public void countingFunctions() {
    // Built with false first, abs returns a plain ScalarNumber; this call raises the function
    // count to 1.
    Number r = new CountAbs(false, true).calc(new ScalarNumber(-2));
    assertEquals(ScalarNumber.class, r.getClass());
    assertEquals(2.0, r.doubleValue(), 0);
    assertEquals(1, Counter.getFunctionCount());
    r = new CountAbs(true, false).calc(new ScalarNumber(-2));
    assertEquals(CountScalarNumber.class, r.getClass());
    r = new CountStep(true, false).calc(new ScalarNumber(0.4));
    assertEquals(CountScalarNumber.class, r.getClass());
    assertEquals(1.0, r.doubleValue(), 0);
    assertEquals(0.0, new CountStep(false, true).calc(new ScalarNumber(0.5)).doubleValue(), 0);
    // Only the calls built with true as the second argument raise the count; the two built with
    // (true, false) add none.
    assertEquals(2, Counter.getFunctionCount());
    // Function calls leave the operation counter at 0, even when they return CountScalarNumbers.
    assertEquals(0, count.getOperationCount());
  }
}
