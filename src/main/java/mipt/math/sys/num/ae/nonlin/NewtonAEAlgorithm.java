package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.ae.DirectAESolver;
import mipt.math.sys.num.ae.LinAESolver;
import mipt.math.sys.num.array.MatrixFunctionMethod;

/**
 * Newton's method.  It is a realization of IterativeNonlinAEAlgorithm.
 * It finds solution of system of nonlinear algebraic equations F(X) = 0, using
 * function (dF/dX)(X): Vector -> Matrix, that evaluates a derivative of the system.
 * On each step the linear system A * dx = -f is solved by a LinAESolver.
 * @see IterativeNonlinAEAlgorithm
 */
public class NewtonAEAlgorithm extends AbstractIterativeNonlinAEAlgorithm
{
/// The data
   protected LinAESolver linMethod;
   /**
    * dx0 holds the last correction; it is read by calcDeviation and reused as the starting guess
    * for iterative linear solvers.
    */
   protected Vector dx0;
   /**
    * The negated inverse Jacobian is kept across steps and reused until the derivative state asks
    * for it again.
    */
   protected Matrix inverseA0;
   protected Matrix identityMatrix; ///The identity matrix to invert a Jacobian matrix.
/// Designs
   public NewtonAEAlgorithm() { }
   public NewtonAEAlgorithm(MatrixFunctionMethod derivativeMethod){
      super(derivativeMethod);
   }
   public NewtonAEAlgorithm(MatrixFunctionMethod derivativeMethod, LinAESolver linMethod){
      super(derivativeMethod);
      setLinMethod(linMethod);
   }
   public NewtonAEAlgorithm(LinAESolver linMethod) {
      setLinMethod(linMethod);
   }
/// The method calculates the norm of the last correction (or of xNext if x is null).
   @Override
   public Number calcDeviation(Vector xNext, Vector x){
      // A non-null x is not used; the result is the norm of dx0, which is current only if the step
      // ran with willCalcDeviation true.
      if(x == null) return getNormMethod().calcNorm(xNext);
      else return getNormMethod().calcNorm(dx0);
   }
/// The method solve the LinAESystem by method linMethod.
   protected final Vector solveLinear(Matrix A, Vector b){
      linMethod = getLinMethod();
      LinAEProblem linProblem = linMethod.getLinAEProblem();
      // The solver's own problem object is reused when it has one, so only the matrix and right
      // part change.
      if(linProblem == null) linProblem = new LinAEProblem();
      linProblem.setMatrix(A);
      linProblem.setRightPart(b);
      return linMethod.solve(linProblem).getSolution();
   }
   /* The method returns an identity matrix used to invert the Jacobi matrix.
    * It is created from the sample matrix on the first call.
    */
   protected final Matrix getIdentityMatrix(Matrix sample){
      if(identityMatrix == null) identityMatrix = createIdentityMatrix(sample);
      return identityMatrix;
   }
   protected Matrix createIdentityMatrix(Matrix sample){
      // The sample must be an AbstractMatrix.
      return ((AbstractMatrix)sample).identityMatrix();
   }
   public void setIdentityMatrix(Matrix identityMatrix){
      this.identityMatrix = identityMatrix;
   }
   public Vector calcStep(Vector  x, boolean willCalcDeviation){
      return method(x, willCalcDeviation);
   }
   /// A method introduces model of resolving by method Newton.
   /**
    * This method:
    * <br> 1. Forms dx0 - desired correction.
    * <br> 2. Puts it in the method that will solve the approximated
    *           system of linear algebraic equations.
    * <br>3. Gives resolution of the problem.
    */
   protected Vector method(Vector  x, boolean willCalcDeviation){
      Vector f = getFunctionMethod().calcVector(x);
      Matrix A = getDerivativeMethod().calcMatrix(x);
      Vector dx;
      boolean usesEstimate = false;
      // State 1 recomputes the inverse and falls through to use it. Default reuses the stored
      // inverse, which must come from an earlier state-1 step. State 10 solves the linear system
      // anew.
      switch(derivativeMethod.getChangedState()){
         case 1:
            // recompute the negated inverse of the derivative matrix, then fall through
            getLinMethod().setPreserveProblem(true);
            inverseA0 = getLinMethod().inverseMatrix(A, getIdentityMatrix(A));
            // Negating once lets each step get dx = -A^-1 f with a single product.
            inverseA0.setMinusElements();
         default:
            dx = inverseA0.product(f);
            break;
         case 10:
/// Solve the LinAETask. Use A and  f as input data
            usesEstimate = getLinMethod().shouldSetInitialEstimate();
            if(usesEstimate){
               // On the first step, a copy of x gives the linear solver a starting vector of the
               // right size.
               if(dx0 == null) dx0 = x.cloneVector();
               getLinMethod().setInitialEstimate(dx0);
            }
            getLinMethod().setPreserveProblem(false);
            dx = solveLinear(A, f);
            // The linear solve gives A^-1 f; negating makes it the Newton correction -A^-1 f.
            dx.setMinusElements();
            break;
      }
      // The copy is taken before getNextApproach, because subclasses may scale dx in place.
      if(willCalcDeviation || usesEstimate) dx0 = dx.cloneVector();
      return getNextApproach(x, dx);
   }
   protected Vector getNextApproach(Vector x, Vector dx){
      return dx.sum(x);
   }
/// Get the method for solution of an SLAE
   public final LinAESolver getLinMethod() {
      if(linMethod == null)
         linMethod = initLinMethod();
      return linMethod;
   }
   /**
      * Initializes the LinAESolver object. Invoked on the first call of getLinMethod.
      * @see #getLinMethod
      */
   protected LinAESolver initLinMethod()
   {
      return new DirectAESolver();
   }
   public void setLinMethod(LinAESolver linMethod) {
      this.linMethod = linMethod;
   }
   @Override
   public void setMethod(Method method){
      if(method instanceof LinAESolver)
         setLinMethod((LinAESolver)method);
      else super.setMethod(method);
   }
}
