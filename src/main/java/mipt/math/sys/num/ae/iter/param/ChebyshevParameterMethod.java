package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.Function;
import mipt.math.function.impl.LnFunction;
import mipt.math.sys.ae.LinAEProblem;

/**
 * 
 * The class which update of parameters is defined by the Chebyshev polynomials
 * method (Richardson's method). The representative sequense of tau parameters
 * is limited in fact that parameters should be distributed on the (<i>M</i>;<i>m</i>) interval
 * as the roots of a Chebyshev polynomial, where <i>M</i> and <i>m</i> are the max and min
 * modules of eigen values of system matrix respectfully.
 * 
 */
public class ChebyshevParameterMethod extends OptimalParameterMethod
{
	//parameters
	protected Number[] parameters = null;
	
	protected Number[] regulatedParameters = null;
	
	private Number eps = null;
	
	protected int parametersNumber = -1;
	
	//some actual methods
	private TrivialChebyshevParameterRegulater regulatorMethod = null;
	
	
	//the inner system parameters
	private int innerIterationCounter = 0;

	
	public ChebyshevParameterMethod() {
		super();
	}
	
	public ChebyshevParameterMethod(Number eps)
	{
		setPrecision(eps);
	}
	
	public ChebyshevParameterMethod(double eps)
	{
		setPrecision(eps);
	}
	
	/**
	 * You should be guaranteed that method will be include <i>parameterNumber</i> iterations.
	 * @param parameterNumber
	 */
	public ChebyshevParameterMethod(int parameterNumber)
	{
		setParamaterNumber(parameterNumber);
	}
	
	//INTERFACE IterativeParameter
	/*
	 * The system matrix and the iteration number are taken from the arguments when given.
	 */
	public Number calcParameter(Vector Xn, int iterationNumber,
			LinAEProblem problem)
	{
		if ( problem != null ) setSystemMatrix(problem.getMatrix());
		
		// A negative iteration number keeps the inner counter; this method never advances it
		// itself.
		if ( iterationNumber >= 0 ) setNumberOfIteration(iterationNumber);
		
		//get the regulated parameter of the current iteration
		return getRegulatedParameter(getIterationNumber());
	}
	//END OF INTERFACE IterativePARAMETERS
	
	/**
	 * Getting the number of iterative parameters.
	 * If in method setParamaterNumber there is setted a number of parameters
	 * than this one is used. If not then the number of parameters is estimated
	 * according to the precision that should be reached.
	 * 
	 * @return The number of parameters that should be take part in process of 
	 * seeking the exact(good) solution.
	 */
	public int getParametersNumber()
	{
		try
		{
			// A non-positive count means none was set (the field starts at -1), so the estimate
			// from the precision is computed here and kept; later precision changes have no effect
			// until reset().
			if ( parametersNumber <= 0 )  parametersNumber =
				getEstimatedMaxIterationNumber(getPrecision());
			return parametersNumber;
		}
		catch (IllegalArgumentException e)
		{
			// This also replaces a missing-eigenvalue-bound error from getConditionNumber(), not
			// only a missing precision.
			throw new IllegalArgumentException(
					"Both the precision that should be reached " +
			"and number of iterative parameters were not set.");
		}
	}
	
	public void setParamaterNumber(int number) {parametersNumber = number;}
	
	////
	public Number getPrecision()
	{
		if ( eps == null ) throw new IllegalArgumentException(
			"The precision that should be reached wasn't set.");
		return eps;
	}
	public void setPrecision(Number eps)
	{
		// Zero and negative precision are rejected; a null argument fails here with a
		// NullPointerException.
		if ( eps.signum() <= 0)
			throw new IllegalArgumentException(
				"Precision should be definitely positive.");	
		this.eps = eps;
	}
	public void setPrecision(double eps) {setPrecision(Number.createScalar(eps));}
	
	////
	public int getEstimatedMaxIterationNumber(Number eps)
	{
		Number conditionNumber = getConditionNumber();
	    Function ln = new LnFunction();
	    // For eps below one the logarithm is positive; the int cast truncates, and adding one
	    // keeps at least one parameter when the product is below one.
	    int maxIterationNumber = (int)ln.calc(eps.copy().inverse()).mult(conditionNumber.squareValue()/2.).doubleValue();
	    return maxIterationNumber + 1;
	}
	
