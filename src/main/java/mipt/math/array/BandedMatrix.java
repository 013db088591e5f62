package mipt.math.array;

import java.util.ArrayList;
import java.util.List;

import mipt.math.Number;

/**
 * Square banded matrix stored as an odd number of diagonals (lower ones, the main one and upper ones).
 * It can work with any number of diagonals.
 * @see Matrix
 */
public class BandedMatrix extends AbstractMatrix
{
    /**
     * Number of diagonals in a tridiagonal band: the main one plus one on each side.
     */
    public static final int THREE_DIAGONAL_MATRIX = 3;
    public static final int FIVE_DIAGONAL_MATRIX = 5;

    /**
     * Index 0 is the lowest diagonal, the middle index is the main one and the last is the
     * highest. setDiagonals keeps the count odd. The array is null until first read, when a 3x3
     * identity is built.
     */
    protected Vector[] diagonals = null;

    /**
     * When false, set throws for a non-zero element outside the band, and decreaseDiagonalCount
     * throws too.
     */
    private boolean isAddDiagonals = true;
    /**
     * When false, all-zero outer diagonal pairs are stripped after each set.
     */
    private boolean isZeroDiagonalsPossible = true;

    public BandedMatrix(Vector[] diagonals)
    {
        setDiagonals(diagonals);
    }

    public BandedMatrix()
    {
        // Forces the lazy default, so a new instance is a 3x3 identity with its size fields set.
        getAllDiagonals();
    }

    public BandedMatrix(Number[][] elements)
    {
        if(!checkSquareTable(elements))
            throw new IllegalArgumentException("The matrix of elements must be square");

        setElements(elements);
    }

    @Override
    protected AbstractMatrix createMatrix(Number[][] elements)
    {
        // A square table gives a band with its outer all-zero diagonal pairs dropped. Otherwise
        // more rows than columns gives a RowMatrix, and the rest a ColumnMatrix.
        if (checkSquareTable(elements))// matrix of elements is square N x N
            return new BandedMatrix(getDiagonals(elements));
        if (elements.length > elements[0].length)// row-matrix
            return new RowMatrix(elements);
        else // column-matrix
            return new ColumnMatrix(elements);
    }

