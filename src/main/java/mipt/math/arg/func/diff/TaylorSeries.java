/*
 * Computes the Taylor expansion of a formula in its first variable around its first point, either
 * as a symbolic expression or as numeric values. formSeries takes successive derivatives through a
 * MultiDifferentiatorFacade, simplifies and reparses each one, and turns its value at the point
 * into the factor f^(i)(a)/i!. It hands these factors to a Result in forward or reverse order,
 * between one beginSeries call and one endSeries call. The Result implementations decide what a
 * term becomes: an expression tree, a stored list of factors summed later, a running numeric sum,
 * or a wrapper that stops once terms grow small. The variable and point lists are parallel.
 * addVariable, removeVariable, setFunction, setOrder and setSumDirection each drop the cached
 * symbolic series.
 */
package mipt.math.arg.func.diff;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mipt.math.Number;
import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.arg.func.formula.simplification.FormulaSimplifier;
import mipt.math.arg.func.formula.simplification.ProductSimplification;
import mipt.math.arg.func.formula.simplification.SignsSimplification;
import mipt.math.arg.func.formula.simplification.ZeroSimplification;
import mipt.math.function.Operator;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.FactorialFunction;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.set.DependenceElements;

/** Expands a function in a Taylor series around the given points.
    Derivatives are taken by the first variable.
*/
public class TaylorSeries {

  /**
   * Default number of terms, powers 0 to 3, so getExactSeries reports the remainder as O(...^4).
   */
  public static final int DEFAULT_ORDER = 4;
  // FORWARD_DIRECTION - summation from the lowest power to the highest
  // REVERSE_DIRECTION - summation from the highest power to the lowest
  public static final int FORWARD_DIRECTION = 1;
  /**
   * Only FORWARD_DIRECTION counts as forward in isForwardDirection; any other value, this one
   * included, takes the reverse path.
   */
  public static final int REVERSE_DIRECTION = -1;

  /**
   * Variable names, index-aligned with points; only index 0 is used for differentiation and
   * evaluation.
   */
  protected List<String> variables = null;
  /**
   * Expansion points at the same indices as variables; getPoints creates the list on first use.
   */
  protected List<Number> points = null;
  /**
   * Number of series terms before any extra ones requested by a Result's add mode; setOrder keeps
   * it at 1 or more.
   */
  private int order = DEFAULT_ORDER;
  private int sumDirection = FORWARD_DIRECTION;
  protected DefaultDependence function = null;
  /**
   * Cached symbolic series from getSeries; discardResult sets it back to null.
   */
  protected DefaultDependence series = null;
  private MultiDifferentiatorFacade differentiator = null;
  protected FormulaSimplifier formulaSimplifier = null;
  /**
   * Full rule list the simplifier builds when given null; it is filled on the first getDerivative
   * call and reused after that.
   */
  private List fullSimplificationList;

  /**
   * These operators are public, static and non-final, so every instance shares them when building
   * term expressions.
   */
  public static Operator divideOperator = new DivideOperator();
  public static Operator multOperator = new MultOperator();
  public static Operator powOperator = new PowOperator();
  public static Operator minusOperator = new MinusOperator();
  public static Operator plusOperator = new PlusOperator();

  /**
   * Receives series terms from formSeries: beginSeries once, addTerm for each power going up or
   * down, then endSeries; a null return from addTerm ends the loop, and getAddMode requests that
   * many terms past the order.
   */
  public static interface Result {
    void beginSeries(List<Number> points, List<String> variables, DefaultDependence function, int order, int sumDirection);
    void endSeries(List<Number> points, List<String> variables, DefaultDependence function, int sumDirection);
    Number addTerm(int power, Argument factor, Argument derivative, int addMode);
    int getAddMode();
  }

  /**
   * Builds the series as an expression tree of plus, mult, pow and minus operators over a
   * placeholder variable Parameter and a point Parameter.
   */
  public static class DependenceResult implements Result {

    protected Parameter point;
    protected Parameter variable;
    /**
     * Stays null in reverse order until the first term is added, because beginSeries leaves it
     * empty.
     */
    protected Argument seriesArgument;

    public final Argument getSeriesArgument() {
      return seriesArgument;
    }

    public final Argument getVariable() {
      return variable;
    }

