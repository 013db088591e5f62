package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Modified Newton method
 */
public class ModifiedNewtonAEAlgorithm extends NewtonAEAlgorithm{
/// The data
   private MinProblemSolver minProblemSolver = null;

   @Override
   protected Vector getNextApproach(Vector x, Vector dx){
      // The Newton correction is scaled in place by the line-search factor; e.g. s = 0.5 halves
      // it. The deviation still uses the unscaled copy kept in method().
      Number s = getMinProblemSolver().getSolution(getFunctionMethod(), x, dx);
      dx.product(s);
      return super.getNextApproach(x, dx);
   }

/// The design. Control by the modification of Newton's method
   public final MinProblemSolver getMinProblemSolver() {
      if(minProblemSolver == null)
         minProblemSolver = initMinProblemSolver();
      return minProblemSolver;
   }

   /**
    * Initializes the MinProblemSolver object. Invoked on the first call of getMinProblemSolver.
    * @see #getMinProblemSolver
    */
   protected MinProblemSolver initMinProblemSolver()
   {
      return new MinProblemSolver();
   }

   public final void setMinProblemSolver(MinProblemSolver minProblemSolver) {
      this.minProblemSolver = minProblemSolver;
   }

}
