/*
 * Demonstration that solves a 2-by-2 system with GaussLUAEAlgorithm and no pivoting, then inverts
 * the matrix through the same solver.
 */
package mipt.math.sys.num.ae;

import mipt.math.ScalarNumber;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.LinAEProblem;

class LinTest2 {

	public static void main(String[] args) {
		Matrix A = new ColumnMatrix(2,2);
	    Vector b = new DefaultVector(2);
	    
	    b.set(0,new ScalarNumber (5.0));
	    b.set(1,new ScalarNumber (11.0));
	    
	    // A = [[1,2],[3,4]] and b = (5, 11) have the exact solution (1, 2) and the inverse [[-2,
	    // 1], [1.5, -0.5]].
	    A.set(0,0,new ScalarNumber(1.0));
	    A.set(0,1,new ScalarNumber(2.0));
	    A.set(1,0,new ScalarNumber(3.0));
	    A.set(1,1,new ScalarNumber(4.0));
	    
	    DirectAESolver solver = new DirectAESolver();
	    solver.setAlgorithm(new GaussLUAEAlgorithm());
	    System.out.println("Initial matrix:");
	    System.out.println(A);
	    LinAEProblem problem = new LinAEProblem(A, b);
	    AESolution sol = solver.solve(problem);
	    System.out.println("Solution of A*x="+"b, where b = "+b+" :");
		System.out.println(sol);
		System.out.println("Inverse matrix:");
	    // inverseMatrix replaces the solver's matrix and right part with A and the identity, so
	    // the earlier problem's data is no longer held in those fields.
	    System.out.println(solver.inverseMatrix(A, AbstractMutableMatrix.createIdentityMatrix(A.getColumnCount())));
	}
	

}