    /**
     * Forward summation starts with the constant term f(a); reverse adds it last in endSeries, so
     * the tree runs from the highest power down.
     */
    public void beginSeries(List<Number> points, List<String> variables, DefaultDependence function, int order, int sumDirection) {
      if (sumDirection == FORWARD_DIRECTION) {
        seriesArgument = new Parameter(getValue(function, variables, points));
      } else {
        seriesArgument = null;
      }
      // Placeholder for the expansion variable; getSeries binds the first variable name to it.
      variable = new Parameter();
      point = new Parameter(points.get(0));
    }

    public void endSeries(List<Number> points, List<String> variables, DefaultDependence function, int sumDirection) {
      if (sumDirection != FORWARD_DIRECTION) {
        seriesArgument = addTerm(seriesArgument, new Parameter(getValue(function, variables, points)));
      }
    }

    /**
     * Any non-null return keeps formSeries going; the zero value is not used as a term.
     */
    public Number addTerm(int power, Argument factor, Argument derivative, int addMode) {
      seriesArgument = addTerm(seriesArgument, createTerm(power, factor));
      return Number.zero();
    }

    /**
     * Nests the sum to the left: terms t0, t1, t2 become (t0 + t1) + t2.
     */
    protected final Argument addTerm(Argument series, Argument term) {
      return series == null ? term : new OperatorDependent(plusOperator, series, term);
    }

    /** Builds factor * (variable - point) ^ power.
      @param power power of the difference in the term.
      @param factor coefficient of the difference power.
    */
    protected final Argument createTerm(int power, Argument factor) {
      // For power 2 and factor c this gives c * ((variable - point) ^ 2).
      return new OperatorDependent(multOperator,
             factor, new OperatorDependent(powOperator,
             new OperatorDependent(minusOperator,
             variable, point), new Parameter(power)));
    }

    public String toString() {
      return seriesArgument == null ? "" : seriesArgument.toString();
    }

    /**
     * Requests no extra terms beyond the order.
     */
    public int getAddMode() {
      return 0;
    }

  }

  /**
   * Holds the summation direction and the value of one chosen term; each subclass decides which
   * term that is.
   */
  public static abstract class ValuesResult implements Result {
    protected int sumDirection;
    protected Number lastTermValue;

    public boolean isForwardDirection() {
      if (sumDirection == FORWARD_DIRECTION) {
        return true;
      }
      return false;
    }

    public final Number getLastTermValue() {
      return lastTermValue;
    }

    /**
     * Returns null before any sum has been made; otherwise returns |lastTermValue|, negating a
     * copy when the value is below zero.
     */
    public final Number getLastTermMagnitude() {
      if (lastTermValue == null) {
        return null;
      }
      if (lastTermValue.compareTo(0.0) < 0) {
        return lastTermValue.copy().setMinus();
      }
      return lastTermValue;
    }

  }

  /**
   * Stores the numeric factors f^(i)(a)/i! once and then evaluates the series for many argument
   * values through calcSeriesSum; it requests two terms past the order, and these set
   * lastTermValue instead of entering the sum.
   */
  public static class FactorsResult extends ValuesResult {

    /**
     * calcSeriesSum calls this for each term with its power and value; returning true ends the
     * summation before that term is added.
     */
    public static interface SummationStopper {
      public boolean shouldStop(int power, double termValue);
    }

    protected Number point;
    protected Number zeroTermValue;
    /**
     * Factors in the order addTerm received them: forward gives power 0 upward, reverse gives the
     * highest power first and power 0 last.
     */
    protected List<Number> factors;
    protected SummationStopper stopper = null;

    /** Lets an outer object stop the summation depending on the value
      of the current term.
      */
    public void setStopper(SummationStopper stopper) {
      this.stopper = stopper;
    }

    public final int getTermCount() {
      return factors.size();
    }

    /**
     * Forward mode stores f(a) as the first factor here; reverse mode stores it last in endSeries,
     * so the list stays in summation order.
     */
    public void beginSeries(List<Number> points, List<String> variables, DefaultDependence function, int order, int sumDirection) {
      point = points.get(0);
      this.sumDirection = sumDirection;
      zeroTermValue = getValue(function, variables, points);
      // Here order is formSeries' addCount, used only as the initial capacity.
      factors = new ArrayList<Number>(order);
      if (isForwardDirection()) {
        addTerm(0, new Parameter(zeroTermValue), null, REVERSE_DIRECTION);
      }
    }

