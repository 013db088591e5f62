/*
 * Vector of functions backed directly by a Function array, which get, set, size and toArray read
 * and write in place. The array is held by reference: setElements stores the caller's array and
 * getElements hands back that same array, so changes made through either side are shared.
 */
package mipt.math.function.array;

import mipt.math.function.Function;

public class DefaultVectorFunction extends AbstractFunctionVector
{
	protected Function[] elements;

	protected DefaultVectorFunction()
	{
		super();
	}

	public DefaultVectorFunction(Function[] elements)
	{
		setElements(elements);
	}
	
	public DefaultVectorFunction(int size)
	{
		elements = new Function[size];
	}

	
	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#asColumn()
	 */
	public FunctionMatrix asColumn()
	{
		// The matrix wraps this vector itself, not a copy, so later set calls show through it.
		return new ColumnMatrixFunction(new FunctionVector[]{this});
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#asRow()
	 */
	public FunctionMatrix asRow()
	{
		return new RowMatrixFunction(new FunctionVector[]{this});
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#copyVector()
	 */
	public FunctionVector copyVector()
	{
		// The copy is always a plain DefaultVectorFunction built from toArray, whatever the
		// runtime class of this vector is.
		return new DefaultVectorFunction(toArray());
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#get(int)
	 */
	public final Function get(int index)
	{
		return elements[index];
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#getElements()
	 */
	public final Function[] getElements()
	{
		return elements;
	}  
	
	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#set(int, mipt.math.function.Function)
	 */
	public void set(int index, Function element)
	{
		elements[index] = element;
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#setElements(mipt.math.function.Function[])
	 */
	public void setElements(Function[] newElements)
	{
		elements = newElements;
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#size()
	 */
	public final int size()
	{
		return elements.length;
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionVector#toArray(mipt.math.function.Function[], int)
	 */
	public Function[] toArray(Function[] copy, int fromIndex)
	{
		// copy must have room for fromIndex plus size entries, otherwise System.arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(elements, 0, copy, fromIndex, size());
		return copy;
	}
}
