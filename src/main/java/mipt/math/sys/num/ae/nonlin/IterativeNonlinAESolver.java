package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.sys.num.InexactAlgorithm;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.InexactAESolution;
import mipt.math.sys.num.ae.iter.IterationListener;
import mipt.math.sys.num.array.MatrixFunctionMethod;

/**
 *     Iterative solver of the nonlinear algebraic equations system
 *
 * F (X) = 0,
 * Where:
 * F - Multi-function: (X1, X2, ..., Xm) -> (f1, f2, ..., fn)
 * <br> X = (X1 ... Xm) - argument vector
 * <br> dF/dX (X) = J (X) - Jacobi&apos;s matrix (dfi/dXj) (X), i=1,...,n, j=1,...,m.
 *  If n=m, then J (X) is a square matrix.
 * <br>
 * The solution is based on the iterative algorithm which you choose and give to Solver;
 * control Solver by the parameters of the chosen algorithm.
 *
 * @see NonlinAEAlgorithm
 *
 */
public class IterativeNonlinAESolver extends AbstractNonlinAESolver implements InexactAlgorithm
{
/// The field of data
   protected Vector X0;
   /**
    * A negative tolerance means "no tolerance test"; solve() then stops only by the iteration
    * count.
    */
   protected Number tolerance = Number.createScalar(- 1.);
///Control by method
   protected boolean isToleranceRelative = false;
   /**
    * Integer.MAX_VALUE means "no count limit"; solve() refuses to run when this is combined with a
    * negative tolerance.
    */
   private int maxCount = Integer.MAX_VALUE;
   private boolean derivativeMethodInProblem = false;
   private boolean createInexactSolution = false;
   protected IterationListener listener = null;
   
/// The design
   public IterativeNonlinAESolver() { }
   public IterativeNonlinAESolver(double tolerance, boolean isToleranceRelative)
   {
      setToleranceValue(tolerance, isToleranceRelative);
   }
   public IterativeNonlinAESolver(IterativeNonlinAEAlgorithm algorithm)
   {
      super(algorithm);
   }
   public IterativeNonlinAESolver(IterativeNonlinAEAlgorithm algorithm, double tolerance, boolean isToleranceRelative)
   {
      this(algorithm);
      setToleranceValue(tolerance, isToleranceRelative);
   }
/// Control by Solver.
   public final IterativeNonlinAEAlgorithm getIterativeAlgorithm()
   {
      // The default algorithm is created on first use and stored, so later calls and
      // setDerivativeMatrix share the same instance.
      if (algorithm == null)
      {
         IterativeNonlinAEAlgorithm ialg = initIterativeAlgorithm();
         algorithm = ialg;
         return ialg;
      }
      else return (IterativeNonlinAEAlgorithm)algorithm;
   }
   protected IterativeNonlinAEAlgorithm initIterativeAlgorithm()
   {
      return new NewtonAEAlgorithm();
   }
/// Accessories and mutators
   public final Number getTolerance() { return tolerance;   }
   public final double getToleranceValue() { return tolerance.doubleValue(); }
   public final int getMaxCount() { return maxCount;   }
   ///        Get the initial approximation.
   /// @return initial vector X0
   public final Vector getInitialEstimate() { return X0; }

