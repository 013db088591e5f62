/*
 * Runs one fit for plotting. calculate() prepares the Calculator, lays an even grid of plotPoints
 * + 1 abscissas over the interval or the dots' x-range, and stores the fitted value at each one.
 * When an exact function is set, it also keeps the largest absolute difference from the fit in
 * maxError; otherwise getMaxError falls back to the solution's sum error. getErrorDots gives
 * signed residuals at the original dots, and convertDots turns a Double table into Number values.
 * setFunction and setPlotPoints must be called before calculate to affect it.
 */
package mipt.crec.lab.compmath.fit.math;

import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

/** ............................................................................
 * A class that calculates approximation.
 * ............................................................................ */

public class Director {

/** ............................................................................
 * Calculate approximation.
 * ............................................................................ */

  public void calculate() {
    // With no dots, both result arrays are made empty and the calculator is never prepared, so
    // maxError keeps its earlier value.
    if (dots == null || dots.length == 0) {
      xs = new mipt.math.Number[0];
      interpY = new mipt.math.Number[0];
      return; }
    // prepare must come before calcValue below. It fits the data the calculator itself was given,
    // which is set apart from this director's dots.
    calculator.prepare();
    xs = prepareXs();
    // interpY has the same 1 + plotPoints length as xs from prepareXs, with one fitted value per
    // plotting node.
    interpY = new mipt.math.Number[1 + plotPoints];
    // With an exact function set, maxError is seeded from the value Number.createConstant makes
    // from xs[0]. Each pointwise error larger than it replaces it in the loop.
    if (function != null)
      maxError = mipt.math.Number.createConstant(xs[0], false);
    for (int i = 0; i < xs.length; i++) {
      interpY[i] = calculator.calcValue(xs[i]);
      // calcDotError is called only when function is set. Otherwise err stays null and maxError is
      // left untouched.
      mipt.math.Number err = function == null ? null : calcDotError(xs[i], interpY[i]);
      if (err != null && maxError.compareTo(err) < 0) maxError = err; } }

/** ............................................................................
 * Calculates nodes of grid for plotting.
 * ............................................................................ */

  private mipt.math.Number[] prepareXs() {
    mipt.math.Number[] arr = null;
    // The default bounds are the x of the first and last dot in their given order, and a non-null
    // interval replaces both.
    Double start = dots[0][0], end = dots[-1 + dots.length][0];
    if (interval != null) {
      start = interval[0]; end = interval[1]; }
    arr = new mipt.math.Number[1 + plotPoints];
    // Both ends are set directly from the bounds, so the last node equals end exactly instead of
    // carrying rounding from repeated steps.
    arr[0] = factory.createNumber(start); arr[plotPoints] = factory.createNumber(end);
    // dx = (end - start) / plotPoints. With start 0, end 2 and plotPoints 4, dx is 0.5 and the
    // nodes are 0, 0.5, 1, 1.5 and 2. plotPoints must be at least 1; with 1, only the two ends are
    // produced.
    mipt.math.Number dx = mipt.math.Number.minus(arr[plotPoints], arr[0]).mult(1. / plotPoints);
    // dx is copied for each node because mult and add change the object they are called on, as
    // Method.calcValue also relies on. Without the copy, dx would grow at every step.
    for (int i = 1; i < plotPoints; i++) arr[i] = dx.copy().mult(i).add(arr[0]);
    return arr; }

/** ............................................................................
 * Returns values of interpolating function.
 * ............................................................................ */

  public mipt.math.Number[] getInterpY() {
    return interpY; }

/** ............................................................................
 * Returns nodes of grid for plotting.
 * ............................................................................ */

  public mipt.math.Number[] getXs() {
    return xs; }

/** ............................................................................
 * Returns value of approximation error.
 * ............................................................................ */

  public mipt.math.Number getMaxError() {
    // Without a pointwise maximum, the solution's sum error is used and cached in maxError. Before
    // prepare, getSolution is null and nothing is cached.
    if (maxError == null) maxError = getCalculator().getSolution() == null ?
      null : getCalculator().getSolution().getSumError();
    // A NaN scalar is returned when neither source gives a value, so callers never receive null.
    return maxError == null ? mipt.math.Number.createScalar(Double.NaN) : maxError; }

/** ............................................................................
 * Calculates error value in specified point.
 * ............................................................................ */

