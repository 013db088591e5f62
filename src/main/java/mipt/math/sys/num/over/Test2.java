/*
 * Builds a 10-by-10 Jama matrix of zeros and computes its singular value decomposition, then
 * discards the result.
 */
package mipt.math.sys.num.over;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

public class Test2 
{
 public static void main(String args[])
  {
   Matrix matrix2=new Matrix(10,10);
   SingularValueDecomposition decomposition=new SingularValueDecomposition(matrix2);
  }
}