    public void endSeries(List<Number> points, List<String> variables, DefaultDependence function, int sumDirection) {
      if (!isForwardDirection()) {
        // addTerm ignores the power and mode arguments and stores only the factor value.
        addTerm(factors.size() - 1, new Parameter(zeroTermValue), null, REVERSE_DIRECTION - 1);
      }
    }

    /**
     * Evaluates the factor and appends it; the value goes back to formSeries, where BigTermsResult
     * can check it.
     */
    public Number addTerm(int power, Argument factor, Argument derivative, int addMode) {
      Number result = factor.getValue();
      factors.add(result);
      return result;
    }

    /** Returns the series sum for the given argument value.
      @see getLastTermValue()
      */
    public Number calcSeriesSum(Number varValue) {
      // At the expansion point every term except the first vanishes, so the sum is f(a) and the
      // last term is zero.
      Number diff = Number.minus(varValue, point);
      if (diff.signum() == 0) {
        lastTermValue = Number.zero();
        return zeroTermValue.copy();
      }
      Number sum = null;
      Number[] diffPowers = null;
      Number diffPower = diff.copy();
      int addCount = factors.size();
      // With order 4 there are 6 factors and termCountLast is 4: powers 0 to 3 are summed, and
      // powers 4 and 5 only set lastTermValue unless a stopper is present.
      int termCountLast = addCount - getAddMode(); // the index of the first term out of the series
      int first, last, delta;
      if (!isForwardDirection()) {
        first = addCount - 1;
        last = 0;
        delta = -1;
        // Reverse mode precomputes diff^1 to diff^addCount, with diffPowers[k] holding diff^(k+1).
        diffPowers = new Number[addCount];
        diffPowers[0] = diff;
        int i = 1;
        while (i < diffPowers.length) {
          diffPowers[i] = Number.mult(diffPowers[i - 1], diff);
          i++;
        }
      } else {
        first = 0;
        last = addCount - 1;
        delta = +1;
      }
      lastTermValue = null;
      for (int i = first; delta > 0 ? i <= last : i >= last; i += delta) {
        // In reverse, i runs from first down to 0, and first - i maps the highest power to index
        // 0, where its factor is stored.
        Number term = factors.get(delta > 0 ? i : first - i);
        boolean nonZero = term.signum() != 0;
        if (i != 0) {
          if (diffPowers != null) {
            // Reverse mode looks up diff^i; forward mode leaves diffPower at diff for i = 1 and
            // multiplies it by diff for each later power.
            diffPower = diffPowers[i - 1];
          } else {
            if (i != 1) {
              diffPower = diffPower.mult(diff);
            }
          }
          // Zero factors are left unmultiplied, since their term is zero anyway.
          if (nonZero) {
            term = term.copy().mult(diffPower);
          }
        }
        if (nonZero) {
          // Forward: lastTermValue follows each non-zero term; without a stopper, the first
          // non-zero term at power termCountLast or above is kept and ends the loop without being
          // summed.
          if (delta == 1) {
            lastTermValue = term;
            if (stopper == null && i >= termCountLast) {
              break;
            }
          } else {
            // Reverse: the first non-zero term met, the highest power, is kept, then replaced by
            // each non-zero out-of-series term down to termCountLast, ending at the lowest of
            // them.
            if (lastTermValue == null || i >= termCountLast) {
              lastTermValue = term.copy();
            }
          }
        }
        // With a stopper, terms past the order are summed too until shouldStop returns true;
        // without one, out-of-series terms are skipped.
        if (stopper != null) {
          if (stopper.shouldStop(i, term.doubleValue())) {
            break;
          }
        } else if (i >= termCountLast) {
          continue;
        }
        sum = sum == null ? term.copy() : sum.add(term);
      } // for
      // If no non-zero term was seen, the last term is reported as zero.
      if (lastTermValue == null) {
        lastTermValue = Number.zero();
      }
      return sum;
    }

    public String toString() {
      return factors == null ? null : factors.toString();
    }

    /**
     * Two factors past the order are formed to supply lastTermValue.
     */
    public int getAddMode() {
      return 2;
    }

  }

  /**
   * Sums the series for one argument value while formSeries produces the terms, without storing
   * the factors.
   */
  public static class NumberResult extends ValuesResult {

    private Number varValue;
    protected Number diff;
    protected Number diffPower;
    protected Number sum;

