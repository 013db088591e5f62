/*
 * Builds the same cosine and sine basis as TrigonometricFunctionBasis, but composes each function
 * with a linear map of x built from the interval bounds. setDegree wraps the functions with
 * whatever transformation is current when it runs.
 */
package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;
import mipt.math.function.impl.PolynomialFunction;

public class TrigonometricOrthogonalFunctionBasis extends OrthogonalFunctionalBasis {

	public TrigonometricOrthogonalFunctionBasis()
	{
	}

	@Override
	public void setDegree(int n)
	{
		basis=new DefaultVectorFunction(n);
		for (int i=0;i<=n/2;i++)
		{
			if ((2*i+1)<n)
			{
				basis.set(2*i+1,new ComplexFunction(new DependenceFunction("sin("+(i+1)+"*x)"),transformation));
			}
			if (2*i<n)
			{
				basis.set(2*i,new ComplexFunction(new DependenceFunction("cos("+i+"*x)"),transformation));
			}
		}
	}

	@Override
	public int getType()
	{
		return 2;
	}
	
	@Override
	protected void initTransformationFunction() 
	{
		Number[] bounds=getIntervalBounds();
		Number coefficients[]=new Number[2];
		// Slope is 6.283 divided by the interval length; taking the array index as the power,
		// bounds[0] maps to -3.1415 and bounds[1] to 3.1415. For example, bounds 0 and 2 give
		// slope 3.1415 and constant -3.1415.
		coefficients[1]=Number.createScalar(6.283).divide(bounds[1].copy().minus(bounds[0]));
		coefficients[0]=Number.createScalar(6.283).divide(bounds[1].copy().minus(bounds[0])).mult(bounds[0]).minus().minus(Number.createScalar(3.1415)); // ax+b //you can change domain here
		transformation=new PolynomialFunction(coefficients);
	}

}
