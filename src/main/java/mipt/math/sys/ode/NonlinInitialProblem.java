/*
 * Adds a starting vector y0 to the nonlinear problem and checks it against the right-part function
 * and the Jacobi function whenever any of the three is replaced.
 */
package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;

public class NonlinInitialProblem extends NonlinODEProblem implements InitialProblem
{
public NonlinInitialProblem(){}

public NonlinInitialProblem(double interval,MultiVectorFunction function,Vector Y0)
 {
  super(interval,function);
  setInitial(Y0);
 }

public NonlinInitialProblem(Number X0,Number X1,MultiVectorFunction function,Vector Y0)
 {
  super(X0,X1,function);
  setInitial(Y0);
 } 

 public final Vector getInitial() {return y0;}
 
public void setFunction(MultiVectorFunction function)
{
  checkSize(function,y0);
  super.setFunction(function);
}

public void setJacobi(MultiMatrixFunction jacobi)
{
 checkJacobi(jacobi,y0);
 super.setJacobi(jacobi);
}
 
/**
 * Both checks run against the stored func and jacobi before assignment, so if either throws, y0
 * keeps its old value.
 */
public void setInitial(Vector Y0)
 {
  checkSize(func,Y0);
  checkJacobi(jacobi,Y0);
  y0=Y0;
 }

 public String toString()
  {
   return  super.toString()+"\r\n* y("+getX0()+")="+getInitial();
  }

protected Vector y0;
}
