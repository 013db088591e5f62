/*
 * Adds the starting vector y0 to the linear problem and keeps its size matched to A's rows
 * whenever either is replaced; printing appends y(x0)=y0.
 */
package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.VectorFunction;

/**
* Base class for linear initial problem. <br>
*/

public class LinInitialProblem extends LinODEProblem implements InitialProblem
{
public LinInitialProblem(){}
public LinInitialProblem(double interval,Matrix A,Vector Y0)
 {
  super(interval,A);
  setInitial(Y0);
 }
public LinInitialProblem(double interval,Matrix A,VectorFunction f,Vector Y0)
 {
  super(interval,A,f);
  setInitial(Y0);
 }
public LinInitialProblem(Number X0,Number X1,Matrix A,Vector Y0)
 {
  super(X0,X1,A);
  setInitial(Y0);
 }
public LinInitialProblem(Number X0,Number X1,Matrix A,VectorFunction f,Vector Y0)
 {
  super(X0,X1,A,f);
  setInitial(Y0);
 }

 public final Vector getInitial() {return y0;}
 
 public void setInitial(Vector Y0)
  {
   // checkSize skips the test while either side is null, so with the no-argument constructor the
   // matrix and vector can be set in either order. A 3-by-3 A rejects a 2-element Y0.
   checkSize(A,Y0);
   y0=Y0;
  }
  
 public void setMatrix(Matrix A)
  {
   checkSize(A,y0);
   super.setMatrix(A);  
  }
  
 public String toString()
  {
   return  super.toString()+"\r\n* y("+getX0()+")="+getInitial();
  }

 protected Vector y0;
}
