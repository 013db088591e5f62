/*
 * Declares a pair of end conditions, each a matrix B and a vector C, plus a mutable default holder
 * for them.
 */
package mipt.math.sys.ode;

import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public interface BoundaryProblem
{
 void setCondition0(Condition c);
 void setCondition1(Condition c);
 Condition getCondition0();
 Condition getCondition1();
 
 static public interface Condition
  {
   Matrix getB();
   Vector getC();
  }
 
 static public class DefaultCondition implements Condition 
  {
   public DefaultCondition(Matrix B,Vector C)
    {
     this.B=B;
     this.C=C;
    }
   public DefaultCondition(Vector C)
    {
     // Without an explicit B the matrix is an identity sized to C, so a three-element C gets a
     // 3-by-3 identity.
     B=AbstractMutableMatrix.createIdentityMatrix(C.size());
     this.C=C;
    }
   
   public final Matrix getB() {return B;}
   public final Vector getC() {return C;}
   
   public void setB(Matrix B) {this.B=B;}
   public void setC(Vector C) {this.C=C;}
   
   private Matrix B;
   private Vector C;
  }
}
