/*
 * Builds a basis of n trigonometric functions, with cosines at even indices and sines at odd ones.
 */
package mipt.math.sys.num.over;

import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;

public class TrigonometricFunctionBasis extends FunctionalBasis
{
 public TrigonometricFunctionBasis() 
  {
  }

 public void setDegree(int n) 
  {
   basis=new DefaultVectorFunction(n);
   // For n=5 this gives cos(0*x), sin(1*x), cos(1*x), sin(2*x), cos(2*x); the index checks stop
   // the last pass from writing past index n-1.
   for (int i=0;i<=n/2;i++)
    {
     if ((2*i+1)<n) {
                     basis.set(2*i+1,new DependenceFunction("sin("+(i+1)+"*x)"));
                    }
     if (2*i<n) {
                 basis.set(2*i,new DependenceFunction("cos("+i+"*x)"));  
                }
    }
  }

 public int getType() 
  {
   return 2;
  }
}