   /// Set the characteristics of a required precision.
   /// @param tolerance tolerance or precision
   /// @param isToleranceRelative tolerance or precision is relative
   /**
    * Set the parameters of control of accuracy either scaled accuracy
    */
   public void setToleranceValue(double tolerance, boolean isToleranceRelative)
   {
      setToleranceValue(tolerance);
      this.isToleranceRelative = isToleranceRelative ;
   }
   public void setToleranceValue(double tolerance)
   {
      this.tolerance = Number.createScalar(tolerance);
   }
   public void setTolerance(Number tolerance) { this.tolerance = tolerance; }
   public void setTolerance(mipt.math.Number tolerance, boolean isToleranceRelative)
   {
      setTolerance(tolerance);
      this.isToleranceRelative = isToleranceRelative ;
   }
   public void setMaxCount(int count) { maxCount = count; }
   /// Set the initial approximation.
   /// @param X0 parameter
   /**
    * X0 - the vector containing values of all unknowns.
    * Take in account that initial approximation can influence on convergence of method too
    * @see AbstractIterativeNonlinAEAlgorithm
    */
   public void setInitialEstimate(Vector X0)
   {
      // The size check is skipped while no problem is set, so the estimate may be set before the
      // problem.
      if (problem != null && problem.getDimension() != X0.size())
         ///@clientCond problem != null -> problem.getDimension() == X0.size()
         throw new IllegalArgumentException("Size of the initial vector must " +
         "be equal to the problem dimension");
      this.X0 = X0;
   }
   /// dF/dX - matrix of partial derivatives
   /**
    * @param dFdX - the matrix function calculating Jacobi matrix;
    *        dFdX = Jacobian {fi/Xj}; i - is for rows, j - is a column.
    *        <br> dFdX =
      <br>      |f1/X1 f1/X2 f1/X3 ... |
      <br>      |f2/X1 f2/X2 f2/X3 ... |
      <br>      |...  ...  ...  ... |
      <br>      fi - i-th function of the system.
      <br>      Xi - i-th unknown.
    */
   public void setDerivativeMatrix(MultiMatrixFunction dFdX)
   {
      getIterativeAlgorithm().setDerivativeMatrix(dFdX);
   }
   @Override
   protected void linkProblemToAlgorithm()
   {
      super.linkProblemToAlgorithm();
      // The problem's own dF/dX is used only when the flag is set and the problem implements
      // MatrixFunctionMethod; otherwise the flag has no effect.
      if (isDerivativeMethodInProblem() && problem instanceof MatrixFunctionMethod)
// linking MatrixFunctionMethod TO THE ALGORITHM
      {
         getIterativeAlgorithm().setDerivativeMethod((MatrixFunctionMethod)problem);
      }
   }
   /// A matrix function dFdX is not set, it must be contained in the problem
   /**
    * It is true if a matrix function will be unchangeable by method,
    * that solves the problem, and it will be contained in the problem of
    * type MatrixFunctionMethod.
    * To set this value, use setDerivativeMethodInProblem.
    * @return true if it is necessary to use method dF/dX from the problem
    * @see #setDerivativeMethodInProblem
    */
   public final boolean isDerivativeMethodInProblem() { return derivativeMethodInProblem; }
   public void setDerivativeMethodInProblem(boolean derivativeMethodInProblem)
   {
      this.derivativeMethodInProblem = derivativeMethodInProblem;
   }
   /// Solve of a problem.
   /**
    * Base - for this is iterations process.
    *
    */
   public void solve() throws SolveException
   {
      if (X0 == null)
      {
         throw new SolveException("Initial vector must be set to solve " +
                                  "nonlinear algebraic system");
      }
      // Zero counts as a tolerance, so a tolerance of 0 still turns on the deviation test.
      boolean byTolerance = tolerance.doubleValue() >= 0.;
      if (! byTolerance && maxCount == Integer.MAX_VALUE)
      {
         throw new SolveException("Iterations must be stopped by tolerance " +
                                  "or by iteration count; set at least" +
                                  " one of them");
      }

      // X is the previous iterate for the deviation; it starts as the initial estimate itself.
      Vector X = X0;
      Vector Xnext = X0.cloneVector();
      IterativeNonlinAEAlgorithm ialg = getIterativeAlgorithm();
      int i = 0;
      Number eps = null;
      Number tol = tolerance;
      // eps holds a squared deviation, so the tolerance is squared to match; e.g. 0.01 is compared
      // as 1e-4.
      if (byTolerance) tol = Number.mult(tol, tol);
      for(;;)
      {
         // The listener sees each point before its step; on the first call there is no deviation
         // yet, so it gets null.
         if (listener != null)
            listener.iterationPerformed(Xnext,
                                (i == 0) ? null : calcEps(eps),
                                i, false);
         // With count-only stopping, X is refreshed here only when an inexact solution will need
         // the last two iterates.
         if (! byTolerance && createInexactSolution) X = Xnext.cloneVector();
         // byTolerance tells the algorithm whether it must keep the data calcDeviation needs.
         Xnext = ialg.calcStep(  Xnext, byTolerance);
         // A NaN component ends the loop; the step is still counted and the NaN vector becomes the
         // solution.
         if (isDivergence(Xnext))   { i++; break;  }
         if (byTolerance)
         {
            eps = ialg.calcDeviation(Xnext, X);
            if (isToleranceRelative)
            {
               // Relative mode divides by the norm of Xnext; when that norm is zero, no tolerance
               // stop happens on this step.
               Number norm = ialg.calcDeviation(Xnext, null);
               if (norm.compareTo(0.) != 0)
               {
                  eps = eps.divide(norm);
                  if (eps.compareTo(tol) < 0)
                  {
                     i++;
                     break;
                  }
               }
            }
            else
            {
               if (eps.compareTo(tol) < 0)
               {
                  i++;
                  break;
               }
            }
            // X is advanced only after the test fails, so the next deviation compares consecutive
            // iterates.
            X = Xnext.cloneVector();
         }
         // Without a count limit, i grows here only when an inexact solution is requested.
         if (maxCount == Integer.MAX_VALUE)
         {
            if (createInexactSolution) i ++;
         }
         else
         {
            i ++;
            // The loop stops after exactly maxCount steps; e.g. maxCount 5 means five calcStep
            // calls.
            if (i >= maxCount)    break;
         }
      }
      if (createInexactSolution)
      {
         // eps is still null only when the loop never ran the tolerance test; it is then computed
         // once from the last two iterates.
         boolean freshEps = eps == null;
         if (freshEps) eps = ialg.calcDeviation(Xnext, X);
         if (freshEps && isToleranceRelative)
         {
            Number norm = ialg.calcDeviation(Xnext, null);
            if (norm.compareTo(0.) != 0)
               eps = eps.divide(norm);
         }
         // The square root turns the squared deviation into a deviation.
         eps = calcEps(eps);
      }
      if (listener != null)
      {
         // The square root was already taken above when an inexact solution was built, so it is
         // not taken twice.
         if (! createInexactSolution) eps = calcEps(eps);
         listener.iterationPerformed(Xnext, eps, i, true);
      }
      setSolution(Xnext, eps, i);
   }
   // eps holds a squared deviation; null means it was not calculated
   private Number calcEps(Number eps)
   {
      if (eps == null) return null;
      return Number.createScalar(Math.sqrt(eps.doubleValue()));
   }

