/*
 * Fits a table of (x, y) rows by least squares and evaluates the fitted function at any x. The
 * constructor stores integer codes for the linear solver, the basis family and the number of basis
 * functions. Setters supply the data rows, a weight matrix and an optional starting vector.
 * prepare() turns the rows into a grid function, picks the basis and solver from the codes and
 * builds a LeastSquaresSolver, so it must come after setNativeDots and before calcValue. The
 * solver field is the only state that prepare, calcValue and getSolution share.
 */
package mipt.crec.lab.compmath.fit.math;

import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.set.MathFactory;
import mipt.math.sys.num.ae.DirectAESolver;
import mipt.math.sys.num.ae.LinAESolver;
import mipt.math.sys.num.ae.PrincipalInColumnElement;
import mipt.math.sys.num.ae.QRDecompositionAESolver;
import mipt.math.sys.num.ae.iter.IterativeLinAESolver;
import mipt.math.sys.num.ae.iter.ThreeLayeredIterativeAEAlgorithm;
import mipt.math.sys.num.ae.iter.param.ConjugateGradientsMethod;
import mipt.math.sys.num.ae.iter.param.SteepestDescentMethod;
import mipt.math.sys.num.ae.iter.param.ThreeLayeredIterativeParametersMethod;
import mipt.math.sys.num.over.CosFunctionBasis;
import mipt.math.sys.num.over.DefaultGridFunction;
import mipt.math.sys.num.over.GridFunction;
import mipt.math.sys.num.over.LeastSquaresMethod;
import mipt.math.sys.num.over.LeastSquaresProblem;
import mipt.math.sys.num.over.LeastSquaresSolution;
import mipt.math.sys.num.over.LeastSquaresSolver;
import mipt.math.sys.num.over.LegendrePolynomialBasis;
import mipt.math.sys.num.over.OrthogonalFunctionalBasis;
import mipt.math.sys.num.over.PowFunctionBasis;
import mipt.math.sys.num.over.SinFunctionBasis;
import mipt.math.sys.num.over.TrigonometricFunctionBasis;
import mipt.math.sys.num.over.TrigonometricOrthogonalFunctionBasis;

/** ............................................................................
 * A class that calculates approximation.
 * ............................................................................ */

public class Calculator {

/** ............................................................................
 * Translates native nodes coordinates to specified format.
 * ............................................................................ */

  protected mipt.math.Number[] getX() {
    // Reads column 0 of each row of nativeDots, so setNativeDots must have been called first. A
    // null table throws NullPointerException and an empty one yields an empty array. For a row
    // {1.5, 2.0} the node is 1.5.
    int size = nativeDots.length;
    mipt.math.Number[] X = new mipt.math.Number[size];
    for (int i = 0; i < X.length; i++)
      X[i] = mipt.math.Number.createScalar(nativeDots[i][0]);
    return X; }

/** ............................................................................
 * Translates native nodes function values to specified format.
 * ............................................................................ */

  protected mipt.math.Number[] getY() {
    // Walks the rows the same way as getX but reads column 1, so every row needs at least two
    // entries and X and Y stay index-aligned. The row {1.5, 2.0} gives the value 2.0.
    int size = nativeDots.length;
    mipt.math.Number[] Y = new mipt.math.Number[size];
    for (int i = 0; i < Y.length; i++)
      Y[i] = mipt.math.Number.createScalar(nativeDots[i][1]);
    return Y; }

/** ............................................................................
 * Prepares calculations for calcValue method.
 * ............................................................................ */

