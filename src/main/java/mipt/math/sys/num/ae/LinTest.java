/*
 * Demonstration that solves a 3-by-3 system with GaussLUAEAlgorithm and the PrincipalInRowElement
 * choice method, then prints the matrix, the solution and an inverse.
 */
package mipt.math.sys.num.ae;

import mipt.math.ScalarNumber;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.LinAEProblem;

class LinTest {

	public static void main(String[] args) {
	    
	    ColumnMatrix A = new ColumnMatrix(3,3);
	    Vector b = new DefaultVector(3);
	    
	    // The exact solution of this system is x = (2, -3, -1): 6 - 3 + 5 = 8, 24 - 3 + 3 = 24,
	    // and -30 - 12 + 0 = -42.
	    A.set(0,0,new ScalarNumber (3.0));
	    A.set(0,1,new ScalarNumber (1.0));
	    A.set(0,2,new ScalarNumber (-5.0));
	    A.set(1,0,new ScalarNumber (12.0));
	    A.set(1,1,new ScalarNumber (1.0));
	    A.set(1,2,new ScalarNumber (-3.0));
	    A.set(2,0,new ScalarNumber (-15.0));
	    A.set(2,1,new ScalarNumber (4.0));
	    A.set(2,2,new ScalarNumber (0.0));
	    
	    b.set(0,new ScalarNumber (8.0));
	    b.set(1,new ScalarNumber (24.0));
	    b.set(2,new ScalarNumber (-42.0));
	    
	    DirectAESolver solver = new DirectAESolver();
	    solver.setAlgorithm(new GaussLUAEAlgorithm(new PrincipalInRowElement()));
	    System.out.println("Initial matrix:");
	    System.out.println(A);
	    LinAEProblem problem = new LinAEProblem(A,b);
	    AESolution sol = solver.solve(problem);
	    System.out.println("Solution of A*x="+"b, where b = "+b+" :");
		System.out.println(sol);
		System.out.println("Inverse matrix:");
	    // The inverse here comes from the matrix's own inverseMatrix, not from the solver.
	    System.out.println(A.inverseMatrix());
	}

}