    /**
     * varValue must be set with setVarValue before formSeries runs, because beginSeries subtracts
     * the point from it.
     */
    public NumberResult() {
    }

    public NumberResult(Number varValue) {
      setVarValue(varValue);
    }

    public final Number getVarValue() {
      return varValue;
    }

    public void beginSeries(List<Number> points, List<String> variables, DefaultDependence function, int order, int sumDirection) {
      this.sumDirection = sumDirection;
      // A zero difference gives the sum f(a) at once; leaving diffPower null makes addTerm return
      // null, which ends formSeries on the first term.
      diff = Number.minus(varValue, points.get(0));
      if (diff.signum() == 0) {
        sum = getValue(function, variables, points);
        lastTermValue = Number.zero();
        diffPower = null;
        return;
      }
      lastTermValue = null;
      diffPower = diff.copy();
      // Reverse starts at power addCount - 1, which formSeries passes in as order; the loop
      // multiplies order - 2 times, so for order 4 diffPower ends as diff^3.
      if (!isForwardDirection()) {
        // start from the highest power of the difference
        for (int i = 2; i < order; i++) {
          diffPower = diffPower.mult(diff);
        }
      } else {
        // Forward starts the sum at f(a), with diffPower at diff for power 1.
        sum = getValue(function, variables, points);
      }
    }

    public void endSeries(List<Number> points, List<String> variables, DefaultDependence function, int sumDirection) {
      if (lastTermValue == null) {
        lastTermValue = Number.zero();
      }
      // Reverse adds f(a) last; this is skipped when the difference was zero, because the sum
      // already holds f(a).
      if (!isForwardDirection()) {
        if (diffPower != null) {
          // The sum is still null when no term was added, for example with order 1.
          sum = sum == null ? getValue(function, variables, points) : sum.add(getValue(function, variables, points));
        }
      }
    }

    public Number addTerm(int power, Argument factor, Argument derivative, int addMode) {
      if (diffPower == null) {
        return null;
      }
      Number result = factor.getValue();
      // The term value is factor * diff^power for the current power.
      Number term = result.copy().mult(diffPower);
      boolean forward = isForwardDirection();
      boolean nonZero = term.signum() != 0;
      if (nonZero) {
        // Forward keeps the latest non-zero term; reverse keeps the first one, which is the
        // highest non-zero power.
        if (forward) {
          lastTermValue = term;
        } else {
          if (lastTermValue == null) {
            lastTermValue = term.copy();
          }
        }
      }
      // Zero terms are not added, except as the first value of an empty sum.
      sum = sum == null ? term : (nonZero ? sum.add(term) : sum);
      if (forward) {
        // The next forward term uses one more power of diff.
        diffPower = diffPower.mult(diff);
      } else {
        diffPower.divide(diff);
      }
      // Returns the factor value rather than the term; any non-null value lets formSeries go on.
      return result;
    }

    public void setVarValue(Number varValue) {
      this.varValue = varValue;
    }

    public final Number getSum() {
      return sum;
    }

    public String toString() {
      return sum == null ? null : sum.toString();
    }

    public int getAddMode() {
      return 0;
    }

  }

  /** Stops the series when a term becomes smaller than minTermValue.
  */
  public static class BigTermsResult implements Result, FactorsResult.SummationStopper {

    /**
     * Wrapped result; the constructor requires it to be a ValuesResult.
     */
    private Result contents;
    private double minTermValue;
    /**
     * NaN until set; beginSeries then takes |varValue - point| from a NumberResult. If NaN stays
     * in place, the magnitude test in checkTerm compares NaN and never returns true.
     */
    private double maxDiff = Double.NaN;
    /**
     * -1 while terms are being taken, then the power of the first discarded or failing term;
     * formSeries keeps looping until it is set.
     */
    protected int discardedPower;

    public BigTermsResult(Result contents) {
      // A DependenceResult is refused, since the checks need numeric factor values.
      if (!(contents instanceof ValuesResult)) {
        throw new IllegalArgumentException("Contents of TaylorSeries.BigTermsResult must work with numerical values of series terms");
      }
      // A FactorsResult also calls back shouldStop while computing sums, so the same minTermValue
      // cuts off calcSeriesSum.
      if (contents instanceof FactorsResult) {
        ((FactorsResult) contents).setStopper(this);
      }
      this.contents = contents;
    }

