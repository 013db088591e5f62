/*
 * Builds a five-diagonal problem of order five from hand-set diagonals and a right part. It then
 * evaluates it on a trial vector and prints the result of calcSystem. The diagonals are set before
 * the right part, and both are set before the evaluation.
 */
package mipt.math.sys.test.ae;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.sys.ae.DefaultBandedAEProblem;

public class DefaultBandedAEProblemTest 
{
    /**
     * - test for DefaultBandedAEProblem
     */
	public static void main( String[] args ) 
	{
		DefaultBandedAEProblem prob = new DefaultBandedAEProblem();
		
		// Diagonal lengths run 3, 4, 5, 4, 3. Entry 2 is the full-length one and matches the five
		// entries of the right part and the trial vector. Each step away from it is one entry
		// shorter.
		Vector[] diagonals = new Vector[5];
		diagonals[0] = new DefaultVector( new Number[]{
				Number.createScalar( 8.0 ),
				Number.createScalar( 36.0 ),
				Number.createScalar( 41.0 ) });
		diagonals[1] = new DefaultVector( new Number[]{
				Number.createScalar( 22.0 ),
				Number.createScalar( 16.0 ),
				Number.createScalar( 21.0 ),
				Number.createScalar( 45.0 ) });
		diagonals[2] = new DefaultVector( new Number[]{
				Number.createScalar( 5.0 ),
				Number.createScalar( 4.0 ),
				Number.createScalar( 3.0 ),
				Number.createScalar( 2.0 ),
				Number.createScalar( 1.0 ) });
		diagonals[3] = new DefaultVector( new Number[]{
				Number.createScalar( 13.0 ),
				Number.createScalar( 11.0 ),
				Number.createScalar( 19.0 ),
				Number.createScalar( 25.0 ) });
		diagonals[4] = new DefaultVector( new Number[]{
				Number.createScalar( 51.0 ),
				Number.createScalar( 52.0 ),
				Number.createScalar( 53.0 ) });
		
		prob.setDiagonals( diagonals );
		
		prob.setRightPart( new DefaultVector( new Number[]{
				Number.createScalar( 31.0 ),
				Number.createScalar( 32.0 ),
				Number.createScalar( 33.0 ),
				Number.createScalar( 34.0 ),
				Number.createScalar( 35.0 ) }));
		
		Vector x = new DefaultVector( new Number[]{
				Number.createScalar( 101.0 ),
				Number.createScalar( 102.0 ),
				Number.createScalar( 103.0 ),
				Number.createScalar( 104.0 ),
				Number.createScalar( 105.0 ) });
		
		// The vector returned by calcSystem for x is printed as the test's only output, with no
		// expected value to compare against.
		Vector ans = prob.calcSystem( x );
		
		System.out.println( ans );
	}
	
}