  public mipt.math.Number calcDotError(mipt.math.Number x, mipt.math.Number y) {
    // Returns |function(x) - y|. For function(x) = 1 and y = 1.25, the difference -0.25 is negated
    // by setMinus to 0.25. function must be non-null.
    mipt.math.Number err = function.calc(x).minus(y);
    return err.compareTo(0.) < 0 ? err.setMinus() : err; }

/** ............................................................................
 * Sets original function to calculate approximation error.
 * ............................................................................ */

  public void setFunction(DependenceFunction function) {
    this.function = function; }

/** ............................................................................
 * Sets number of points of grid to plot result.
 * ............................................................................ */

  public void setPlotPoints(int plotPoints) {
    // Takes effect on the next calculate, where it fixes both the node count (plotPoints + 1) and
    // the step.
    this.plotPoints = plotPoints; }

/** ............................................................................
 * Returns array of node dots with corresponding errors: row of x and row of errors.
 * ............................................................................ */

  public mipt.math.Number[][] getErrorDots() {
    // Row 0 holds each dot's x and row 1 holds the fitted value minus the dot's y, kept signed
    // unlike calcDotError. For example, a fit of 2.1 at x = 1 against y = 2.0 gives 0.1. The
    // calculator must already be prepared when dots is non-empty.
    mipt.math.Number[][] errorDots = new mipt.math.Number[2][dots.length];
    for (int i = 0; i < dots.length; i++) {
      errorDots[0][i] = mipt.math.Number.createScalar(dots[i][0]);
      errorDots[1][i] =
        calculator.calcValue(errorDots[0][i]).minus(mipt.math.Number.createScalar(dots[i][1].doubleValue())); }
    return errorDots; }

/** ............................................................................
 * Gets a class that calculates approximation.
 * ............................................................................ */

  public Calculator getCalculator() {
    return this.calculator; }

/** ............................................................................
 * Creates director with calculator, factory, dots and plotting interval.
 * ............................................................................ */

  public Director(Calculator calculator, MathFactory factory, Double[][] dots, Double[] interval) {
    // References are stored as given. interval may be null to plot over the dots' own x-range.
    this.calculator = calculator;
    this.factory = factory;
    this.dots = dots;
    this.interval = interval; }

/** ............................................................................
 * Translates double table to Number one.
 * ............................................................................ */

  public static mipt.math.Number[][] convertDots(Double[][] dots) {
    // null maps to null. Each result row has two slots while the inner loop bound is the first
    // row's length, so the first row may have at most two entries and every row needs at least as
    // many.
    if (dots == null) return null;
    mipt.math.Number[][] result = new mipt.math.Number[dots.length][2];
    for (int i = 0; i < dots.length; i++)
      for (int j = 0; j < dots[0].length; j++)
        result[i][j] = mipt.math.Number.createScalar(dots[i][j]);
    return result; }

/** ............................................................................
 * Original function of interpolation.
 * ............................................................................ */

  private DependenceFunction function;

/** ............................................................................
 * The number of plotting points.
 * ............................................................................ */

  private int plotPoints = 1000;

/** ............................................................................
 * Plotting interval; if null, bounds of the dots are used.
 * ............................................................................ */

  private Double[] interval;

/** ............................................................................
 * Plotting nodes and interpolating function values.
 * ............................................................................ */

  private mipt.math.Number[] xs, interpY;

/** ............................................................................
 * Approximation error.
 * ............................................................................ */

  private mipt.math.Number maxError = null;

/** ............................................................................
 * Native math factory of calculations.
 * ............................................................................ */

  private MathFactory factory;

/** ............................................................................
 * A class that calculates approximation.
 * ............................................................................ */

  private Calculator calculator;

/** ............................................................................
 * Dots needed to interpolation.
 * ............................................................................ */

  private Double[][] dots; }
