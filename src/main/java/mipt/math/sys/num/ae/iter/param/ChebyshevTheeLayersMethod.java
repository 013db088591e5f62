/*
 * Supplies the alfa parameter of the Chebyshev three-layer iteration by a recurrence over the
 * spectrum ratio ro. The last alfa is kept between calls, so calls must come in iteration order on
 * a fresh instance.
 */
package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;

public class ChebyshevTheeLayersMethod extends OptimalParameterMethod
{
	private Number alfa = null;
	
	private Number ro = null;
	
	private Number four = Number.createScalar(4.);
	
	public ChebyshevTheeLayersMethod() {}
	
	public Number calcParameter(Vector Xn, int iterationNumber,
			LinAEProblem problem)
	{
		if ( problem != null ) setSystemMatrix(problem.getMatrix());
		
		// The first call only seeds alfa with 2 and returns one.
		if ( alfa == null)
		{
			alfa = Number.createScalar(2.);
			
			return Number.one();
		}

		// alfa becomes 4/(4 - alfa*ro^2); with M=3 and m=1, ro is 0.5 and the second call gives
		// 4/3.5, about 1.143.
		Number part = alfa.mult(getRo()).mult(getRo());
		alfa = Number.divide(four, Number.minus(four, part));
		
		return alfa.copy();
	}
	
	/**
	 * ro=(M-m)/(M+m) is computed once from the spectrum bounds and then reused.
	 */
	private Number getRo()
	{
		if ( ro == null )
		{
			ro = Number.minus(getMaxModuleOfEigenValue(), getMinModuleOfEigenValue()).
					divide(Number.add(getMaxModuleOfEigenValue(), getMinModuleOfEigenValue()));
		}
		return ro;
	}
	
	public void checkProblem(LinAEProblem problem)
	{
		AbstractMatrix matrix = (AbstractMatrix)problem.getMatrix();
		
		if ( !matrix.symmetric() ) 	throw new IllegalArgumentException("Given matrix is " +
				"not symmetric one. The Chebyshev three layers method won't be stable one.");
		if ( !matrix.positiveDefiniteness() ) throw new IllegalArgumentException(
				"Given matrix has no positive definiteness. The Chebyshev three layers " +
				"method won't be stable one.");
	}
	
}
