/*
 * Stores a matrix as an array of column vectors, each holding one column's entries from top to
 * bottom, so get(row, col) reads cols[col] at index row. The constructors, setColumns and
 * setElements check sizes and then go through initCols, which stores the array and both counts and
 * calls matrixChanged. Adding columns replaces the array with a longer copy, while adding rows
 * appends to every existing column vector; both update the counts and then call matrixChanged.
 */
package mipt.math.array;

import mipt.math.Number;

public class ColumnMatrix extends AbstractMutableMatrix  implements Cloneable
{
    protected Vector [] cols;

    public ColumnMatrix(Number[][] elements)
    {
        setElements(elements);
    }
    
    public ColumnMatrix(Vector[] cols)
    {
        setColumns(cols);
    }

    public ColumnMatrix(int rowCount, int colCount)
    {
        if((rowCount < 1) || (colCount < 1))
            throwMinSizeException();

        // Each column vector is created with rowCount entries; their initial values come from
        // createVector.
        Vector [] cs = new Vector[colCount];
        for(int i = 0; i < colCount; i++)
            cs[i] = createVector(rowCount);
        initCols(cs, rowCount, colCount);
    }

    public Matrix addColumn(Vector col)
    {
        checkColumn(col);
        // The new column goes last: the old references are copied into an array one longer and col
        // fills index n.
        int n = getColumnCount();
        Vector [] newCols = new Vector[n+1];
        System.arraycopy(cols, 0, newCols, 0, n);
        newCols[n] = col;
        cols = newCols;
        colCount = cols.length;
        matrixChanged();
        return this;
    }
    
    public Matrix addColumns(Vector[] cs)
    {
        int n = getColumnCount();
        int m = cs.length;
        // Every new column is checked before anything is copied, so the column array is only
        // replaced after all checks have run.
        for(int i = 0; i < m; i++)
            checkColumn(cs[i]);
        
        Vector [] newCols = new Vector[n+m];
        System.arraycopy(cols, 0, newCols, 0, n);
        System.arraycopy(cs, 0, newCols, n, m);
        cols = newCols;
        colCount = cols.length;
        matrixChanged();
        return this;
    }

    public Matrix addRow(Vector row)
    {
        checkRow(row);

        // Entry i of the new row is appended to column i, so each column grows by one and all
        // columns keep the same length.
        for(int i = 0; i < getColumnCount(); i++)
        {
            ((MutableVector)cols[i]).addElement(row.get(i));
        }
        rowCount++;
        matrixChanged();
        return this;
    }
    
    public Matrix addRows(Vector[] rows)
    {
        int n = rows.length;
        for(int j = 0; j < n; j++)
            checkRow(rows[j]);

        for(int i = 0; i < getColumnCount(); i++)
        {
            // For column i this gathers the i-th entry of every new row in order and appends them
            // in one call, e.g. rows {1,2} and {3,4} add 1,3 to column 0 and 2,4 to column 1.
            Number [] elements = new Number[n];    
            for(int j = 0; j < n; j++)
                elements[j] = rows[j].get(i);

            ((MutableVector)cols[i]).addElements(elements);
        }    
        rowCount += n;
        matrixChanged();
        return this;
    }

    @Override
    public final Vector[] asColumns()
    {
        return cols;
    }

    @Override
    protected AbstractMutableMatrix createMatrix(Number[][] elements)
    {
        return new ColumnMatrix(elements);
    }
    
    public final Number get(int row, int col)
    {
        return cols[col].get(row);
    }

    @Override
    public final Vector getColumn(int col)
    {
        return cols[col];
    }
    
    protected void initCols(Vector [] cols, int rCount, int cCount)
    {
        this.cols = cols;
        rowCount = rCount;
        colCount = cCount;
        matrixChanged();
    }

    public final void set(int row, int col, Number value)
    {
        cols[col].set(row, value);
    }

    @Override
    public void setColumn(int columnIndex, Vector column)
    {
        checkColumn(column);
        cols[columnIndex] = column;
        matrixChanged();
    }
    
    public void setColumns(Vector [] cols)
    {
        int cCount = cols.length;
        // The row count is taken from the first column, and every later column must match it; zero
        // columns, or a first column of length zero, leave rCount at 0 and reach
        // throwMinSizeException.
        int rCount = 0;
        for(int j = 0; j < cCount; j++)
        {
            Vector col = cols[j];
            if (rCount == 0)
                rCount = col.size();
            else if(rCount != col.size())
            {
                throwEqualSizeException();
            }
        }
        if(rCount == 0)
        {
            throwMinSizeException();
            return;
        }
        initCols(cols, rCount, cCount);
    }

    public void setElements(Number[][] elements)
    {
        int rCount = elements.length;
        // The column count comes from the first row, and each other row must have the same length;
        // the table is then transposed, e.g. {{1,2},{3,4}} becomes columns {1,3} and {2,4}.
        int cCount = 0;
        for(int i = 0; i < rCount; i++)
        {
            Number [] row = elements[i];
            if(cCount == 0)
                cCount = row.length;
            else if(cCount != row.length)
            {
                throwEqualSizeException();
            }
        }
        if(cCount == 0)
        {
            throwMinSizeException();
            return;
        }

        Vector [] cs = new Vector[cCount];
        for(int j = 0; j < cCount; j++)
        {
            Number [] column = new Number[rCount];
            for(int i = 0; i < rCount; i++)
            {
                column[i] = elements[i][j];
            }    
            cs[j] = createVector(column);    
        }

        initCols(cs, rCount, cCount);
    }

    @Override
    public Matrix submatrix(int fromRow, int toRow, int fromCol, int toCol)
    {
        // When the full row range is asked for, the result is built straight from columns fromCol
        // up to but excluding toCol, e.g. 1..3 takes cols[1] and cols[2]; arraycopy copies
        // references, so both matrices share those column vectors.
        if(fromRow == 0 && toRow == getRowCount())
        {
            int m = toCol - fromCol;
            Vector [] cs = new Vector[m];
            System.arraycopy(cols, fromCol, cs, 0, m);    
            return new ColumnMatrix(cs);
        }
        return super.submatrix(fromRow, toRow, fromCol, toCol);
    }
}