    public BigTermsResult(Result contents, double minTermValue, double maxDiff) {
      this(contents);
      setMinTermValue(minTermValue);
      setMaxArgDifference(maxDiff);
    }

    public final Result getContents() {
      return contents;
    }

    public final double getMinTermValue() {
      return minTermValue;
    }

    public void setMinTermValue(double minTermValue) {
      this.minTermValue = minTermValue;
    }

    /** A term is discarded when |factor| * pow(maxDifference, power) < minTermValue.
      */
    public void setMaxArgDifference(double maxDifference) {
      maxDiff = Math.abs(maxDifference);
    }

    /** Valid only after the series has been formed.
      */
    public final int getDiscardedPower() {
      return discardedPower;
    }

    public final Number addTerm(int power, Argument factor, Argument derivative, int addMode) {
      // Once a term has been discarded, every further term is refused, which ends formSeries.
      if (discardedPower > 0) {
        return null;
      }
      Number result;
      // A NumberResult is checked before adding, so a discarded term never reaches its sum; other
      // contents store the factor first and are checked on the returned value, so the discarded
      // factor stays stored.
      if (contents instanceof NumberResult) {
        if (checkTerm(power, factor.getValue(), derivative)) {
          discardedPower = power;
          return null; // stops the summation
        }
        result = contents.addTerm(power, factor, derivative, addMode);
      } else {
        result = contents.addTerm(power, factor, derivative, addMode);
        if (checkTerm(power, result, derivative)) {
          discardedPower = power;
          return null; // stops the summation
        }
      }
      return result;
    }

    /** A zero factor discards the term only if its derivative is a constant:
      then it is zero everywhere and so are all the next derivatives (as for a polynomial).
      */
    private boolean checkTerm(int power, Number factorValue, Argument derivative) {
      // A factor that fails isReasonable ends the series at this power.
      if (!factorValue.isReasonable()) {
        return true;
      }
      double f = factorValue.doubleValue();
      // With minTermValue 1e-6, maxDiff 0.5, power 10 and factor 0.001: 0.001 * 0.5^10 =
      // 9.765625e-7 is below the limit, so the term is discarded; a zero maxDiff discards every
      // term whose factor is non-zero.
      if (f != 0 && (maxDiff == 0 || shouldStop(power, f * Math.pow(maxDiff, power)))) {
        return true;
      }
      if (f == 0 && derivative instanceof DefaultDependence && ((DefaultDependence) derivative).getResult() instanceof Parameter) {
        return true;
      }
      return false;
    }

    /**
     * A zero term never stops the summation; otherwise its magnitude is compared with
     * minTermValue.
     */
    public boolean shouldStop(int power, double term) {
      if (term == 0) {
        return false;
      }
      if (term < 0) {
        term = -term;
      }
      if (term < minTermValue) {
        return true;
      }
      return false;
    }

    public void beginSeries(List<Number> points, List<String> variables, DefaultDependence function, int order, int sumDirection) {
      contents.beginSeries(points, variables, function, order, sumDirection);
      // Checked after contents.beginSeries, because that call stores the direction that
      // isForwardDirection reads.
      if (!((ValuesResult) contents).isForwardDirection()) {
        throw new IllegalStateException("TaylorSeries.BigTermsResult must be used with forward direction of summation");
      }
      // Marks that no power has been discarded yet; formSeries keeps taking terms while this stays
      // negative.
      discardedPower = -1;
      if (Double.isNaN(maxDiff)) {
        if (contents instanceof NumberResult) {
          maxDiff = Math.abs(((NumberResult) contents).getVarValue().doubleValue() -
                    points.get(0).doubleValue());
        }
      }
    }

    public void endSeries(List<Number> points, List<String> variables, DefaultDependence function, int sumDirection) {
      contents.endSeries(points, variables, function, sumDirection);
    }

    /**
     * Passes on the wrapped result's add mode, so the extra terms a FactorsResult requests are
     * still formed.
     */
    public final int getAddMode() {
      return contents.getAddMode();
    }

  }

  /**
   * The sizes are checked before anything is appended, so a mismatch leaves both lists unchanged;
   * each variable is also registered with the differentiator.
   */
  public void addVariables(List<String> variables, List<Number> points) {
    discardResult();
    if (variables.size() != points.size()) {
      throw new IllegalArgumentException("Size of variable list should be equal size of points list. " + variables.size() + " != " + points.size());
    }
    getVariables().addAll(variables);
    getPoints().addAll(points);
    for (String variable : variables) {
      getDifferentiator().addVariable(variable);
    }
  }

