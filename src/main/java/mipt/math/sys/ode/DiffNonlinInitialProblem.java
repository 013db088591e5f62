/*
 * Extends the nonlinear initial problem with a differentiator that computes the derivative matrix
 * of the right part. The differentiator is also given each right-part value as it is computed.
 */
package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiVectorFunction;

public class DiffNonlinInitialProblem extends NonlinInitialProblem
{
public DiffNonlinInitialProblem(){}
public DiffNonlinInitialProblem(double interval,MultiVectorFunction function,Vector Y0){super(interval,function,Y0);}
public DiffNonlinInitialProblem(Number X0,Number X1,MultiVectorFunction function,Vector Y0){super(X0,X1,function,Y0);}

public DiffNonlinInitialProblem(double interval,MultiVectorFunction function,Vector Y0,ODEProblemDifferentiator diff)
 {
  super(interval,function,Y0);
  setDifferentiator(diff);
 }
public DiffNonlinInitialProblem(Number X0,Number X1,MultiVectorFunction function,Vector Y0,ODEProblemDifferentiator diff)
 {
  super(X0,X1,function,Y0);
  setDifferentiator(diff);
 }

public Matrix calcDerivative(Number x, Vector y)
 {
  Number[] args;
  // An autonomous system passes only the components of y to the differentiator; otherwise calcArgs
  // combines x and y into the argument list.
  if (isAutonomous()) args=y.getElements();
  else args=calcArgs(x,y);
  return getDifferentiator().calcDerivative(func,args);
 }
 
 public Vector calcRightPart(Number x,Vector y)
 {
  Vector rightPartValue=super.calcRightPart(x,y);
  // The value is handed over only after the parent computes it, so the differentiator holds the
  // latest right part until clearRightPart.
  getDifferentiator().setRightPartValue(rightPartValue);
  return rightPartValue;
 }

 public final ODEProblemDifferentiator getDifferentiator()
  {
   // The differentiator is created lazily on first use; a subclass can supply a different one by
   // overriding initDifferentiator.
   if (diff==null) diff=initDifferentiator();
   return diff;
  }
 protected ODEProblemDifferentiator initDifferentiator()
  {
   return new ODEProblemDifferentiator();
  }
 
 public void setDifferentiator(ODEProblemDifferentiator diff)
  {
   this.diff=diff;
  }
 
 public final void clearRightPart()
  {
   diff.clearRightPart();
  }
 
 protected ODEProblemDifferentiator diff;
}
