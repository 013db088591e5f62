/*
 * Solves a five-unknown linear system with a tridiagonal matrix using the three-point Thomas
 * solver. Three diagonals of lengths 4, 5 and 4 build a BandedMatrix, paired with the right part 1
 * to 5. After setting the direction and the problem, it prints the problem, the solution and
 * whether the matrix is diagonally dominant.
 */
package mipt.math.sys.test.num.ae;

import mipt.math.Number;
import mipt.math.array.BandedMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.DefaultBandedAEProblem;
import mipt.math.sys.ae.LinBandedAEProblem;
import mipt.math.sys.num.Solution;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.ae.ThomasAlgorithm;

/**
 * - test for three point Thomas algorithm
 */

public class ThomasAlgorithmTest 
{
	public static void main( String[] args ) 
	{
		Vector[] diagonals = new Vector[3];
		// The trailing 0.0 keeps this band at length four, one shorter than the main band
		// diagonals[1], while its last coefficient is zero.
		diagonals[0] = new DefaultVector( new Number[]{
				Number.createScalar( 2.0 ),
				Number.createScalar( 1.0 ),
				Number.createScalar( -3.0 ),
                Number.createScalar( 0.0 ) } );
		diagonals[1] = new DefaultVector( new Number[]{
				Number.createScalar( 2.0 ),
				Number.createScalar( 4.0 ),
				Number.createScalar( 7.0 ), 
				Number.createScalar( 5.0 ),
				Number.createScalar( 2.0 ) });
		diagonals[2] = new DefaultVector( new Number[]{
				Number.createScalar( 1.0 ),
				Number.createScalar( 2.0 ),
				Number.createScalar( -2.0 ),
				Number.createScalar( 1.0 ) });

		Matrix a = new BandedMatrix( diagonals );
		
		Vector b = new DefaultVector( new Number[]{
				Number.createScalar( 1.0 ), 
				Number.createScalar( 2.0 ),
				Number.createScalar( 3.0 ), 
				Number.createScalar( 4.0 ), 
				Number.createScalar( 5.0 ) });
		LinBandedAEProblem problem = new DefaultBandedAEProblem( a, b );
		
		// Here the cast to ThomasAlgorithm matches the created type, so setDirection is reached
		// directly.
		Solver solver = new ThomasAlgorithm();
        ( (ThomasAlgorithm)solver ).setDirection( 0 );
        // The dominance check is only reported; the solver is run either way.
        boolean diagDomination = ((BandedMatrix)a).diagDomination();
        solver.setProblem( problem );		
		Solution solution = solver.getSolution();
		
		System.out.println( "SLAE test with Thomas 3-point algorithm.\n"
				+ problem
				+ "\nSolution is " + solution + "\n" + 
				"Diagonal domination - " + diagDomination );
	}
}
