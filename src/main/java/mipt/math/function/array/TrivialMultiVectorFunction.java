/*
 * Vector of multivariable functions that also carries precomputed values in a helper, a
 * VectorMultiCalculator, and falls back to those values when there is nothing to evaluate. set and
 * setElements update both the element array and the helper, so the two stay in step. Each
 * evaluation method returns helper.getValues() when its argument is null, elements is null or the
 * first element is null, and otherwise evaluates the functions as its superclass does.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.Function;
import mipt.math.function.Operation;

/**
 * Автоматически образует вычислитель
 */
public class TrivialMultiVectorFunction
	extends DefaultMultiVectorFunction
		implements VectorMultiCalculator
{
	protected VectorMultiCalculator helper;
	
	public TrivialMultiVectorFunction()
	{
		super();
		helper = (VectorMultiCalculator) createHepler();
	}
	
	public TrivialMultiVectorFunction(Number[] virtualArgValues, Function[] elements)
	{
		// this() runs first so that the helper exists before setArgValues and setElements delegate
		// to it.
		this();
		
		setArgValues(virtualArgValues);
		setElements(elements);
	}
	
	public TrivialMultiVectorFunction(Number[] virtualArgValues, int size)
	{
		this();
		setArgValues(virtualArgValues);
		setElements(new Function[size]);
	}
	
	public TrivialMultiVectorFunction(Vector values)
	{
		this();
		setValues(values);
	}
	
	
	public Vector calcEach(Matrix A)
	{
		// An empty elements array makes the elements[0] check throw
		// ArrayIndexOutOfBoundsException.
		if (A==null || elements==null || elements[0]==null)
			return helper.getValues();
		return super.calcEach(A);
	}
	
	public Vector calcEach(Vector v)
	{
		if (v==null || elements==null || elements[0]==null)
			return helper.getValues();
		return super.calcEach(v);
	}

	public Vector calcVector(Number[] xs)
	{
		if (xs==null || elements==null || elements[0]==null)
			return helper.getValues();
		return super.calcVector(xs);
	}

	public Vector calcVector(Operation.Arguments args)
	{
		if (args==null || elements==null || elements[0]==null)
			return helper.getValues();
		return super.calcVector(args);
	}

	public Vector calcVector(Number x)
	{
		if (x==null || elements==null || elements[0]==null)
			return helper.getValues();
		return super.calcVector(x);
	}

	public FunctionVector copyVector()
	{
		TrivialMultiVectorFunction copy = new TrivialMultiVectorFunction();
		if (elements != null)
			copy.setElements(elements.clone());
		copy.helper = (VectorMultiCalculator) ((TrivialMultiVectorFunctionHelper)helper).copy();
		return copy;
	}

	protected VectorCalculator createHepler()
	{
	    return new TrivialMultiVectorFunctionHelper();
	}
	
	public final Vector getValues()
	{
		return helper.getValues();
	}
	public void set(int index, Function element)
	{
		super.set(index, element);
		helper.set(index, element);
	}
	
	public void setArgValue(Number virtualArgValue)
	{
		helper.setArgValue(virtualArgValue);
	}

	public void setArgValues(Number[] argValues)
	{
		helper.setArgValues(argValues);
	}
	
	public void setElements(Function[] newElements)
	{
		super.setElements(newElements);
		helper.setElements(newElements);
	}
	public void setValues(Number[] values)
	{
		helper.setValues(values);
	}
	
	public void setValues(Vector values)
	{
		// The elements become an array of nulls of the same size, so size() matches and the null
		// first element sends evaluations to the stored values; for 3 values, calcVector returns
		// those 3 values.
		setElements(new Function[values.size()]);
		helper.setValues(values);
	}
	
	public String toString()
	{
		return getValues().toString();
	}

}
