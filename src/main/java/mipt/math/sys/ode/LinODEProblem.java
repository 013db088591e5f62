/*
 * Models dy/dx = A*y + f(x) with a square matrix A and an optional f. A missing f makes the system
 * autonomous, and the right part, its derivative and the printed form all follow from these two
 * fields.
 */
package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.VectorFunction;

/**
* Base class for linear systems ODE problem template <br>
*/

public abstract class LinODEProblem extends AbstractODEProblem
{
 public LinODEProblem(){}
 
 public LinODEProblem(double interval,Matrix A)
  {
   super(interval);
   setMatrix(A);
  }
 
 public LinODEProblem(double interval,Matrix A,VectorFunction f)
  {
   super(interval);
   setMatrix(A);
   setHeterogeneity(f);
  }
  
 public LinODEProblem(Number X0,Number X1,Matrix A)
  {
   super(X0,X1);
   setMatrix(A);
  }
 
 public LinODEProblem(Number X0,Number X1,Matrix A,VectorFunction f)
  {
   super(X0,X1);
   setMatrix(A);
   setHeterogeneity(f);
  }
  
 public int getLinearity(){return 1;}
 public Vector calcRightPart(Number x,Vector y)
  {
   // A*y is computed first, and f(x) is added only when f is present. For A=[[0,1],[-1,0]],
   // y=(1,2) and no f, the result is (2,-1).
   Vector result=A.product(y);
   if (f!=null) result.sum(f.calcVector(x));
   return result;
  }
 public Matrix calcDerivative(Number x,Vector y)
  {
   // The right part is linear in y, so its derivative is A itself at every x and y.
   return A;
  }

 protected void checkSize(Matrix A,Vector col)
  {
   if (A==null || col==null) return;
   // A null matrix or vector skips the test; otherwise A's row count must equal the vector length.
   if (A.getRowCount()!=col.size()) throw new IllegalArgumentException("Vector and matrix dimension must be equal");
  }
 
 public final int getDimension() {return A.getColumnCount();}
 public final VectorFunction getHeterogeneity() {return f;}
 public final Matrix getMatrix() {return A;}
 public final boolean isAutonomous() {if (f==null) return true; else return false;}
 
 public void setHeterogeneity(VectorFunction f) {this.f=f;}
 
 public void setMatrix(Matrix A) 
  {
   // A 2-by-3 matrix is rejected here; a null matrix fails at getColumnCount before anything is
   // assigned.
   if (A.getColumnCount()!=A.getRowCount()) throw new IllegalArgumentException("Matrix for a system of equations must be square");
   this.A=A;
  }
  
 public String toString()
  {
   String M=getMatrix().toString();
   StringBuffer buf=new StringBuffer(M.length()+M.length());
   buf.append("* dy/dx=A*y");
   if (f!=null) buf.append("+f(x)");
   buf.append("\r\n A=\r\n");
   buf.append(M);
   buf.append("\r\n");
   if (f!=null)
    {
     buf.append(" f(x)=\r\n");
     buf.append(f.toString());
     buf.append("\r\n");
    }
   buf.append(toStringInterval());
   return buf.toString();
  }

 protected Matrix A;
 protected VectorFunction f;
}
