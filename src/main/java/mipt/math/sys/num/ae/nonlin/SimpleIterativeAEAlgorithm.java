package mipt.math.sys.num.ae.nonlin;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.nonlin.param.SimpleIterativeParameterMethod;
import mipt.math.sys.num.array.MatrixFunctionMethod;

/**
 * Simple-iteration method.
 */
public class SimpleIterativeAEAlgorithm extends AbstractIterativeNonlinAEAlgorithm 
{

/// The data
   protected boolean checkDerivative = false;
   protected SimpleIterativeParameterMethod iterationParameterMethod = null;

///  The designs
   public SimpleIterativeAEAlgorithm() { }
   public SimpleIterativeAEAlgorithm(MatrixFunctionMethod derivativeMethod)
   {
      super(derivativeMethod);
   }

   /**
    * The returned vector is the next iterate itself, F(x) or its transform by the parameter
    * method, not a correction added to x.
    */
   public Vector calcStep(Vector x, boolean willCalcDeviation)
   {
      Vector f = getFunctionMethod().calcVector(x);
      // The parameter method gets a copy of f, so its changes stay off the vector returned by
      // calcVector.
      if(isNonTrivialCase())
         f = getIterationParameterMethod().calcVector(x, f.copyVector());
   /// We check that ||A|| <= 1 before each new iteration
      if(shouldCheckDerivative())
      {
         // The derivative is checked at the current x, before the step, and transformed the same
         // way as f when a parameter method is set.
         Matrix A = getDerivativeMethod().calcMatrix(x);
         if(isNonTrivialCase())
            A = getIterationParameterMethod().calcDerivative(A);
         // A norm of exactly 1 is accepted; only a norm above 1 stops the iteration with an
         // exception.
         if (getNormMethod().calcNorm(A).compareTo(1.) > 0)
            throw new SolveException("Simple iterative process leave " +
                                     "convergence domain at x = " +
                                     x.toString());
      }
      return f;
   }
/// The method of check whether modification by derivative A used in problem.
   public final boolean shouldCheckDerivative()
   {
      return checkDerivative;
   }
/// The method set requirement to control modifying by derivative A used in
/// problem.
/// @param checkDerivative
   public void setCheckDerivative(boolean checkDerivative)
   {
      this.checkDerivative = checkDerivative;
   }
   public void setIterationParameterMethod(SimpleIterativeParameterMethod iterationParameterMethod){
      this.iterationParameterMethod = iterationParameterMethod;
   }
   public SimpleIterativeParameterMethod getIterationParameterMethod(){
      return iterationParameterMethod;
   }
   /**
    * The iteration map is transformed only when a parameter method has been set; null means plain
    * x -> F(x).
    */
   public boolean isNonTrivialCase(){
      return getIterationParameterMethod() != null;
   }
}