  public void prepare() {
    // The grid pairs the nodes from getX with the values from getY. Both are built as new Number
    // objects from nativeDots at this moment, so a later change to the table has no effect until
    // prepare runs again.
    GridFunction grid =
      new DefaultGridFunction(new DefaultVector(this.getX()), new DefaultVector(this.getY()));
    LeastSquaresProblem problem = new LeastSquaresProblem();
    // The weight matrix is passed as it was set, which is null when setWeightMatrix was never
    // called.
    problem.setPolyGrid(grid); problem.setWeightMatrix(weightMatrix);
    LeastSquaresMethod method = new LeastSquaresMethod();
    // The degree is one less than the function count, so a functionCount of 4 sets degree 3 and a
    // functionCount of 0 gives -1.
    method.setDegree(functionCount - 1);
    // a and b are the first and last grid nodes in the order the rows were given, not the smallest
    // and largest x. The table must therefore be sorted by x for them to bound the fit. Copies are
    // taken so the bounds are objects apart from the grid's nodes.
    mipt.math.Number a =
      ((Vector)grid.getGrid().getNodes()).get(0).copy();
    mipt.math.Number b =
      ((Vector)grid.getGrid().getNodes()).get(grid.getGrid().getNodesCount(0) - 1).copy();
    // functionType is shifted by one so that 0 lands in default. Code 0 and any unlisted code give
    // the power basis, 1 gives trigonometric, 2 sine, 3 cosine, 4 Legendre and 5 orthogonal
    // trigonometric.
    switch (functionType + 1) {
      case 2 : method.setBasis(new TrigonometricFunctionBasis()); break;
      case 3 : method.setBasis(new SinFunctionBasis()); break;
      case 4 : method.setBasis(new CosFunctionBasis()); break;
      case 5 :
        // Only the two orthogonal bases get interval bounds, taken from a and b above. The cast
        // relies on the basis just set being an OrthogonalFunctionalBasis.
        method.setBasis(new LegendrePolynomialBasis());
        ((OrthogonalFunctionalBasis)method.getBasis()).setIntervalBounds(a, b); break;
      case 6 :
        method.setBasis(new TrigonometricOrthogonalFunctionBasis());
        ((OrthogonalFunctionalBasis)method.getBasis()).setIntervalBounds(a, b); break;
      default : method.setBasis(new PowFunctionBasis()); }
    // solver starts null, and every branch, default included, assigns it and attaches it to method
    // before the fitting solver is built.
    LinAESolver solver = null;
    switch (methodType) {
      case Method.CONJUGATE_GRADIENTS :
        // Conjugate gradients runs as a three-layered iterative scheme whose parameters come from
        // a steepest descent method and a conjugate gradients method.
        solver =
          new IterativeLinAESolver(new ThreeLayeredIterativeAEAlgorithm(
            new ThreeLayeredIterativeParametersMethod(new SteepestDescentMethod(), new ConjugateGradientsMethod())));
        // Only this branch uses initialEstimate, which is still null if setInitialEstimate was
        // never called.
        method.setSolver(solver); solver.setInitialEstimate(initialEstimate); break;
      case Method.QR_DECOMPOSITION :
        solver = new QRDecompositionAESolver();
        method.setSolver(solver);
        break;
      // GAUSS and any unknown methodType fall here: a direct solver whose algorithm chooses the
      // principal element in each column.
      default :
        solver = new DirectAESolver();
        ((DirectAESolver)solver).getDirectAlgorithm().setMethod(new PrincipalInColumnElement());
        method.setSolver(solver); }
    // A new fitting solver is built on each call and replaces any earlier one, so getSolution and
    // calcValue refer to the latest prepare.
    this.solver = new LeastSquaresSolver();
    this.solver.setProblem(problem);
    this.solver.setMethod(method); }

/** ............................................................................
 * Calculates value of approximating polynomial at given node.
 * ............................................................................ */

  public mipt.math.Number calcValue(mipt.math.Number x) {
    // Delegates to the current solution. Before prepare, solver is null and this throws
    // NullPointerException.
    return solver.getSolution().calcValue(x); }

/** ............................................................................
 * Gets solution of approximation system.
 * ............................................................................ */

  public LeastSquaresSolution getSolution() {
    // Unlike calcValue, this returns null when prepare has not run yet.
    if (solver == null) return null;
    return solver.getSolution(); }

/** ............................................................................
 * Native nodes of grid.
 * ............................................................................ */

  public void setNativeDots(Double[][] nativeDots) {
    // The array reference is kept, not copied, and is read only when prepare calls getX and getY.
    this.nativeDots = nativeDots; }

/** ............................................................................
 * Initial estimate for the iterative solver.
 * ............................................................................ */

  public void setInitialEstimate(Vector initialEstimate) {
    // Read only by prepare, and only when methodType is CONJUGATE_GRADIENTS.
    this.initialEstimate = initialEstimate; }

/** ............................................................................
 * Weights of approximation.
 * ............................................................................ */

  public void setWeightMatrix(Matrix weightMatrix) {
    // Handed to the problem on the next prepare.
    this.weightMatrix = weightMatrix; }

/** ............................................................................
 * Native math factory of calculations.
 * ............................................................................ */

  public void setFactory(MathFactory factory) {
    this.factory = factory; }

/** ............................................................................
 * Interval bounds.
 * ............................................................................ */

  public void setInterval(Double[] interval) {
    this.interval = interval; }

/** ............................................................................
 * Constructor with approximating method parameters.
 * ............................................................................ */

  public Calculator(
    int methodType, int methodParam,
    int functionType, int functionCount, int matrixType) {
    // The codes are only stored here. They take effect when prepare reads methodType, functionType
    // and functionCount, so the constructor does no computation.
    this.methodType   = methodType;
    this.methodParam  = methodParam;
    this.functionType = functionType;
    this.functionCount = functionCount;
    this.matrixType   = matrixType; }

/** ............................................................................
 * Native math factory of calculations.
 * ............................................................................ */

  protected MathFactory factory;

/** ............................................................................
 * Type of calculation method.
 * ............................................................................ */

  protected int methodType = Method.GAUSS;

/** ............................................................................
 * Parameter of calculation method.
 * ............................................................................ */

  protected int methodParam = 0;

/** ............................................................................
 * Type of approximating function.
 * ............................................................................ */

  protected int functionType = 0;

/** ............................................................................
 * Total number of approximating function included into calculations.
 * ............................................................................ */

  protected int functionCount = 0;

/** ............................................................................
 * Matrix type.
 * ............................................................................ */

  protected int matrixType = 0;

/** ............................................................................
 * Interval bounds.
 * ............................................................................ */

  protected Double[] interval;

/** ............................................................................
 * Native nodes of grid.
 * ............................................................................ */

  protected Double[][] nativeDots;

/** ............................................................................
 * Initial estimate for the iterative solver.
 * ............................................................................ */

  protected Vector initialEstimate = null;

/** ............................................................................
 * Weights of approximation.
 * ............................................................................ */

  protected Matrix weightMatrix = null;

/** ............................................................................
 * Equation system solver to get coefficients of approximating polynomial.
 * ............................................................................ */

  private LeastSquaresSolver solver = null; }
