/*
 * Solves an equation in one unknown by the secant method: each step replaces the derivative by the
 * slope through the last two points and moves to where that line crosses zero. The two points live
 * in last and previous, which calcStep shifts on each call, so a second starting point must be
 * given before the first step. Setters for a derivative matrix, linear solver or identity matrix
 * throw, and functions of more than one argument are rejected.
 */
package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.LinAESolver;
import mipt.math.sys.num.array.MatrixFunctionMethod;
import mipt.math.sys.num.array.VectorFunctionMethod;

/**
 * Secant method.
 * This method differs from Newton&apos;s method only by evaluating of derivative.
 * On the first step of secant method it is necessary to set a initial estimate
 * by using setInitialEstimate; a second initial estimate it is necessary to set by using setSecondInitialEstimate.
 * On the second step of secant method it is necessary to set a initial estimate
 * by using setInitialEstimate. In this case initial estimates is: x0, x1, x2.
 */
public class SecantAEAlgorithm extends NewtonAEAlgorithm {

   /**
    * last holds the newer of the two points and previous the older; previous stays null until the
    * first step.
    */
   protected Vector last = null;
   protected Vector previous = null;

   protected String getNameForException(){
      return "The secant method";
   }

   public void setSecondInitialEstimate(Vector x1){
      if(x1.size() != 1)
         throw new IllegalArgumentException("For secant method a size of space should be 1. " +
                                            "Vector x1 size is " +
                                            x1.size() +
                                            " > 1");
      last = x1;
   }

   @Override
   public Vector calcStep(Vector x, boolean willCalcDeviation) {
      // On the first call the solver's x becomes the older point and the second estimate the newer
      // one; later calls shift the newer point to older and take the just-computed iterate as
      // newer. With f(x)=x²-2, x0=1, x1=2 the step gives 1 - (-1)·(1/3) = 4/3; the next call uses
      // 2 and 4/3 and gives 2 - 2·0.3 = 1.4.
      if(previous == null){
         if(last == null)
            throw new SolveException("Second initial estimate wasn't set for " +
                                     "secant method.");
         previous = x.copyVector();
      }
      else{
         previous = last;
         last = x.copyVector();
      }

      Vector f = getFunctionMethod().calcVector(previous);
      // Stepping from the older point along the chord reaches the same zero of the secant line as
      // stepping from the newer one.
      return previous.cloneVector().subtract(f.product(calcFactor()));
   }

   /**
    * Inverse chord slope (last - previous) / (F(last) - F(previous)), read from component 0 only
    * because the space is one-dimensional.
    */
   private Number calcFactor(){
      Number a = Number.minus(last.get(0), previous.get(0));
      VectorFunctionMethod func = getFunctionMethod();
      Number b = func.calcVector(last).get(0).minus(func.calcVector(previous).get(0));
      return a.divide(b);
   }

   /**
    * IterativeNonlinAESolver.solve calls calcDeviation whenever its tolerance is non-negative or
    * an inexact solution is requested, so there a secant run must be stopped by the maximum count
    * alone.
    */
   @Override
   public Number calcDeviation(Vector xNext, Vector x){
      throw new UnsupportedOperationException(getNameForException() +
                                              " works with out derivative. It uses the finite-difference ratio. dF/dx = " +
                                              "(F(Xn)-F(Xn-1))/(Xn-Xn-1).");
   }

   @Override
   public void setDerivativeMatrix(MultiMatrixFunction dFdX){
      throw new UnsupportedOperationException(getNameForException() +
                                              " works with out derivative. It uses the finite-difference ratio. dF/dx = " +
                                              "(F(Xn)-F(Xn-1))/(Xn-Xn-1).");
   }

   /**
    * Ignored instead of throwing, so that IterativeNonlinAESolver, which passes in the problem's
    * derivative method when told it is there, does not fail.
    */
   @Override
   public void setDerivativeMethod(MatrixFunctionMethod derivativeMethod){/*nothing*/}

   @Override
   public void setLinMethod(LinAESolver linMethod) {
      // NewtonAEAlgorithm.setMethod forwards any LinAESolver here, so that route throws as well.
      throw new UnsupportedOperationException(getNameForException() +
                                              " works by very simple algorithm. There is no point in LinAESolver.");
   }

   @Override
   public void setIdentityMatrix(Matrix identityMatrix){
      throw new UnsupportedOperationException(getNameForException() +
                                              " works by very simple algorithm. There is no point in such " +
                                              "things as identity matrix.");
   }

   @Override
   public void setFunctionMethod(VectorFunctionMethod functionMethod){
      if(functionMethod.getMultiVectorFunction().getArgumentCount() != 1)
         throw new IllegalArgumentException("For secant method a size of space should be 1. " +
                                              "System size is " +
                                              functionMethod.getMultiVectorFunction().getArgumentCount() +
                                              " > 1");
      super.setFunctionMethod(functionMethod);
   }

   @Override
   public void setSystem(MultiVectorFunction F) {
      if(F.getArgumentCount() != 1)
         throw new IllegalArgumentException("For secant method a size of space should be 1. " +
                                              "System size is " +
                                              F.getArgumentCount() +
                                              " > 1");
      super.setSystem(F);
   }

}
