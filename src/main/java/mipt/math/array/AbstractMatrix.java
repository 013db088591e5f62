package mipt.math.array;

import java.util.Iterator;
import java.util.NoSuchElementException;

import mipt.math.ComplexNumber;
import mipt.math.Number;
import mipt.math.array.impl.AbstractLinAlgebra;
import mipt.math.array.impl.LinAlgebra;
import mipt.math.array.impl.StandardLinAlgebra;

/**
 * Base implementation for matrices.
 * @see #createMatrix(Number[][])
 */
public abstract class AbstractMatrix extends ArrayNumber implements Matrix
{
	protected LinAlgebra linAlgebra;

	//rowCount, colCount - matrix is fixed size
	protected int colCount, rowCount;
	
	/**
	 * Codes 1 to 3 are unary and are applied with a null operand. Codes 11 to 13 take a second
	 * operand.
	 */
	protected static final int MINUS_OPERATION = 1;
	protected static final int INVERSE_OPERATION = 2;
	protected static final int COPY_OPERATION = 3;
	protected static final int SUM_OPERATION = 11;
	protected static final int PRODUCT_OPERATION = 12;
	protected static final int SUBTRACT_OPERATION = 13;

	/**
	 * The class iterates over matrix elements
	 *
	 */
	protected static class ElementIterator implements Iterator<Number>
	{
		//for which the iterator created
		protected Matrix matrix = null;
		//pos of an element we are on. returned on next() invocation
		protected int element = 0;
		//Cache matrix row count to avoid requesting it on every iteration
		protected int rowCount = -1, colCount = -1;

		public ElementIterator(Matrix matrix) { 
			this.matrix = matrix;
			colCount = matrix.getColumnCount();
			rowCount = matrix.getRowCount();
		}

		public boolean hasNext()
		{
			if (element < matrix.getRowCount() * matrix.getColumnCount()) return true;
			return false;
		}

		public Number next()
		{
			// The bound uses the counts cached at construction, while hasNext reads the live
			// counts.
			if (element >= rowCount * colCount) throw new NoSuchElementException("Matrix nas no elements more.");

			// Elements are visited in row-major order. In a 2x3 matrix, element 4 is row 4/3 = 1,
			// column 4%3 = 1.
			int col = element % matrix.getColumnCount();
			int row = element / matrix.getColumnCount();
			element++;
			return matrix.get(row, col);
		}

		/**
		 * This class only reads {@link Number}s from the {@link Matrix}
		 */
		public void remove()
		{
			throw new UnsupportedOperationException("Elements set is read only.");
		}
	}

	/**
	 * @throws IllegalArgumentException if the matrix is not square
	 */
	protected void checkSquareMatrix(Matrix A)
	{
		if( A.getColumnCount() != A.getRowCount() ) throw new IllegalArgumentException("Matrix must be square");
	}

	/**
	 * @throws IllegalArgumentException if the row size is not equal to matrix column count
	 */
	protected void checkRow(Vector row)
	{
		if(getColumnCount() != row.size()) throw new IllegalArgumentException("Row size must be equal to column count");
	}

	/**
	 * @throws IllegalArgumentException if the column size is not equal to matrix row count
	 */
	protected void checkColumn(Vector col)
	{
		if(getRowCount() != col.size()) throw new IllegalArgumentException("Column size must be equal to row count");
	}

	protected Vector createVector(int size)
	{
		return new DefaultVector(size);
	}

	protected Vector createVector(Number[] elements)
	{
		return new DefaultVector(elements);
	}

	/**
	 * Creates a matrix of this matrix's own class over the given elements.
	 * @see #initMatrix(Number[][])
	 */
	protected abstract AbstractMatrix createMatrix(Number[][] elements);

	/**
	 * The new matrix gets this matrix's algebra tool, if one is set. Otherwise it creates its own
	 * the first time getAlgebra is called.
	 */
	protected AbstractMatrix initMatrix(Number[][] elements)
	{
		AbstractMatrix matrix = createMatrix(elements);
		if (linAlgebra != null) matrix.setAlgebra(linAlgebra);
		return matrix;
	}

