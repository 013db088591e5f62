/*
 * Implements a matrix of functions on top of get, set, copyMatrix and the row and column counts
 * that subclasses supply. Rows and columns are pulled out element by element into new vectors made
 * by createVector. Evaluation either applies one x to every element (calcMatrix) or evaluates each
 * element at the matching entry of a Number matrix of the same shape (calcEach). Results are
 * wrapped by createMatrix, a RowMatrix by default. Subclasses can override the factory methods to
 * change the result types.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.RowMatrix;
import mipt.math.array.Vector;
import mipt.math.function.Function;

public abstract class AbstractFunctionMatrix extends AbstractMatrixFunction implements FunctionMatrix {
    public FunctionVector[] asColumns() {
        final FunctionVector cols[] = new FunctionVector[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            cols[i] = getColumn(i);
        }
        return cols;
    }

    public FunctionVector[] asRows() {
        final FunctionVector rows[] = new FunctionVector[getRowCount()];
        for (int i = 0; i < getRowCount(); i++) {
            rows[i] = getRow(i);
        }
        return rows;
    }

    /**
     * A non-Matrix Array makes the cast throw ClassCastException.
     */
    public final Array calcEach(Array x) {
        return calcEach((Matrix)x);
    }

    public Matrix calcEach(Matrix A) {
        final int n = getRowCount();
        final int m = getColumnCount();
        // The shape is checked before any function is evaluated, so a mismatch leaves no partial
        // results.
        if (n != A.getRowCount() || m != A.getColumnCount()) {
            throw new IllegalArgumentException("When calculation matrix of functions matrices dimensions must be equal");
        }
        final Number[][] results = new Number[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Element (i, j) is evaluated at A's entry (i, j), not at a shared value.
                results[i][j] = get(i, j).calc(A.get(i, j));
            }
        }
        return createMatrix(results);
    }

    public Matrix calcMatrix(Number x) {
        final int n = getRowCount();
        final int m = getColumnCount();
        final Number[][] results = new Number[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                results[i][j] = get(i, j).calc(x);
            }
        }
        return createMatrix(results);
    }

    protected void checkColumn(FunctionVector col) {
        if (getRowCount() != col.size()) {
            throw new IllegalArgumentException("Column size must be equal to row count");
        }
    }

    protected void checkRow(FunctionVector row) {
        if (getColumnCount() != row.size()) {
            throw new IllegalArgumentException("Row size must be equal to column count");
        }
    }

    /**
     * Returns copyMatrix() and never calls Object.clone.
     */
    public Object clone() throws CloneNotSupportedException {
        return copyMatrix();
    }

    public final FunctionArray copyArray() {
        return copyMatrix();
    }

    protected Matrix createMatrix(Number[][] results) {
        return new RowMatrix(results);
    }

    protected FunctionVector createVector(Function[] elements) {
        return new DefaultVectorFunction(elements);
    }

    protected Vector createVector(Number[] elements) {
        return new DefaultVector(elements);
    }

    protected FunctionVector createVector(int size) {
        return new DefaultVectorFunction(size);
    }

    /**
     * Only another FunctionMatrix can be equal. The comparison is by shape and then by equals on
     * each function.
     */
    public boolean equals(Object obj) {
        if (obj instanceof FunctionMatrix) {
            return equals((FunctionMatrix) obj);
        }
        return false;
    }

    public boolean equals(FunctionMatrix A) {
        if (getRowCount() != A.getRowCount() || getColumnCount() != A.getColumnCount()) return false;
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = 0; j < getColumnCount(); j++) {
                if (!get(i, j).equals(A.get(i, j))) return false;
            }
        }
        return true;
    }

    /**
     * Builds a new vector on each call from get, holding the same Function objects, not copies.
     */
    public FunctionVector getColumn(int col) {
        final int n = getRowCount();
        final Function c[] = new Function[n];
        for (int i = 0; i < n; i++) {
            c[i] = get(i, col);
        }
        return createVector(c);
    }

    public Function[][] getElements() {
        return toArray();
    }

    public FunctionVector getRow(int row) {
        final int n = getColumnCount();
        final Function r[] = new Function[n];
        for (int j = 0; j < n; j++) {
            r[j] = get(row, j);
        }
        return createVector(r);
    }

    /**
     * After the size check, each element is written through set, one row at a time.
     */
    public void setColumn(int columnIndex, FunctionVector column) {
        checkColumn(column);
        for (int i = 0; i < getRowCount(); i++) {
            set(i, columnIndex, column.get(i));
        }
    }

    public void setRow(int rowIndex, FunctionVector row) {
        checkRow(row);
        for (int j = 0; j < getColumnCount(); j++) {
            set(rowIndex, j, row.get(j));
        }
    }

    protected void throwEqualSizeException() {
        throw new IllegalArgumentException("Matrix rows must have equal length");
    }

    protected void throwMinSizeException() {
        throw new IllegalArgumentException("Matrix must have al least one row and one column");
    }

    /**
     * The new array holds the same Function objects as the matrix.
     */
    public Function[][] toArray() {
        final Function[][] copy = new Function[getRowCount()][getColumnCount()];
        return toArray(copy, 0, 0);
    }

    /**
     * The target must have room starting at fromRow and fromColumn. For example, a 2x2 matrix
     * copied into a 4x4 array at (1, 2) fills rows 1 to 2 and columns 2 to 3.
     */
    public Function[][] toArray(Function[][] copy, int fromRow, int fromColumn) {
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = 0; j < getColumnCount(); j++) {
                copy[fromRow + i][fromColumn + j] = get(i, j);
            }
        }
        return copy;
    }

    /**
     * Rows are joined with CRLF and there is no break after the last row. The buffer size assumes
     * about 16 characters per element.
     */
    public String toString() {
        final StringBuffer buf = new StringBuffer(16*getRowCount()*getColumnCount());
        final int n = getRowCount()-1;
        for (int i = 0; i < n; i++) {
            buf.append(getRow(i).toString());
            buf.append("\r\n");
        }
        buf.append(getRow(n).toString());
        return buf.toString();
    }
}
