package mipt.math.array;

import mipt.math.Number;

/**
 * Base implementation for mutable matrices.
 * @see #createMatrix(Number[][])
 *
 */
public abstract class AbstractMutableMatrix extends AbstractMatrix implements MutableMatrix
{
	public static TrivialMatrix createIdentityMatrix(int dim)
	{
		return createTrivialMatrix(dim, dim, 1);
	}

	public static TrivialMatrix createTrivialMatrix(final int rows, final int cols, final int triviality)
	{
		class TMatrix extends ColumnMatrix implements TrivialMatrix {
			public TMatrix(int rows, int cols) {
				super(rows, cols);
			}
			public final int getTriviality() { return triviality; }
		}

		// TMatrix reports the triviality captured from this method's argument.
		return (TrivialMatrix)fillTrivialMatrix(new TMatrix(rows, cols), triviality);
	}

	/**
	 * @return a trivial {@link Matrix} over the new {@link Number}s
	 * of the same algebra as of sample's non-{@code null} elements.
	 * @see Number#createConstant(Number, boolean)
	 */
	public static Matrix createTrivialMatrix(Matrix sample, int triviality)
	{
		// The constants are written into a copy, so the sample matrix itself keeps its entries.
		return fillTrivialMatrix(sample.copyMatrix(), triviality);
	}

	/**
	 * @param E the trivial matrix to fill. it must be initialized, i.e. have length on all dimensions
	 * @return E
	 */
	private static Matrix fillTrivialMatrix(Matrix E, int triviality)
	{
		int n = E.getRowCount();
		int m = E.getColumnCount();

		// Only (0,0) is tested. If it is non-null, every element serves as a sample for
		// createConstant. Otherwise plain one() and zero() are used.
		boolean full = E.get(0,0) != null;
		for(int i=0; i<n; i++)
		{
			for(int j=0; j<m; j++)
			{
				boolean isOne = (triviality==1 && i==j);
				Number number = full ? Number.createConstant( E.get(i,j), isOne ) : ( isOne ? Number.one() : Number.zero() );
				E.set(i, j, number);
			}
		}

		return E;
	}

	/**
	 * Constructs a diagonal matrix {@link Matrix} with given coefficients.
	 * @param diag the diagonal elements for D
	 * @return the matrix with values vector.get(i) in i-th row and i-th column and zeros otherwise
	 */
	public static Matrix createDiagMatrix(Vector diag)
	{
		int n = diag.size();
		Matrix D = createTrivialMatrix(n, n, 0);
		for(int i=0; i<n; i++) {
			D.set(i, i, diag.get(i));
		}

		return D;
	}

	public MutableMatrix transposeMatrix()
	{
		int n = getRowCount();
		int m = getColumnCount();

		Number elements[][] = new Number[m][n];
		for(int i=0; i<n; i++) {
			for(int j=0; j<m; j++) {
				elements[j][i] = get(i, j);
			}
		}

		// This returns a new m x n matrix and leaves this one unchanged, so it works for
		// non-square matrices too. The algebra tool is not passed on.
		return createMatrix(elements);
	}

	/**
	 * @param fromRow in row index (inclusive)
	 * @param toRow out row index (exclusive)
	 * @param fromCol in col index (inclusive)
	 * @param toCol out col index (exclusive)
	 * @return the matrix, that defined by the block of this elements {@code this[fromRow,fromCol]}-> {@code E[0,0]}, ..., {@code this[toRow-1,toCol-1]}->{@code E[toRow-1-fromRow,toCol-1-fromCol]}
	 */
	public Matrix submatrix(int fromRow, int toRow, int fromCol, int toCol)
	{
		// Using rows 1 to 3 and columns 0 to 2 gives a 2x2 matrix with this(1,0) at E(0,0).
		Number e[][] = new Number[toRow-fromRow][toCol-fromCol];

		for(int i=fromRow; i<toRow; i++) {
			int iE = i-fromRow;
			for(int j=fromCol; j<toCol; j++) {
				e[iE][j-fromCol] = get(i, j);
			}
		}

		return createMatrix(e);
	}

	protected abstract AbstractMutableMatrix createMatrix(Number[][] elements);


	/**
	 * The cast succeeds only when createVector returns a MutableVector.
	 */
	public MutableVector getMutableColumn(int col) { return (MutableVector)getColumn(col); }
	public MutableVector getMutableRow(int row) { return (MutableVector)getRow(row); }
}