	public Number add(Number a)
	{
		if (a instanceof Matrix) sum((Matrix)a); else sum(a);
		return this;
	}
	
	/**
	 * Copies the matrix elements to a new array
	 * and creates a new matrix over the copied array.
	 * @return the new matrix instance
	 * */
	public final Array copyArray()
	{		
		return copyMatrix();
	}

	/**
	 * Splits the matrix into its columns.
	 * @see #getColumn(int)
	 */
	public Vector[] asColumns()
	{
		Vector cols[] = new Vector[getColumnCount()]; 
		for(int i=0; i<getColumnCount(); i++)
			cols[i] = getColumn(i);

		return cols;
	}

	/**
	 * @see #getRow(int)
	 */
	public Vector[] asRows()
	{
		Vector rows[] = new Vector[getRowCount()];
		for(int i=0; i<getRowCount(); i++)
			rows[i] = getRow(i);
	
		return rows;
	}

	/**
	 * toArray holds the same element objects, so each one is then replaced by element.copy(). This
	 * way the result shares no elements with this matrix.
	 */
	public Number copy()
	{
		AbstractMatrix copy = initMatrix(toArray());
		copy.copyElements();
		return copy;
	}

	public void copyElements()
	{
		iterate(COPY_OPERATION);
	}

	/**
	 * @return a new {@link Matrix}, that has the same matrix elements
	 * as the matrix has,
	 * but isn't copy for it.
	 *
	 */
	public Matrix copyMatrix()
	{
		// The new array holds the same element instances as this matrix. Changing an element in
		// place shows in both matrices.
		return initMatrix(toArray());
	}

	/**
	 * Copy the matrix deep. Elements copy (if possible) is done.
	 */
	public Matrix cloneMatrix()
	{
		AbstractMatrix copy = initMatrix(toArray());
		copy.copyElements();
		return copy;
	}

	/**
	 * @return <code>(obj instanceof Matrix) ? equals((Matrix)obj) : false</code>
	 */
	public boolean equals(Object obj)
	{
		return(obj instanceof Matrix) ? equals((Matrix)obj) : false;
	}

	public boolean equals(Matrix A)
	{
		if(A == null) return false;

		if(getRowCount() != A.getRowCount()) return false;
		if(getColumnCount() != A.getColumnCount()) return false;

		for(int i=0; i<getRowCount(); i++)
			for(int j=0; j<getColumnCount(); j++)
				if(! get(i,j).equals(A.get(i,j)) ) return false;
	
		return true;
	}

	public boolean equals(Number other)
	{
		return(other instanceof Matrix) ? equals((Matrix)other) : false;
	}

	public Vector getColumn(int col)
	{
		int n = getRowCount();
		Number[] c = new Number[n];

		for(int i=0; i<n; i++)
			c[i] = get(i, col);

		return createVector(c);
	}

	/**
	 * colCount - matrix is fixed size
	 */
	public final int getColumnCount()
	{
		return colCount;
	}

	/**
	 * Creates a copy of the matrix elements array.
	 * Changing values of any created array won't affect the matrix.
	 * @return the matrix elements that belong to new created array.
	 * @see #toArray()
	 */
	public Number[][] getElements()
	{
		return toArray();
	}

	public Vector getRow(int row)
	{
		int n = getColumnCount();
		Number[] r = new Number[n];

		for(int j=0; j<n; j++)
			r[j] = get(row, j);

		return createVector(r);
	}

	/**
	 * rowCount - matrix is fixed size
	 */
	public final int getRowCount()
	{
		return rowCount;
	}

	/**
	 * Type code of a matrix
	 */
	public int getType()
	{
		return 17;
	}

    /**
     * Presets the linear algebra tool.
     * Once set it will be used on number algebra operation invocation.
     * @param linAlgebra algebra tool implementation
     *
     */
	public void setAlgebra(LinAlgebra linAlgebra) { this.linAlgebra = linAlgebra; }

