/*
 * Vector of multi-variable functions, which can be built from formula strings that are parsed into
 * dependence-based functions. Every element is evaluated on one shared argument list and the
 * results form a numeric Vector, while calcEach instead feeds each element its own row of a
 * matrix. The argument count is cached in argCount and found lazily by scanning the elements.
 * setArgumentCount both stores the count and propagates it to dependence-based elements.
 */
package mipt.math.function.array;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.Function;
import mipt.math.function.MultiFunction;
import mipt.math.function.Operation;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.function.arg.SimpleDependenceMultiFunction;

public class DefaultMultiVectorFunction extends DefaultVectorFunction implements MultiFunctionVector
{
	/**
	 * Cached argument count; any negative value makes getArgumentCount search the elements again.
	 */
	protected int argCount = -1;

	protected DefaultMultiVectorFunction()
	{
		super();
	}

	public DefaultMultiVectorFunction(Function[] elements)
	{
		super(elements);
	}
	

	public DefaultMultiVectorFunction(int size)
	{
		super(size);
	}
	
	/**
	 * @param formulas -- массив формул, которые являются зависящие от параметров 
	 * 
	 */
	public DefaultMultiVectorFunction(String[] formulas)
	{
		// The no-argument superclass constructor runs first, so the elements come only from the
		// parsed formulas.
		setElements(formulas);
	}
	
	/**
	 * @param formulas -- массив формул, которые являются зависящие от параметров 
	 * @param argumentCount -- число параметров
	 */
	public DefaultMultiVectorFunction(String[] formulas, int argumentCount)
	{
		// Elements must exist before the count is set: with these calls swapped, setArgumentCount
		// would find no elements and would only store the field.
		setElements(formulas);
		setArgumentCount(argumentCount);
	}
	
	public void setElements(String[] formulas)
	{
		// A null array is rejected; an empty array gives an empty vector.
		if (formulas==null) throw new IllegalArgumentException("The list of formulas wasn't set.");
		int size = formulas.length;
		Function[] elements = new Function[size];
		for (int i = 0; i < size; i++)
			elements[i] = initElement(formulas[i]);
		setElements(elements);
	}
	
