/*
 * Holds the row and column counts for matrix-valued functions and routes calcArray to calcMatrix.
 * The counts are set by the two-argument constructor or written directly by subclasses, as
 * ColumnMatrixFunction's initCols does.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;

public abstract class AbstractMatrixFunction implements MatrixFunction {
    protected int rowCount;
    protected int colCount;

    public AbstractMatrixFunction() {
    }

    public AbstractMatrixFunction(int rowCount, int colCount) {
        this.rowCount = rowCount;
        this.colCount = colCount;
    }

    public final int getColumnCount() {
        return colCount;
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final Array calcArray(Number x) {
        return calcMatrix(x);
    }
}