    /**
     * @see Matrix
     * @see LinAlgebra
     */
	public final LinAlgebra getAlgebra()
	{
		if(linAlgebra == null)
			linAlgebra = initAlgebra();

		return linAlgebra;
	}

	/**
	 * Creates the Jama based algebra if Jama is available, the standard one otherwise.
	 * @return the communicator with the linear algebra package.
	 * @see #getAlgebra()
	 */
	protected LinAlgebra initAlgebra()
	{
		// If the Jama class cannot be found or the implementation cannot be created, the exception
		// is swallowed and the standard algebra is used.
		try {
			Class.forName("Jama.Matrix");
			return (LinAlgebra)Class.forName("mipt.math.array.impl.JamaLinAlgebra").newInstance();
		} catch(Exception e) {}

		return new StandardLinAlgebra();
	}

	public Matrix inverseMatrix()
	{
		checkSquareMatrix(this);
		return initMatrix(getAlgebra().inverseMatrix(this));
	}

	protected void iterate(int operation)
	{
		for(int i=0; i<getRowCount(); i++)
			for(int j=0; j<getColumnCount(); j++)
				processElement(operation, null, i, j);
	}

	protected void iterate(int operation, Matrix A)
	{
		for(int i=0; i<getRowCount(); i++)
			for(int j=0; j<getColumnCount(); j++)
				processElement(operation, A.get(i,j), i, j);
	}

	/** Loop through all elements of the matrix and apply the operation
	 * with the given operand to each of them.
	 * The per-element work is done by {@link #processElement(int, Number, int, int)}.
	 * */
	protected void iterate(int operation, Number a)
	{
		for(int i=0; i<getRowCount(); i++)
			for(int j=0; j<getColumnCount(); j++)
				processElement(operation, a, i, j);
	}

