/*
 * Stores a function matrix as an array of column vectors, so get and set go through cols[col] at
 * index row. Each constructor ends in initCols, which stores the column array and both counts.
 * setElements splits a row-major Function[][] into new column vectors, while setColumns keeps the
 * given vectors after checking they have equal sizes.
 */
package mipt.math.function.array;

import mipt.math.function.Function;

public class ColumnMatrixFunction extends AbstractFunctionMatrix {
    protected FunctionVector cols[];

    public ColumnMatrixFunction(Function[][] elements) {
        setElements(elements);
    }

    public ColumnMatrixFunction(FunctionVector[] cols) {
        setColumns(cols);
    }

    public ColumnMatrixFunction(int rowCount, int colCount) {
        if (rowCount < 1 || colCount < 1) {
            throwMinSizeException();
        }
        final FunctionVector cs[] = new FunctionVector[colCount];
        for (int i = 0; i < colCount; i++) {
            cs[i] = createVector(rowCount);
        }
        initCols(cs, rowCount, colCount);
    }

    /**
     * Returns the internal array itself, so writing into it changes this matrix.
     */
    public final FunctionVector[] asColumns() {
        return cols;
    }

    /**
     * The copy has new column vectors but refers to the same Function objects.
     */
    public FunctionMatrix copyMatrix() {
        return new ColumnMatrixFunction(toArray());
    }

    public final Function get(int row, int col) {
        return cols[col].get(row);
    }

    /**
     * Returns the stored column, unlike the base class, which builds a new vector.
     */
    public final FunctionVector getColumn(int col) {
        return cols[col];
    }

    protected void initCols(FunctionVector[] cols, int rCount, int cCount) {
        this.cols = cols;
        rowCount = rCount;
        colCount = cCount;
    }

    public void set(int row, int col, Function value) {
        cols[col].set(row, value);
    }

    /**
     * Replaces the column object itself rather than copying its elements.
     */
    public void setColumn(int columnIndex, FunctionVector column) {
        checkColumn(column);
        cols[columnIndex] = column;
    }

    public void setColumns(FunctionVector[] cols) {
        final int cCount = cols.length;
        int rCount = 0;
        for (int j = 0; j < cCount; j++) {
            final FunctionVector col = cols[j];
            // The first non-empty column fixes the row count, and every later column must match
            // it.
            if (rCount == 0) {
                rCount = col.size();
            } else if (rCount != col.size()) {
                throwEqualSizeException();
            }
        }
        // Reached with no columns at all, or with only empty ones.
        if (rCount == 0) {
            throwMinSizeException();
            return;
        }
        initCols(cols, rCount, cCount);
    }

    /**
     * Splits the rows into columns; for example, 2 rows of 3 functions become 3 column vectors of
     * 2 each.
     */
    public void setElements(Function[][] elements) {
        final int rCount = elements.length;
        int cCount = 0;
        for (int i = 0; i < rCount; i++) {
            final Function[] row = elements[i];
            if (cCount == 0) {
                cCount = row.length;
            } else if (cCount != row.length) {
                throwEqualSizeException();
            }
        }
        if (cCount == 0) {
            throwMinSizeException();
            return;
        }
        final FunctionVector cs[] = new FunctionVector[cCount];
        for (int j = 0; j < cCount; j++) {
            final Function column[] = new Function[rCount];
            for (int i = 0; i < rCount; i++) {
                column[i] = elements[i][j];
            }
            cs[j] = createVector(column);
        }
        initCols(cs, rCount, cCount);
    }
}