	/**
	 * Создание функции по формуле.
	 * @param formula -- формула ,которая является зависящие от параметров 
	 * @return функция, построенная по зависимости из формулы
	 */
	protected Function initElement(String formula)
	{
		// The formula is analyzed into a Dependence, which the returned DependenceMultiFunction
		// evaluates.
		Dependence dependence = FormulaDependenceAnalyzer.getDependence(formula);
		return new DependenceMultiFunction(dependence);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionVector#calc(int, mipt.math.array.Vector)
	 */
	public final Number calc(int index, Vector xs)
	{
		return getMulti(index).calc(xs.getElements());
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionVector#calcEach(mipt.math.array.Matrix)
	 */
	public Vector calcEach(Matrix A)
	{
		int n = size();
		// Element i is evaluated on row i of A, so the vector length must equal A's row count; for
		// example, a 3-element vector needs a matrix with 3 rows.
		if (n!=A.getRowCount())
			throw new IllegalArgumentException("When calculation vector of multivariable functions vector size must be equal to matix row count");

		Number[] results = new Number[n];
		for (int i = 0; i < n; i++)
			results[i] = calc(i, A.getRow(i));

		return createVector(results);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#calcVector(mipt.math.Number)
	 */
	public Vector calcVector(Number x)
	{
		// A Vector is the full argument list for every element; other Numbers take the
		// single-argument path of the superclass.
		if (x instanceof Vector)
			return calcVector((Vector)x);
		return super.calcVector(x);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiVectorFunction#calcVector(mipt.math.Number[])
	 */
	public Vector calcVector(Number[] xs)
	{
		int n = size();
		Number[] results = new Number[n];
		for (int i = 0; i < n; i++)
			results[i] = getMulti(i).calc(xs);
		return createVector(results);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiVectorFunction#calcVector(mipt.math.array.Vector)
	 */
	public final Vector calcVector(Vector xs)
	{
		return calcVector(xs.getElements());
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#copyVector()
	 */
	public FunctionVector copyVector()
	{
		// The element array from toArray feeds the new vector, and the cached count is carried
		// over so the copy skips the search.
		DefaultMultiVectorFunction copy = new DefaultMultiVectorFunction(toArray());
		copy.argCount = argCount;
		return copy;
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiVectorFunction#calcVector(mipt.math.function.Operation.Arguments)
	 */
	public Vector calcVector(Operation.Arguments args)
	{
		int n = size();
		Number[] results = new Number[n];
		for (int i = 0; i < n; i++)
			results[i] = getMulti(i).calc(args);
		return createVector(results);
	}

	public int findArgumentCount()
	{
		// -1 signals that no elements are set, which is distinct from 0 for a vector with no
		// multi-variable elements.
		if (elements==null)
			return -1;
		int count = 0;
		LinkedList args = null;
		for (int i = 0; i < size(); i++)
		{
			// Elements that are not MultiFunction are ignored by the count.
			if (elements[i] instanceof MultiFunction)
			{
				MultiFunction func = (MultiFunction) elements[i];
				if (func instanceof SimpleDependenceMultiFunction)
				{
					// Dependence-based elements contribute their argument names; the string form
					// of each entry key is the name, and each name is collected once.
					Iterator iterator = ((SimpleDependenceMultiFunction)func).getDependence().argumentIterator();
					while (iterator.hasNext())
					{
						String arg = ((Map.Entry) iterator.next()).getKey().toString();
						if (args == null) args = new LinkedList();
						if (!args.contains(arg))
							args.add(arg);
					}
				}
				else
				{
					// Other multi-variable functions contribute only a count, and the largest one
					// is kept.
					int n = func.getArgumentCount();
					if (n > count)
						count = n;
				}
			}
		}
		// Once any name has been collected, the number of distinct names replaces the maximum:
		// elements with arguments {x, y} and {y, z} give 3, whatever counts other elements
		// reported.
		if (args != null) count = args.size();
		return count;
	}


	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiVectorFunction#getArgumentCount()
	 */
	public final int getArgumentCount()
	{
		// The found value is cached; if the search returns -1 because no elements are set, the
		// next call searches again.
		if (argCount < 0)
			argCount = findArgumentCount();
		return argCount;
	}


	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionVector#getMulti(int)
	 */
	public final MultiFunction getMulti(int index)
	{
		// Throws ClassCastException for an element that is not a MultiFunction.
		return (MultiFunction) get(index);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#calcArray(mipt.math.Number[])
	 */
	public final Array calcArray(Number[] xs)
	{
		return calcVector(xs);
	}
	
	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#calcArray(mipt.math.array.Vector)
	 */
	public final Array calcArray(Vector xs)
	{
		return calcVector(xs);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#calcArray(mipt.math.function.Operation.Arguments)
	 */
	public final Array calcArray(Operation.Arguments args)
	{
		return calcVector(args);
	}
   
	/* Задаёт базу имён переменных всем элементам, заданным зависимостями
	 * (SimpleDependenceMultiFunction).
	 */
	public void setVariableBase(String variableBase)
	{
		if (elements==null)
			return;
		for (int i = 0; i < size(); i++)
		{
			if (elements[i] instanceof SimpleDependenceMultiFunction)
				((SimpleDependenceMultiFunction)elements[i]).setVariableBase(variableBase);
		}		
	}

	public void setArgumentCount(int argCount)
	{
		this.argCount = argCount;
		// The field is updated first, but elements receive the count only when they exist and the
		// count is non-negative, and only DependenceMultiFunction elements are changed.
		if (elements == null || argCount < 0)
			return;
			for (int i = 0; i < size(); i++)
				if (elements[i] instanceof DependenceMultiFunction)
					((DependenceMultiFunction)elements[i]).setArgumentCount(argCount);
	}
	
}