    /**
     * Checks matrix table (Object[][]table), wrong value cause an Exception (IllegalArgumentException).
     * @return true, if elements are given and they form square matrix.
     */
    protected boolean checkSquareTable(Object[][]table)
    {
        // A null first row is treated like a missing table. Only the first row's length is
        // compared with the row count.
        if (table == null || table[0] == null)
            throw new IllegalArgumentException("The table (Object[][]) wasn't set");
        if (table.length != table[0].length)
            return false;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Matrix trivialMatrix(int triviality)
    {
        return fillTrivialMatrixElements(copyMatrix(), triviality);
    }

    /**
     * Method returns the matrix value, by given matrix table coordinates - row, col.
     * @param row and col - coordinates to get value of corresponding matrix element, they are started with 0 (not with 1!)
     * @return Number element
     */
    public final Number get(int row, int col) //throw ArrayIndexOutOfBoundsException
    {
        // diag is the number of diagonals on each side of the main one; entries farther out are
        // implicit zeros. Example: 5 diagonals give diag 2, so get(4, 0) returns zero without
        // indexing.
        int diag = getDiagonalCount() / 2;
        if (Math.abs(col - row) > diag)
            return Number.zero();

        // Example with 5 diagonals: element (3, 1) lies on diagonal 2 + 1 - 3 = 0, at position 1.
        return getDiagonal(getDiagonalNumber(row, col, getDiagonalCount())).get(getPositionAtDiagonal(row, col));
    }

    /**
     * Set matrix element at according position. If corresponding matrix element is outside the existing diagonals and is non-zero,
     * new diagonals are added (if allowed).
     * @param row and col - coordinates of an element to be set
     * @param value - will be set at corresponding position.
     */
    public void set(int row, int col, Number value) // throw ArrayIndexOutOfBoundsException
    {
        int diag = getDiagonalCount() / 2;
        if (Math.abs(col - row) > diag)
        {
            // Writing zero outside the band changes nothing, so the band isn't widened.
            if (value.equals(Number.zero()))
                return; // the value to be set is zero and it will be set in empty diagonal of the matrix, so there is no need to do anything.
            else if (!isAddDiagonals())
                throw new UnsupportedOperationException("Matrix has solid structure, so new diagonals may not be set. " +
                    "Element (" + row + "; " + col + ") is out of existed diagonals and has non-zero value.");
            else
            {
                // One pair is added per step, so each new diagonal is one element shorter than the
                // one inside it. Example: with 3 diagonals, set(3, 0, x) gives dif 3 - 1 = 2, and
                // the band grows to 7.
                int dif = Math.abs(col - row) - diag;
                for (int i = 0; i < dif; i++)
                    increaseDiagonalCount(1, true);
            }
        }
        getDiagonal(getDiagonalNumber(row, col, getDiagonalCount())).set(getPositionAtDiagonal(row, col), value);
        // Stripping runs after the write, so setting an element of an outer diagonal to zero can
        // shrink the band.
        if (!isZeroDiagonalsPossible())
            removeZeroDiagonals();
    }

    /**
     * Adds oneSideDiagonalCount new diagonals outside each end and keeps the old ones in the
     * middle. Throws when the total would pass 2N-1.
     */
    private void increaseDiagonalCount(int oneSideDiagonalCount, boolean fillWithZero)
    {
        if (oneSideDiagonalCount <= 0)
            return;
        int diagonalCount = getDiagonalCount();
        if (diagonalCount + 2 * oneSideDiagonalCount > 2 * getRowCount() - 1)
            throw new IllegalArgumentException("Maximum diagonals number for matrix size of N is 2*N-1: " + (2 * getRowCount() - 1) +
                ", it couldn't be " + (diagonalCount + 2 * oneSideDiagonalCount));

        Vector[] newDiagonals = new Vector[diagonalCount + 2 * oneSideDiagonalCount];
        // Old diagonals shift right by oneSideDiagonalCount, which leaves room for the new lower
        // ones at the front.
        System.arraycopy(getAllDiagonals(), 0, newDiagonals, oneSideDiagonalCount, diagonalCount);

        Vector diagonal1, diagonal2;
        // Length of the current outermost diagonal; each new diagonal further out is one shorter.
        int size = newDiagonals[oneSideDiagonalCount].size();
        for (int i = 0; i < oneSideDiagonalCount; i++)
        {
            // new diagonals are added to the left:
            diagonal1 = createVector(size - 1 - i);
            // added to the right:
            diagonal2 = createVector(size - 1 - i);
            newDiagonals[oneSideDiagonalCount - 1 - i] = diagonal1;
            newDiagonals[newDiagonals.length - oneSideDiagonalCount + i] = diagonal2;

            // Without this, the new vectors keep whatever createVector put in them.
            if (fillWithZero)
            {
                fillWithZero(diagonal1);
                fillWithZero(diagonal2);
            }
        }
        setDiagonals(newDiagonals); // matrixChanged() is performed in setDiagonals
    }

    /**
     * Drops oneSideDiagonalCount outermost diagonals on each side. Throws when adding diagonals is
     * disabled, or when fewer than one diagonal would remain.
     */
    private void decreaseDiagonalCount(int oneSideDiagonalCount)
    {
        if (!isAddDiagonals())
            throw new UnsupportedOperationException("Matrix has solid structure, diagonals may not be removed.");
        if (oneSideDiagonalCount <= 0)
            return;
        int diagonalCount = getDiagonalCount();
        if (diagonalCount - 2 * oneSideDiagonalCount < 1)
            throw new IllegalArgumentException("Minimum diagonals number for matrix is 1, it couldn't be " +
                (diagonalCount - 2 * oneSideDiagonalCount));

        Vector[] newDiagonals = new Vector[diagonalCount - 2 * oneSideDiagonalCount];
        System.arraycopy(getAllDiagonals(), oneSideDiagonalCount, newDiagonals, 0, diagonalCount - 2 * oneSideDiagonalCount);
        setDiagonals(newDiagonals); // matrixChanged() is performed in setDiagonals
    }

    /**
     * Strips outermost pairs while both diagonals in the pair are entirely zero. A pair with any
     * non-zero element stops it, and at most count/2 pairs go, so the main diagonal stays.
     */
    private void removeZeroDiagonals()
    {
        int diagonalCount = getDiagonalCount();
        boolean toRemove = true;
        for (int i = 0; i < diagonalCount / 2; i++)
        {
            if (!toRemove)
                return; // now the matrix of elements has real size
            // The last index is re-read on each pass because the count shrinks after every
            // removal.
            if (isZeroDiagonal(getDiagonal(0)) && isZeroDiagonal(getDiagonal(getDiagonalCount() - 1)))
                decreaseDiagonalCount(1);
            else
                toRemove = false;
        }
    }

    private boolean isZeroDiagonal(Vector diagonal)
    {
        boolean isZero = true;

        for (int i = 0; i < diagonal.size(); i++)
            if (!diagonal.get(i).equals(Number.zero())) isZero = false;
        return isZero;
    }

    private Vector fillWithZero(Vector vector)
    {
        for (int j = 0; j < vector.size(); j++)
            vector.set(j, Number.zero());
        return vector;
    }

    /**
     * Fill the matrix with elements. The matrix of elements should be square.
     * @param elements - Number[][] in the following format: elements[row number][column number]. First index of the array is 0 (not 1 as in mathematics).
     * @throws java.lang.IllegalArgumentException if elements aren't given or don't form a square matrix.
     */
    public void setElements(Number[][] elements)
    {
        // A null table, row or element surfaces as a NullPointerException and is rethrown as
        // IllegalArgumentException.
        try
        {
            if (elements.length != elements[0].length)
                throw new IllegalArgumentException("Only elements with square matrix are permitted.");
            setDiagonals(getDiagonals(elements));
        } catch (NullPointerException e)
        {
            throw new IllegalArgumentException("Elements to be set wasn't correctly given.");
        }
    }

    /**
     *
     * @param elements - matrix of elements from which the diagonals will be got. They are formed with square matrix of given elements.
     * @return set of diagonals appropriate to give matrix of elements (without extreme zero diagonals)
     */
    private Vector[] getDiagonals(Number[][] elements)
    {
        Number[][] diags = getDiagonals(elements, Number.zero());
        Vector[] diagonals = new Vector[diags.length];
        for (int i = 0; i < diagonals.length; i++)
            diagonals[i] = createVector(diags[i]);
        return diagonals;
    }

    /**
     * Splits a square table into its diagonals, dropping extreme diagonals consisting only of emptyValue;
     * the result keeps the same number of lower and upper diagonals.
     * @param elements - square table
     * @param emptyValue - value treated as empty
     * @return the table with lower, main and upper diagonals of given elements
     */
    public static <T> T[][] getDiagonals(T[][]elements, T emptyValue)
    {
        if (elements == null)
            throw new IllegalArgumentException("The matrix of elements wasn't set.");
        List<T[]> diagonalsLower = new ArrayList<T[]>(3);
        List<T[]> diagonalsUpper = new ArrayList<T[]>(2);
        int dimension = elements.length;
        int upperCount = 0; // number of upper diagonals up to the last non-empty one
        // i walks the full-matrix diagonals 0 .. 2N-2. Values below N are the lower diagonals
        // ending at the main one (i = N-1); the rest are upper. Example for N = 3: i = 0 is
        // element (2, 0), and i = 4 is (0, 2).
        for (int i = 0; i < 2 * dimension - 1; i++)
        {
            if (i < dimension) //  lower (with main) diagonals
            {
                // The array is created with the table's element type through reflection, since a
                // generic array can't be built directly.
                Object[] diagonal = (Object[])java.lang.reflect.Array.newInstance(elements.getClass().getComponentType().getComponentType(), i + 1);
                // Leading lower diagonals are kept only from the first non-empty one on. After
                // that every lower diagonal is kept, and the main one always is.
                boolean isDiagonal = !diagonalsLower.isEmpty() || i == dimension - 1;

                for (int j = 0; j < i + 1; j++)
                {
                    T element = elements[getRow(i, j, dimension)][getColumn(i, j, dimension)];
                    if (!isDiagonal && !element.equals(emptyValue))
                        isDiagonal = true;
                    diagonal[j] = element;
                }
                if (isDiagonal)
                    diagonalsLower.add((T[])diagonal);
            } else // upper diagonals
            {
                Object[] diagonal = (Object[])java.lang.reflect.Array.newInstance(elements.getClass().getComponentType().getComponentType(), 2 * dimension - 1 - i);
                boolean isDiagonal = false;

                for (int j = 0; j < 2 * dimension - 1 - i; j++)
                {
                    T element = elements[getRow(i, j, dimension)][getColumn(i, j, dimension)];
                    if (!isDiagonal && !element.equals(emptyValue))
                        isDiagonal = true;
                    diagonal[j] = element;
                }
                // All upper diagonals are collected first. upperCount remembers the last non-empty
                // one, so trailing empty ones are trimmed below.
                diagonalsUpper.add((T[])diagonal);
                if (isDiagonal)
                    upperCount = diagonalsUpper.size();
            }
        }
        while (diagonalsUpper.size() > upperCount)
            diagonalsUpper.remove(diagonalsUpper.size() - 1);

        // The lower list includes the main diagonal, so a balanced band has one more lower than
        // upper. Empty diagonals pad the short side, each one shorter further out. Example for N =
        // 3 with only (2, 0) non-zero off the main: lower has 3 and upper 0, so empty upper
        // diagonals of lengths 2 and 1 are added, giving 5.
        int sizeDifference = diagonalsLower.size() - diagonalsUpper.size() - 1;
        if (sizeDifference > 0)
        {
            // With no upper diagonals, the padding starts one below the main length N.
            int size = (diagonalsUpper.size() == 0) ? dimension : diagonalsUpper.get(diagonalsUpper.size() - 1).length;
            for (int i = 0; i < sizeDifference; i++)
            {
                size--;
                Object[] emptyDiagonal = (Object[])java.lang.reflect.Array.newInstance(elements.getClass().getComponentType().getComponentType(), size);
                for (int j = 0; j < emptyDiagonal.length; j++)
                    emptyDiagonal[j] = emptyValue;
                diagonalsUpper.add((T[])emptyDiagonal);
            }
        }
        if (sizeDifference < 0)
        {
            int size = diagonalsLower.get(0).length;
            for (int i = 0; i < -sizeDifference; i++)
            {
                Object[] emptyDiagonal = (Object[])java.lang.reflect.Array.newInstance(elements.getClass().getComponentType().getComponentType(), size - 1 - i);
                for (int j = 0; j < emptyDiagonal.length; j++)
                    emptyDiagonal[j] = emptyValue;
                diagonalsLower.add(0, (T[])emptyDiagonal);
            }
        }
        diagonalsLower.addAll(diagonalsUpper);
        // toArray with a typed array avoids ArrayStoreException and keeps the element type
        T[][] newElements = (T[][])diagonalsLower.toArray(
            (Object[][])java.lang.reflect.Array.newInstance(elements.getClass().getComponentType(), diagonalsLower.size()));
        return newElements;
    }

    /**
     *
     * @return the number of all diagonals that exist in matrix.
     */
    public final int getDiagonalCount()
    {
        return getAllDiagonals().length;
    }

    public int getNonzeroDiagonalCount()
    {
        int count = getAllDiagonals().length;
        // When zero diagonals are disallowed, the count is already exact. Otherwise outer all-zero
        // pairs are subtracted until a pair with a non-zero element is reached. Example: 5
        // diagonals whose two outer ones are zero give 3.
        if (!isZeroDiagonalsPossible())
            return count;
        int n = count / 2;
        for (int i = 0; i < n; i++)
            if (isZeroDiagonal(getDiagonal(i)) && isZeroDiagonal(getDiagonal(getDiagonalCount() - 1 - i)))
                count -= 2;
            else
                break;
        return count;
    }

    /**
     * @return number of elements at main diagonal (that has the maximum number of elements).
     */
    public int getMainDiagonalLength()
    {
        int diag = getDiagonalCount() / 2;
        // The main diagonal sits at index count/2 and has N elements, the largest length.
        return getDiagonal(diag).size();
    }

    public static int getPositionAtDiagonal(int rowIndex, int columnIndex)
    {
        // Position along a diagonal is the smaller of row and column. Example: (3, 1) and (1, 3)
        // are both at position 1.
        return (columnIndex >= rowIndex) ? rowIndex : columnIndex;
    }

    public static int getDiagonalNumber(int rowIndex, int columnIndex, int diagonalCount)
    {
        int diag = diagonalCount / 2;
        // Returns -1 for elements outside the band rather than throwing; get and set check the
        // band before calling it.
        if (Math.abs(columnIndex - rowIndex) > diag)
            return -1;
        // This is the index within the stored band, not the full-matrix numbering used by getRow
        // and getColumn.
        return diag + columnIndex - rowIndex;
    }

    public static int getRow(int diagonal, int position, int matrixDimension)
    {
        // Here diagonal counts over the full matrix, from 0 (bottom-left corner) to 2N-2
        // (top-right), with N-1 as the main one. Example for N = 3: diagonal 1, position 0 is row
        // 1, column 0.
        return diagonal >= matrixDimension ? position : matrixDimension - 1 + position - diagonal;
    }

    public static int getColumn(int diagonal, int position, int matrixDimension)
    {
        return diagonal < matrixDimension ? position : diagonal + position - matrixDimension + 1;
    }

    /**
     * @param index - number of diagonal vector to get. First diagonal number is 0 (not 1 as in mathematics).
     * @return Vector of diagonal elements. First diagonal is the lowest one (with the smallest number of elements).
     */
    public final Vector getDiagonal(int index)//throws ArrayIndexOutOfBoundsException
    {
        if (index < 0 || index >= getAllDiagonals().length)
            throw new ArrayIndexOutOfBoundsException("Number of diagonal is incorrect given. Diagonals number = " + diagonals.length + ", index = " + index);
        return getAllDiagonals()[index];
    }

    /**
     * @return Vector[] of all diagonal matrix elements
     */
    public final Vector[] getAllDiagonals()
    {
        if (diagonals == null) diagonals = initAllDiagonals();
        return diagonals;
    }

    protected Vector[] initAllDiagonals()
    {
        int matrixSize = 3; // by default the diagonals form a 3x3 identity matrix
        Vector[] diagonals = new Vector[3];
        diagonals[0] = createVector(matrixSize - 1); // diagonal of zero elements
        diagonals[1] = createVector(matrixSize); // main diagonal of ones
        diagonals[2] = createVector(matrixSize - 1); // diagonal of zero elements
        fillWithZero(diagonals[0]);
        fillWithZero(diagonals[2]);

        for (int i = 0; i < matrixSize; i++)
            diagonals[1].set(i, Number.one());
        // The size is set here because setDiagonals, which normally sets it, isn't used on this
        // path.
        setMatrixSize(matrixSize);
        return diagonals;
    }

    public void setDiagonals(Vector []diagonals)
    {
        // With an even count there is no middle diagonal to act as the main one. The matrix size
        // is taken from the main diagonal's length.
        if(diagonals.length % 2 == 0)
            throw new IllegalArgumentException("Number of diagonals to be set is incorrect, this number should be odd");
        this.diagonals = diagonals;
        setMatrixSize(getMainDiagonalLength());
        matrixChanged();
    }

    protected final void setMatrixSize(int size)
    {
        colCount = size;
        rowCount = size;
    }

    /**
     *
     * @return number of elements at side of the matrix-square.
     */
    public final int getMatrixSize()
    {
        return rowCount;
    }

    /**
     * Set to the instance, whether it possible to create new diagonals. Default: true.
     * @param isAddDiagonals
     */
    public final void setAddDiagonals(boolean isAddDiagonals)
    {
        this.isAddDiagonals = isAddDiagonals;
    }

    /**
     *
     * @return true, if it possible to create new diagonals
     */
    public final boolean isAddDiagonals()
    {
        return isAddDiagonals;
    }

    /*
     * @param isZeroDiagonalsPossible - whether zero diagonals at the extremes of the matrix are kept.
     * Default: true
     */
    public final void setZeroDiagonalsPossible(boolean isZeroDiagonalsPossible)
    {
        this.isZeroDiagonalsPossible = isZeroDiagonalsPossible;
    }

    /**
     * Method is needed to check, if matrix has real size.
     * @return true, if zero diagonals at the extremes of matrix are allowed
     */
    public final boolean isZeroDiagonalsPossible()
    {
        return isZeroDiagonalsPossible;
    }

    /**
     * Method is used for adding two opposite (lower and upper) diagonals next to the current extreme diagonals.
     * @param lowerDiagonal and upperDiagonal - two opposite diagonals with the same number of elements,
     *        one element shorter than the current extreme diagonals.
     */
    public void addDiagonals(Vector lowerDiagonal, Vector upperDiagonal)
    {
        if (lowerDiagonal == null || upperDiagonal == null)
            throw new IllegalArgumentException("One of diagonals wasn't set.");
        // The new diagonals go just outside the current extremes, so they are one shorter. A size
        // of 0 means the band already covers the whole matrix.
        int size = getDiagonal(0).size() - 1; // length of the diagonals next to the current extreme ones
        if (size == 0)
            throw new IllegalArgumentException("All matrix diagonals are full, so no one diagonal else couldn't be set");
        if (lowerDiagonal.size() != upperDiagonal.size() || lowerDiagonal.size() != size)
            throw new IllegalArgumentException("Diagonals to be set have incorrect length. Should be: " + size + ", but lower diagonal: " + lowerDiagonal.size() +
                ", upper diagonal: " + upperDiagonal.size());

        // Uses the full-matrix numbering of getRow and getColumn. Example: N = 4 with 3 diagonals
        // gives lower 4 - 1 - 2 = 1 and upper 8 - 1 - 1 - 1 = 5, each of length 2.
        int lowerDiagonalNumber = getRowCount() - getDiagonalCount() / 2 - 2;
        int upperDiagonalNumber = 2 * getRowCount() - 1 - lowerDiagonalNumber - 1;
        int dimension = getRowCount();

        // Stripping is held off while elements are written one by one, so a partly written pair
        // isn't removed mid-loop. It is applied once at the end.
        boolean isZeroPossible = isZeroDiagonalsPossible();
        if (!isZeroPossible)
            setZeroDiagonalsPossible(true);

        // set skips zero elements, so an all-zero pair adds no diagonals. With adding disabled, a
        // non-zero element throws.
        for (int i = 0; i < size; i++)
        {
            set(getRow(lowerDiagonalNumber, i, dimension), getColumn(lowerDiagonalNumber, i, dimension), lowerDiagonal.get(i));
            set(getRow(upperDiagonalNumber, i, dimension), getColumn(upperDiagonalNumber, i, dimension), upperDiagonal.get(i));
        }
        // set raises matrixChanged only through setDiagonals when the band widens, so the other
        // branch calls it explicitly.
        if (!isZeroPossible)
        {
            setZeroDiagonalsPossible(false);
            removeZeroDiagonals();
        } else
            matrixChanged();
    }

    /**
     * Method reduces the most remote diagonal on both side (from main)
     */
    public void removeExtremeDiagonals()
    {
        // Throws when adding diagonals is disabled or only the main diagonal is left.
        decreaseDiagonalCount(1);
        if (!isZeroDiagonalsPossible())
            removeZeroDiagonals();
    }

    /**
     * @return true, if every element at main diagonal is greater or equal than the sum of the other elements taken into account.
     * Otherwise - return false. At least one diagonal element should be strongly greater.
     */
    @Override
    public boolean diagDomination()
    {
        int main = getDiagonalCount() / 2;

        checkSquareMatrix(this);
        // Set once some row's diagonal element strictly exceeds the sum of the rest of that row.
        // Equality in every row gives false.
        boolean strongEquality = false;
        Number sum = null;
        int size = getColumnCount();
        for (int i = 0; i < size; i++)
        {
            sum = Number.zero();
            for (int j = 0; j < main; j++)
            {
                if (j - i <= main)
                {
                    // Upper diagonal main+j+1 holds element (p, p+j+1) at position p, so row i's
                    // entry is at position i when the diagonal is long enough.
                    Vector diag = getDiagonal(main + j + 1);
                    if (diag.size() > i)
                        sum = sum.add(absValue(diag.get(i)));
                }
                if (i - j <= main && i > j)
                {
                    // Lower diagonal main-j-1 holds element (p+j+1, p) at position p, so row i's
                    // entry is at position i-j-1.
                    sum = sum.add(absValue(getDiagonal(main - j - 1).get(i - j - 1)));
                }
            }
            // A positive result means the off-diagonal sum exceeds the diagonal element, and the
            // test fails at once.
            sum = sum.minus(absValue(getDiagonal(main).get(i)));
            if (sum.signum() == 1)
                return false;
            else if (sum.signum() == -1)
                strongEquality = true;
        }
        if (strongEquality)
            return true;
        else
            return false;

    }

    private static Number absValue(Number value)
    {
        return value.signum() < 0 ? value.minus() : value;
    }

}