   protected boolean isDivergence(Vector Xnext)
   {
      int n = Xnext.size();
      for(int i = 0; i < n; i++)
         if (isDivergence(Xnext.get(i)))     return true;
      return false;
   }
   /**
    * Only NaN counts as divergence; infinite components do not stop the loop.
    */
   protected boolean isDivergence(Number Xi)
   {
      return Double.isNaN(Xi.doubleValue());
   }
   public void setIterationListener(IterationListener l)
   {
      listener = l;
   }
   public boolean shouldSetInitialEstimate()
   {
      return true;
   }
   public boolean shouldSetDerivativeMatrix()
   {
      if(isDerivativeMethodInProblem()) return false;
      if (getNonlinAEAlgorithm() instanceof SimpleIterativeAEAlgorithm)
         if (! ((SimpleIterativeAEAlgorithm)getNonlinAEAlgorithm()).shouldCheckDerivative())
            return false;
      return true;
   }
   public final boolean isToleranceRelative() { return isToleranceRelative; }
   public final boolean shouldCreateInexactSolution() { return createInexactSolution; }
   public void setCreateInexactSolution(boolean createInexactSolution)
   {
      this.createInexactSolution = createInexactSolution;
   }
   public final Inexactitude getInexactitude()
   {
      // When createInexactSolution is set, the solution is assumed to be an InexactAESolution.
      if(createInexactSolution && solution != null)
         return ((InexactAESolution)solution).getInexactitude();
      else return null;
   }
   public void clearInexactitude()
   {
      if(createInexactSolution && solution != null)
         ((InexactAESolution)solution).setInexactitude(null);
      else return;
   }
}