  public void addVariable(String variable, Number point) {
    discardResult();
    getVariables().add(variable);
    getPoints().add(point);
    getDifferentiator().addVariable(variable);
  }

  /** Replaces the point of an existing variable or adds a new one.
  */
  public void setVariable(String variable, Number point) {
    // An existing variable keeps its index, and only its point is replaced.
    int i = getVariables().indexOf(variable);
    if (i < 0) {
      addVariable(variable, point);
    } else {
      discardResult();
      getPoints().set(i, point);
    }
  }

  /**
   * Uses the differentiator's zero element as the point.
   */
  public void addVariableForZero(String variable) {
    addVariable(variable, getZero().getValue());
  }

  public void removeVariables(List<String> variables) {
    int i = 0;
    while (i < variables.size()) {
      removeVariable(variables.get(i));
      i++;
    }
  }

  /**
   * Clears both parallel lists, plus the differentiator's stored derivatives and variable list.
   */
  public void removeAllVariables() {
    discardResult();
    getPoints().clear();
    getVariables().clear();
    getDifferentiator().getAllDerivatives().clear();
    getDifferentiator().getVariableList().clear();
  }

  public void removeVariable(String variable) {
    discardResult();
    // An unknown name gives index -1, and remove on the default ArrayList then throws
    // IndexOutOfBoundsException.
    int index = getVariables().indexOf(variable);
    getPoints().remove(index);
    getVariables().remove(index);
    getDifferentiator().removeVariable(variable);
  }