	/**
	 * Modulus of a matrix is the value of its {@link #det() determinant}.
	 */
	public double modulusValue()
	{
		return det().doubleValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public Number det()
	{
		return getAlgebra().det(this);
	}

	/**
	 * The semidefinite results ±2 are reported as 0. Only strictly definite matrices give a
	 * nonzero sign.
	 */
	public final int signum()
	{
		int d = definiteness();
		switch(d) {
			case -2:
			case 2:
				return 0;
		}

		return d;
	}

	/**
	 * @see Matrix#definiteness()
	 */
	public int definiteness()
	{
		// Returns 1 if all eigenvalues are positive, 2 if they are positive or zero, -1 if all are
		// negative, and -2 if they are negative or zero. It returns 0 if any eigenvalue is a
		// ComplexNumber, if the signs are mixed, or if all are zero. For example, {3, 0} gives 2
		// and {3, -1} gives 0.
		checkSquareMatrix(this);
		
		Number[] eigenvalues = getAlgebra().getEigenvalues(this, 0);
		int i = 0;
		if( eigenvalues[i] instanceof ComplexNumber )
			return 0;

		double re = eigenvalues[i].doubleValue();
		boolean positive = re > 0;
		boolean negative = re < 0;
		boolean zero = re == 0;

		for (i=i+1; i<eigenvalues.length; i++) {
			if( eigenvalues[i] instanceof ComplexNumber )
				return 0;

			re = eigenvalues[i].doubleValue();
			if (re > 0) {
				if (negative) return 0;
				
				positive = true;
			}
			else if(re < 0)
			{
				if (positive) return 0;
				
				negative = true;
			}
			else zero = true;
		}

		if( positive ) return zero ? 2 : 1;

		if( negative ) return zero ? -2 : -1;
		
		return 0;
	}
	
	/**
	 * Multiplying by a Matrix or a Vector returns a new object. Multiplying by any other Number
	 * changes this matrix in place.
	 */
	public Number mult(Number a)
	{
		if (a instanceof Matrix) return (Number)product((Matrix)a);
		else if (a instanceof Vector) return (Number)product((Vector)a);
		else product(a);
		
		return this;
	}

	/**
	 * Applies the operation to the element at (row, col).
	 * The other number is the second operand ({@code null} for unary operations);
	 * it may be a matrix element as well
	 * if {@link Matrix} is the second operand.
	 *
	 * @return false if such operation is not supported
	 * */
	protected boolean processElement(int operation, Number other, int row, int col)
	{
		// A Number operation may change the element in place and return the same instance, or it
		// may return a new instance. Only a new instance is written back with set.
		Number element = get(row, col);

		Number e;

		switch (operation) {
			case COPY_OPERATION:
				e = element.copy();
				break;
			case INVERSE_OPERATION:
				e = element.setInverse();
				break;
			case MINUS_OPERATION:
				e = element.setMinus();
				break;
			case SUM_OPERATION:
				e = element.add(other);
				break;
			case SUBTRACT_OPERATION:
				e = element.minus(other);
				break;
			case PRODUCT_OPERATION:
				e = element.mult(other);
				break;
			default:
				return false;
		}

		if (e != element) { //such check keeps from unnecessary (store the same) sets
			set(row, col, e);
		}

		return true;
	}

	/**
	 * Matrix product (NxL) is defined only for MxN * NxK matrices
	 */
	public Matrix product(Matrix A)
	{
		// L is the shared inner dimension. For example, 2x3 times 3x4 gives 2x4. Every entry is a
		// dot product of row i with a column fetched from A.
		int L = getColumnCount();
		if (L != A.getRowCount()) throw new IllegalArgumentException("Matrix product (NxL) is defined only for MxN * NxK matrices");

		int N = getRowCount();
		int K = A.getColumnCount();
		Number[][] elements = new Number[N][K];
		for (int i = 0; i < N; i++) {
			Vector row = getRow(i);
			for (int j = 0; j < K; j++) {
				Vector column = A.getColumn(j);
				Number sum = row.dotProduct(column);
				elements[i][j] = sum;
			}
		}

		return initMatrix(elements);
	}

	public Vector product(Vector v)
	{
		// The vector is treated as an n x 1 matrix, and column 0 of the product is the result.
		return product(v.asColumn()).getColumn(0);
	}

	public void matrixChanged()
	{
		//notify the algebra that the matrix has changed
		if(linAlgebra != null && linAlgebra instanceof AbstractLinAlgebra) {
			((AbstractLinAlgebra)linAlgebra).matrixChanged(this);
		}
	}

	/**
	 * @return this matrix
	 */
	public Matrix product(Number factor)
	{
		// Scalars go through the double path, which returns early for factor 1.
		if(isScalar(factor)) return product(factor.doubleValue());
		iterate(PRODUCT_OPERATION, factor);
		
		matrixChanged();

		return this;
	}

	/**
	 * The matrix product by scalar causes all of its element's product by the scalar
	 */
	public Matrix product(double factor)
	{
		// Nothing changes when the factor is 1, so no change notice is needed.
		if (factor == 1) return this;
		
		for(int i=0; i<getRowCount(); i++)
			for (int j=0; j<getColumnCount(); j++) {
				Number element = get(i, j);
				Number e = element.mult(factor);
				if (e != element) {
					set(i, j, e);
				}
			}
		
		matrixChanged();

		return this;
	}
	
	public Array productArray(Array a)
	{
		return(a instanceof Vector) ? product((Vector)a) : product((Matrix)a);
	}

	/**
	 * Element by element product
	 */
	public Matrix productBy(Matrix A)
	{
		// A is read at every index of this matrix, so it must have at least as many rows and
		// columns.
		iterate(PRODUCT_OPERATION, A);
		
		matrixChanged();

		return this;
	}

    /**
     * Constant multiplication of all matrix elements
     */
    public final Array productScalar(Number a) { return product(a); }

	public void setColumn(int columnIndex, Vector column)
	{
		checkColumn(column);

		for(int i=0; i<getRowCount(); i++)
			set(i, columnIndex, column.get(i));

		matrixChanged();
	}

	public Number setInverse()
	{
		iterate(INVERSE_OPERATION);
		
		matrixChanged();

		return this;
	}

	/**
	 * For a matrix returns the same matrix with opposite element's signs
	 */
	public Number setMinus()
	{
		iterate(MINUS_OPERATION);

		matrixChanged();

		return this;
	}

	public void setRow(int rowIndex, Vector row)
	{
		checkRow(row);

		for(int j=0; j<getColumnCount(); j++)
			set(rowIndex, j, row.get(j));

		matrixChanged();
	}

	public double squareValue()
	{
		return ( (Number)mult(this, this) ).doubleValue();
	}

	public Matrix sum(Matrix A)
	{
		iterate(SUM_OPERATION, A);

		matrixChanged();

		return this;
	}

	public Matrix sum(Number a)
	{
		if (isScalar(a)) return sum(a.doubleValue());
		iterate(SUM_OPERATION, a);

		matrixChanged();

		return this;
	}

	/**
	 * Adds the scalar to every matrix element
	 */
	public Matrix sum(double a)
	{
		// Adding 0 changes nothing, so the method returns at once without a change notice.
		if (a == 0) return this;

		for(int i=0; i<getRowCount(); i++)
			for (int j=0; j<getColumnCount(); j++) {
				Number element = get(i, j);
				Number e = element.add(a);
				if (e != element) {
					set(i, j, e);
				}
			}

		matrixChanged();

		return this;
	}

	/**
	 * Adds the scalar to the diagonal (equal index) matrix elements
	 */
	public Matrix sumDiag(double a)
	{
		// The loop runs over the column count and reads (j, j), so the row count must be at least
		// the column count.
		for (int j=0; j<getColumnCount(); j++) {
			Number element = get(j, j);
			Number e = element.add(a);
			if (e != element) {
				set(j, j, e);
			}
		}

		matrixChanged();

		return this;
	}
	
	public Matrix sumDiag(Vector a)
	{
		// The vector a must have at least getColumnCount() entries.
		for (int j=0; j<getColumnCount(); j++) {
			Number element = get(j, j);
			Number e = element.add(a.get(j));
			if (e != element) {
				set(j, j, e);
			}
		}

		matrixChanged();

		return this;
	}

	public final Array sumArray(Array a)
	{
		return sum((Matrix)a);
	}

    /**
     * Constant addition into all matrix elements
     */
    public final Array sumScalar(Number a) { return sum(a); }

	/**
	 * @throws IllegalArgumentException if the array rows length differs
	 */
	protected void throwEqualSizeException() 
	{
		throw new IllegalArgumentException("Matrix rows must have equal length");
	}

	protected void throwMinSizeException()
	{
		throw new IllegalArgumentException("Matrix must have al least one row and one column");
	}

	public Number[][] toArray()
	{
		Number copy[][] = new Number[getRowCount()][getColumnCount()];

		return toArray(copy, 0, 0);
	}

	public Number[][] toArray(Number[][] copy, int fromRow, int fromColumn)
	{
		for (int i = 0; i < getRowCount(); i++)
			for (int j = 0; j < getColumnCount(); j++)
				copy[fromRow+i][fromColumn+j] = get(i, j);

		return copy;
	}
	
	public String toString()
	{
		// The initial capacity allows about 16 characters per element.
		StringBuffer buf = new StringBuffer( 16 * getRowCount() * getColumnCount() );

		// A newline separates the rows, and the last row gets none. A blank line separates rows
		// whose text spans several lines.
		int n = getRowCount()-1;
		for(int i=0; i<n; i++) {
			String str = getRow(i).toString();
			buf.append( str );
			buf.append( str.indexOf('\r')<0 ? "\r\n" : "\r\n\r\n" );
		}

		buf.append(getRow(n).toString());

		return buf.toString();
	}

	public Matrix transpose()
	{
		// The matrix is transposed in place, which needs it to be square. Starting j at i+1 swaps
		// each off-diagonal pair once and leaves the diagonal alone.
		checkSquareMatrix(this);
		int n = getRowCount();
		for(int i=0; i<n; i++) {
			for(int j=i+1; j<n; j++) {
				Number element = get(i, j);
				set(i, j, get(j, i));
				set(j, i, element);
			}
		}

		matrixChanged();

		return this;
	}

	/**
	 * Subtracts the parameter matrix from this element by element.
	 * @see #sum(Matrix)
	 */
	public Matrix subtract(Matrix A)
	{
		iterate(SUBTRACT_OPERATION, A);

		matrixChanged();

		return this;
	}

	public Vector diagVector()
	{
		checkSquareMatrix(this);
		int n = getColumnCount();
		Vector v = createVector(n);
		for(int i=0; i<n; i++)
			v.set(i, get(i, i));

		return v;
	}

	public boolean diagDomination()
	{
		checkSquareMatrix(this);
		boolean strongEquality = false;
		Number sum = null;

		int size = getColumnCount();
		for (int i = 0; i < size; i++) {
			// Each row's sum is the sum of the off-diagonal absolute values minus the absolute
			// value of the diagonal element. For row [4, 1, -2] that is 1 + 2 - 4 = -1, which is
			// strict. For row [3, 1, 2] it is 0, which is allowed but not strict.
			sum = Number.zero();
			for (int j = 0; j < size; j++) {
				Number element = get(i, j);
				if (element.signum() < 0) element = element.copy().minus(); //absolute value
				sum = sum.add(i != j ? element
									 : element.copy().minus()); //element on the diagonal should be negated to count for summing
			}
			if (sum.signum() == 1)
				return false;
			if (sum.signum() == -1) strongEquality = true;
		}

		// True only if no row sum is positive and at least one row sum is strictly negative.
		if (strongEquality)	return true; else return false;
	}

	public final boolean positiveDefiniteness()
	{
		if( definiteness() == 1 )
			return true;
		else return false;
	}

	public Number[] getEigenValues()
	{
		checkSquareMatrix(this);
		
		Number[] eigenvalues = getAlgebra().getEigenvalues(this, 0);
		
		return eigenvalues;
	}

	public boolean symmetric()
	{
		int n = getRowCount();

		if( n != getColumnCount() )
			throw new IllegalStateException("The matrix should be square to check it on positive definiteness.");

		boolean symmetric = true;

		// The loops stop as soon as a mismatch is found.
		for(int j=0; j<n & symmetric; j++) {
			for(int i=0; i<n & symmetric; i++)
				symmetric = get(i,j).equals(get(j,i));
		}

		return symmetric;
	}

	/**
	 * Note, that in this case the number of columns should be equal to the number of rows
	 * for identity matrix to be identity
	 */
	public Matrix identityMatrix()
	{
		checkSquareMatrix(this);

		return trivialMatrix(1);
	}

	/**
	 * Creates a matrix of this size filled with trivial elements.
	 */
	public Matrix trivialMatrix(int triviality)
	{
		// A new matrix of this size is filled. This matrix's element at each position decides the
		// type of the new constant.
		return fillTrivialMatrixElements(initMatrix(new Number[getRowCount()][getColumnCount()]), triviality);
	}

	/**
	 * @param E the trivial matrix to fill. it must be initialized, i.e. have length on all dimensions
	 * @return E
	 */
	protected final Matrix fillTrivialMatrixElements(Matrix E, int triviality)
	{
		int n = E.getRowCount();
		int m = E.getColumnCount();

		for(int i=0; i<n; i++)
		{
			for(int j=0; j<m; j++)
			{
				E.set(i, j, getTrivialMatrixElement(i, j, triviality));
			}
		}

		return E;
	}

	/**
	 * Constructs the trivial matrix element
	 * @return an instance of the data type, where <code>get(i,j)</code> is
	 * 1 if the triviality is identity and i==j and 0 otherwise
	 */
	protected Number getTrivialMatrixElement(int i, int j, int triviality)
	{
		// Any triviality other than 1 gives all zeros.
		return createConstant(get(i, j), triviality==1 && i==j);
	}

	public int getDimension()
	{
		return 2;
	}

	public Iterator<Number> iterator()
	{
		return new ElementIterator(this);
	}
}
