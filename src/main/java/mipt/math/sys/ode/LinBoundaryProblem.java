/*
 * Linear ODE problem dy/dx=A*y, with optional f(x), and a condition at each end of the interval.
 * Constructors first set the interval and matrix in the parent, then store the two conditions.
 */
package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.function.array.VectorFunction;

public class LinBoundaryProblem extends LinODEProblem implements BoundaryODEProblem
{
 public LinBoundaryProblem(){}
 public LinBoundaryProblem(double interval,Matrix A,Condition c0,Condition c1)
  {
   super(interval,A);
   setCondition0(c0);
   setCondition1(c1);
  }
 public LinBoundaryProblem(double interval,Matrix A,VectorFunction f,Condition c0,Condition c1)
  {
   super(interval,A,f);
   setCondition0(c0);
   setCondition1(c1);
  }
 public LinBoundaryProblem(Number X0,Number X1,Matrix A,Condition c0,Condition c1)
  {
   super(X0,X1,A);
   setCondition0(c0);
   setCondition1(c1);
  }
 public LinBoundaryProblem(Number X0,Number X1,Matrix A,VectorFunction f,Condition c0,Condition c1)
  {
   super(X0,X1,A,f);
   setCondition0(c0);
   setCondition1(c1);
  }

 public void setCondition0(Condition c0)
  {
   // Conditions are stored as given, with no null or size check against the matrix, so either may
   // stay null.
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