  public final int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    // At least one term is required; order 1 gives only f(a).
    if (order <= 0) {
      throw new IllegalArgumentException("Order of decomposing in Taylor series couldn't be less than" +
                                         "one. Order = " + order);
    }
    this.order = order;
    discardResult();
  }

  public final int getSumDirection() {
    return sumDirection;
  }

  /**
   * The value is not validated; formSeries treats anything other than FORWARD_DIRECTION as
   * reverse, while getExactSeries only checks the sign.
   */
  public void setSumDirection(int sumDirection) {
    this.sumDirection = sumDirection;
    discardResult();
  }

  public final List<String> getVariables() {
    if (variables == null) {
      variables = initVariables();
    }
    return variables;
  }

  /**
   * Differentiation and evaluation use only this first variable and the first point.
   */
  public final String getVariable() {
    return getVariables().get(0);
  }

  public final Number getPoint() {
    return getPoints().get(0);
  }

  public final List<Number> getPoints() {
    if (points == null) {
      points = initPoints();
    }
    return points;
  }

  /**
   * Overridable factory for the list that is created on first use.
   */
  protected List<String> initVariables() {
    return new ArrayList<String>(3);
  }

  protected List<Number> initPoints() {
    return new ArrayList<Number>(3);
  }

  /**
   * Replaces the list as given, without checking its size or dropping the cached series.
   */
  public void setPoints(List<Number> points) {
    this.points = points;
  }

  /**
   * Other objects are parsed from their toString() with the current elements; a null function
   * fails there with a NullPointerException.
   */
  public void setFunction(Object function) {
    discardResult();
    if (function instanceof DefaultDependence) {
      this.function = (DefaultDependence) function;
    } else if (function instanceof Argument) {
      this.function = new DefaultDependence((Argument) function);
    } else {
      this.function = (DefaultDependence)
        FormulaDependenceAnalyzer.getDependence(function.toString(), getElements());
    }
    // The differentiator works on this function until getDerivative switches its formula.
    getDifferentiator().setFormula(this.function);
  }

  /** Drops the cached series.
  @see getSeries()
  */
  protected void discardResult() {
    series = null;
  }

  public final DefaultDependence getFunction() {
    return function;
  }

  /** The series is formed once and cached until discardResult() is called.
  */
  public DefaultDependence getSeries() {
    if (series != null) {
      return series;
    }
    DependenceResult result = createDependenceResult();
    formSeries(result);
    // Binds the first variable name to the result's placeholder Parameter.
    series = new DefaultDependence(result.getSeriesArgument());
    series.setArgument(getVariable(), result.getVariable());
    return series;
  }

  /** Lets subclasses replace the result object used by getSeries().
  @see DependenceResult
  @see getSeries()
  @see formSeries()
  */
  protected DependenceResult createDependenceResult() {
    return new DependenceResult();
  }

  /** The sum is recomputed on every call.
  */
  public Number getSeriesSum(Number varValue) {
    // A new NumberResult is built on each call, so nothing is cached between values.
    NumberResult result = createNumberResult(varValue);
    formSeries(result);
    return result.getSum();
  }

  protected NumberResult createNumberResult(Number varValue) {
    return new NumberResult(varValue);
  }

  public Result formSeries(Result result) {
    // Both a function and at least one variable are required.
    if (getFunction() == null || getVariables().size() == 0) {
      throw new IllegalStateException("Function or variable was't set to TaylorSeries");
    }
    BigTermsResult btr = result instanceof BigTermsResult ? (BigTermsResult) result : null;
    // With order 4, addMode 0 gives powers 1 to 3 here plus f(a) from the Result, and addMode 2
    // gives powers 1 to 5; powers from termCount upward are passed the add mode.
    int addMode = result.getAddMode();
    int termCount = getOrder();
    int addCount = termCount + addMode;
    DefaultDependence derivatives[] = null;
    DefaultDependence derivative = function;
    int first, last, delta;
    double factorial;
    // Reverse needs the highest derivative first, so all derivatives are formed up front and
    // factorial starts at first!.
    if (!isForwardDirection()) {
      first = addCount - 1;
      last = 1;
      delta = -1;
      // For addCount 4, first is 3 and factorial is 3! = 6.
      factorial = new FactorialFunction().calc(Number.createScalar(first)).doubleValue();
      // derivatives[k] holds the (k+1)-th derivative.
      derivatives = new DefaultDependence[first];
      for (int i = 0; i < derivatives.length; i++) {
        derivative = getDerivative(derivative);
        derivatives[i] = derivative;
      }
    } else {
      first = 1;
      last = addCount - 1;
      delta = +1;
      factorial = 1;
    }
    // addCount is passed as the order, which NumberResult uses to raise diff to the top power.
    result.beginSeries(getPoints(), getVariables(), function, addCount, getSumDirection());
    // BigTermsResult keeps the loop going until it discards a term
    for (int i = first; (delta > 0 ? i <= last : i >= last) ||
      btr != null && btr.getDiscardedPower() < 0; i += delta) {
      Number dValue;
      Argument factor;
      try {
        // Forward differentiates the previous derivative once per step.
        derivative = derivatives != null ? derivatives[i - 1] :
          getDerivative(derivative);
        if (isForwardDirection()) {
          // factorial becomes i! before the factor is built.
          factorial = factorial * i;
        }
        dValue = getValue(derivative);
        // A zero derivative value uses the zero element instead of a division.
        if (dValue.doubleValue() == 0) {
          factor = getZero();
        } else {
          DependenceElements elements = getElements();
          // When elements are set, the factorial is wrapped in the elements' number type.
          Number fact = elements == null ? Number.createScalar(factorial) :
            elements.createNumber(factorial);
          factor = new OperatorDependent(divideOperator,
            new Parameter(dValue), new Parameter(fact));
        }
        // Reverse steps down from i! to (i-1)! for the next lower power.
        if (!isForwardDirection()) {
          factorial = factorial / i;
        }
        // Powers from the order upward lie outside the requested series and carry the Result's add
        // mode.
        boolean outOfRange = i >= termCount;
        // A null return, from BigTermsResult or from a NumberResult at its point, ends the loop.
        if (result.addTerm(i, factor, derivative, outOfRange ? addMode : 0) == null) {
          break;
        }
      } catch (RuntimeException e) {
        if (btr == null) {
          throw e;
        }
        // the failing power is treated as discarded
        btr.discardedPower = i;
        break;
      }
    }
    // endSeries still runs after an early break.
    result.endSeries(getPoints(), getVariables(), function, getSumDirection());
    return result;
  }

  public boolean isForwardDirection() {
    if (getSumDirection() == FORWARD_DIRECTION) {
      return true;
    }
    return false;
  }

  /**
  @see getSeries()
  */
  public DefaultDependence getSimplifiedSeries() {
    return getFormulaSimplifier().simplify(getSeries());
  }

  /**
   * For variable x at point 2 and order 4, forward gives the simplified series followed by
   * +O((x-2)^4); a negative point gives a form like (x+2), and point 0 gives just x.
   */
  public String getExactSeries() {
    String point = getVariable();
    Number number = getPoint();
    if (number.signum() != 0) {
      point = "(" + point;
      point = point + (number.signum() >= 0 ?
                       "-" + number :
                       "+" + number.copy().setMinus());
      point = point + ")";
    }
    return getSumDirection() > 0 ?
           getSimplifiedSeries().toString() + "+O(" + point + "^" + getOrder() + ")" :
           "O(" + point + "^" + getOrder() + ")+" + getSimplifiedSeries().toString();
  }

  /** Differentiates by the first variable, simplifies with the full
  simplification list and parses the result again.
  */
  protected DefaultDependence getDerivative(DefaultDependence function) {
    // Each call replaces the differentiator's formula, so afterwards it holds the last function
    // differentiated.
    getDifferentiator().setFormula(function);
    DefaultDependence d = getDifferentiator().getDerivative(getVariable());
    // The caller's rule list is saved and restored in finally, so getSimplifiedSeries keeps using
    // its own list.
    List temp = getFormulaSimplifier().getSimplificationList();
    // setting null makes the simplifier build its full list
    if (fullSimplificationList == null) {
      getFormulaSimplifier().setSimplificationList(null);
      fullSimplificationList = getFormulaSimplifier().getSimplificationList();
    }
    getFormulaSimplifier().setSimplificationList(fullSimplificationList);
    try {
      d = getFormulaSimplifier().simplify(d);
    }
    finally {
      getFormulaSimplifier().setSimplificationList(temp);
    }
    // Reparsing the simplified text gives a new dependence built with the current elements.
    return (DefaultDependence)
           FormulaDependenceAnalyzer.getDependence(d.toString(), getElements());
  }

  /** Evaluates the function at the first point and then resets the argument to NaN.
  */
  public static final Number getValue(DefaultDependence function, List<String> variables, List<Number> points) {
    // Only the first variable is set; the function's other arguments keep whatever values they
    // already hold.
    String variable = variables.get(0);
    function.setArgumentValue(variable, points.get(0));
    Number value = function.getValue();
    // Resetting to NaN keeps the point from staying bound in the shared function object.
    function.setArgumentValue(variable, Number.createScalar(Double.NaN));
    return value;
  }

  protected final Number getValue(DefaultDependence function) {
    return getValue(function, getVariables(), getPoints());
  }

  public final DependenceElements getElements() {
    // Both the elements and the zero come from the facade's inner differentiator.
    return getDifferentiator().getSimpleDifferentiator().getDifferentiator().getElements();
  }

  protected final Argument getZero() {
    return getDifferentiator().getSimpleDifferentiator().getDifferentiator().getZero();
  }

  /**
  @see getZero()
  @see getElements()
  */
  protected final MultiDifferentiatorFacade getDifferentiator() {
    if (differentiator == null) {
      differentiator = initDifferentiator();
    }
    return differentiator;
  }

  protected MultiDifferentiatorFacade initDifferentiator() {
    return new MultiDifferentiatorFacade();
  }

  public final FormulaSimplifier getFormulaSimplifier() {
    if (formulaSimplifier == null) {
      formulaSimplifier = initFormulaSimplifier();
    }
    return formulaSimplifier;
  }

  /**
   * Default rules for getSimplifiedSeries are signs, zeros and products; getDerivative uses the
   * full list instead.
   */
  protected FormulaSimplifier initFormulaSimplifier() {
    FormulaSimplifier s = new FormulaSimplifier();
    s.setSimplificationList(Arrays.asList(new Object[]{
        new SignsSimplification(s),
        new ZeroSimplification(s),
        new ProductSimplification(s)
    }));
    return s;
  }

  public void setFormulaSimplifier(FormulaSimplifier formulaSimplifier) {
    this.formulaSimplifier = formulaSimplifier;
  }

  /**
   * Applies the elements to the differentiator and, when asked, to the simplifier as well.
   */
  public void setElements(DependenceElements elements, boolean willUseSimplifier) {
    getDifferentiator().getSimpleDifferentiator().getDifferentiator().setElements(elements);
    if (willUseSimplifier) {
      getFormulaSimplifier().setElements(elements);
    }
  }

}
