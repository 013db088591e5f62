/*
 * Nonlinear ODE problem given by a vector function, with a condition at each end. Constructors set
 * the interval and function in the parent before storing the conditions, which may be null and are
 * not checked.
 */
package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.function.array.MultiVectorFunction;

public class NonlinBoundaryProblem extends NonlinODEProblem implements BoundaryODEProblem
{
 public NonlinBoundaryProblem(){}
 public NonlinBoundaryProblem(double interval,MultiVectorFunction func,Condition c0,Condition c1)
  {
   super(interval,func);
   setCondition0(c0);
   setCondition1(c1);
  }
 public NonlinBoundaryProblem(Number X0,Number X1,MultiVectorFunction func,Condition c0,Condition c1)
  {
   super(X0,X1,func);
   setCondition0(c0);
   setCondition1(c1);
  }

 public void setCondition0(Condition c0)
  {
   condition0=c0;
  }
  
 public void setCondition1(Condition c1)
  {
   condition1=c1;
  }
  
 public final Condition getCondition0()
  {
   return condition0;
  }
 
 public final Condition getCondition1()
  {
   return condition1;
  }
 
private Condition condition0,condition1;
}
