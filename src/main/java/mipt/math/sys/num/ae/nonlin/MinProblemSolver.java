/*
 * Chooses a step length s along a direction dx, starting from 1 and halving until the norm of f at
 * x + s·dx is no larger than at x, with a bounded number of trials; ModifiedNewtonAEAlgorithm
 * scales its Newton correction by the result. Subclasses can replace the start value, the update
 * rule and the norm.
 */
package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.DefaultNormOperator;
import mipt.math.sys.num.NormOperator;
import mipt.math.sys.num.array.VectorFunctionMethod;

/**
 * Solver of minimizing problem.
 */
public class MinProblemSolver {

   private NormOperator normOperator = null;
   protected VectorFunctionMethod f = null;
   /**
    * The trial counter starts at 0 and the limit test is i++ > max, so the default 20 allows 21
    * trials before giving up.
    */
   protected int maxIterationCount = 20;

   public Number getSolution(VectorFunctionMethod f, Vector x, Vector dx){
      setFunction(f);
      Number s = getInitialParameter(x, dx);
      Number F1 = null;
      Number F2 = null;
      int i = 0;
      boolean[] found = new boolean[1];
      do{
         // With the default limit and every trial rejected, s has been halved 21 times, so the
         // returned value is 2^-21, one halving past the last tested s.
         if(i++ > maxIterationCount){
            if(exceedCount < 0) return s;
            exceedCount++;
            // Integer division makes this true only at multiples of 1000, so the message appears
            // on the 1000th exceedance; the -1 then makes the early return above fire on every
            // later exceedance, so nothing more is printed.
            if(exceedCount/1000*1000 == exceedCount){
               System.out.println("Maximum iteration count has been reached during optimization of step parameter (at least" +
                                  exceedCount + " times)");
               exceedCount = -1;
            }
            return s;
         }
         F1 = calcProblemFunction(x);
         Vector arg = dx.cloneVector();
         arg.product(s).sum(x);
         F2 = calcProblemFunction(arg);
         s = nextS(F1, F2, s, found);
      }
      while(!found[0]);
      return s;
   }

   private int exceedCount = 0;

   protected Number getInitialParameter(Vector x, Vector dx){
      return Number.createScalar(1.);
   }

   /**
    * found is a one-element array used as an out-parameter: the method returns the new s and
    * signals acceptance through it, and an equal norm counts as accepted.
    */
   protected Number nextS(Number F1, Number F2, Number s, boolean[] found){
      if(F2.compareTo(F1) <= 0)
         found[0] = true;
      else
         s = s.mult(0.5);
      return s;
   }

   public final int getMaxIterationCount() {
      return maxIterationCount;
   }

   public void setMaxIterationCount(int maxIterationCount) {
      this.maxIterationCount = maxIterationCount;
   }

   protected Number calcProblemFunction(Vector argument){
      Vector value = getFunction().calcVector(argument);
      return getNormOperator().calcNorm(value);
   }

   protected VectorFunctionMethod getFunction() {
      return f;
   }

   public void setFunction(VectorFunctionMethod f) {
      this.f = f;
   }

   public final void setNormOperator(NormOperator normOperator) {
      this.normOperator = normOperator;
   }

   public final NormOperator getNormOperator() {
      if(normOperator == null)
         normOperator = initNormOperator();
      return normOperator;
   }

   /**
    * Initializes the NormOperator object. Invoked on the first call of getNormOperator.
    * @see #getNormOperator
    */
   protected NormOperator initNormOperator()
   {
      return new DefaultNormOperator();
   }

}