	public int getEstimatedMaxIterationNumber2(Number eps)
	{
		double M = getMaxModuleOfEigenValue().squareValue();
		double m = getMinModuleOfEigenValue().squareValue();
		// Equal bounds M and m make this denominator zero.
		Number lambda0 = Number.createScalar((M + m) / (M - m));
		Function ln = new LnFunction();
		return (int)(ln.calc(lambda0).inverse().mult(ln.calc(Number.createScalar(2.).divide(eps)))).doubleValue();
	}

	
	public Number getConditionNumber()
	{
		return Number.divide(getMaxModuleOfEigenValue(),
							 getMinModuleOfEigenValue());
	}

	
	/**
	 * Realizes the parameter method that described by theory of Chebyshev 
	 * polynomial (Richardson method) with the deprecating-increasing sequense 
	 * that contains getParametersNumber() items.
	 * @return the array of calculated parameters.
	 */
	protected Number[] calcParameters()
	{
		//---------get parameters sequence here--------//
		int i = getParametersNumber();
		
		// This local array shadows the field; getParameters() stores the result.
		Number[] parameters = new Number[i];
		
		Number part1 = Number.add(getMaxModuleOfEigenValue(), getMinModuleOfEigenValue()).
								  mult(0.5);
		Number part2 = Number.minus(getMaxModuleOfEigenValue(), getMinModuleOfEigenValue()).
								  mult(0.5);
		
		for (int j = 0; j < i; j++) {
			// These are the roots of the degree-i Chebyshev polynomial, all inside (-1, 1); part1
			// + part2 * x maps them into (m, M), and each tau is a reciprocal of such a point.
			// Example: i = 1 gives cos(pi/2) = 0, so tau = 2/(M + m), the single optimal
			// parameter.
			double part3 = Math.cos(Math.PI * (2 * j + 1) / 2 / i);
			parameters[j] = part2.mult(part3).add(part1).inverse(); 
		}
		
		return parameters;
	}
	
	/**
	 * Sets the regulated parameters sequense.
	 * @param parameters
	 */
	public void setParameters(Number[] parameters)
	{
		// Only the reordered array is replaced; the natural-order parameters are untouched, and
		// this array is used as given without checking its length.
		this.regulatedParameters = parameters;
	}
	
	/**
	 * Take care about automatically calculate these numbers when access to
	 * "parameters" happen first time. 
	 * @return iterative parameters
	 */
	public Number[] getParameters()
	{
		// Computed once; changes to the matrix, bounds or count afterwards take effect only after
		// reset().
		if ( parameters == null ) parameters = calcParameters();
		return parameters;
	}
	
	
	/**
	 * Gets parameter that specified by given number. This one will be claculate 
	 * if not yet calculated.
	 * @param parameterNumber the number of iterative parameter.
	 * @return given by the parameterNumber parameter.
	 */
	public Number getParameter(int parameterNumber)
	{
		int n = getParameters().length;
		// Indexes wrap, so iterations past the count repeat the cycle; a negative index gives a
		// negative remainder and fails on the array access.
		int cycleparameterNumber = parameterNumber % n;
		return getParameters()[cycleparameterNumber];
	}
	
	/**
	 * 
	 * @return the parameters reordered by the regulator method.
	 */
	public Number[] getRegulatedParameters()
	{
		//in accord with application of ChebyshevParameterMethod
		//should be after setting precision or iteration number
		
		//do regulater(getParameters, index); index - need to calculate
		if ( regulatedParameters == null )
		{
			// Once the parameters are cached, getParametersNumber() equals their length, so the
			// permutation covers every parameter.
			int[] indexes = getRegulatorMethod().regulatedSequence(
					getParametersNumber());
			 
			setParameters( getRegulatorMethod().regulate(getParameters(), indexes) );
		}
		return regulatedParameters;
	}
	
	/**
	 * Task regulated parameters sequense by its number.
	 * @param index
	 * @return parameter
	 */
	public Number getRegulatedParameter(int index)
	{
		// The wrap uses the natural-order length, which matches the regulated array only when it
		// comes from getRegulatedParameters() or setParameters() is given an array of the same
		// length.
		int n = getParameters().length;
		
		int cycleparameterNumber = index % n;
		return getRegulatedParameters()[cycleparameterNumber];
	}
	
	/**
	 * The number of iteration is set with invoking of "calcParameter(...)" method.
	 * @return the number of the current iteration.
	 */
	public int getIterationNumber()
	{
		return innerIterationCounter;
	}
	
	protected void incCounter() {innerIterationCounter++;}
	
	protected void setNumberOfIteration(int iterationNumber)
	{
		innerIterationCounter = iterationNumber;
	}

	public TrivialChebyshevParameterRegulater getRegulatorMethod()
	{
		if ( regulatorMethod == null ) regulatorMethod = new TrivialChebyshevParameterRegulater();  
		return regulatorMethod;
	}
	public void setRegulatorMethod(TrivialChebyshevParameterRegulater regulaterMethod)
	{
		this.regulatorMethod = regulaterMethod;
	}
	
	/**
	 * The precision is cleared too and must be set again; the eigenvalue bounds, matrix and
	 * parameter held by the superclass are kept.
	 */
	public void reset() {
		innerIterationCounter = 0;
		parameters = null;
		parametersNumber = -1;
		regulatedParameters = null;
		eps = null;
		regulatorMethod	= null;	
	}
}
