/*
 * Keeps a row-based matrix together with a column matrix, cols, holding the same entries, so that
 * column access comes straight from stored columns. Each change operation first updates the row
 * data through the superclass and then repeats the same change on cols to keep both copies alike.
 */
package mipt.math.array;

import mipt.math.Number;

public class DefaultMatrix extends RowMatrix  implements Cloneable
{
    protected MutableMatrix cols;
    
    public DefaultMatrix(Number[][] elements)
    {
        super(elements);
    }

    public DefaultMatrix(Vector[] rows)
    {
        super(rows);
    }

    public DefaultMatrix(int rowCount, int colCount)
    {
        super(rowCount, colCount);
        // The column copy is built after the rows with the same dimensions, so both start with the
        // same size.
        cols = createColumnMatrix(rowCount, colCount);
    }

    @Override
    public Matrix addColumn(Vector col)
    {
        super.addColumn(col);
        cols.addColumn(col);
        return this;
    }

    @Override
    public Matrix addColumns(Vector[] cs)
    {
        super.addColumns(cs);
        cols.addColumns(cs);
        return this;
    }    

    @Override
    public Matrix addRow(Vector row)
    {
        super.addRow(row);
        cols.addRow(row);
        return this;
    }
    
    @Override
    public Matrix addRows(Vector[] rows)
    {
        super.addRows(rows);
        cols.addRows(rows);
        return this;
    }

    @Override
    public final Vector[] asColumns()
    {
        // Columns come from the kept column matrix, not by transposing the rows.
        return cols.asColumns();
    }

    protected MutableMatrix createColumnMatrix(Number[][] elements)
    {
        return new ColumnMatrix(elements);
    }

    protected MutableMatrix createColumnMatrix(int rowCount, int columnCount)
    {
        return new ColumnMatrix(rowCount, columnCount);
    }


    @Override
    protected AbstractMutableMatrix createMatrix(Number[][] elements)
    {
        return new DefaultMatrix(elements);
    }

    @Override
    public final void set(int row, int col, Number value)
    {
        // Both stores are written, because the row vector and the column matrix hold separate
        // entries.
        rows[row].set(col, value);
        cols.set(row, col, value);
    }
    
    @Override
    public void setColumn(int columnIndex, Vector column)
    {
        super.setColumn(columnIndex, column);
        cols.setColumn(columnIndex, column);
    }

    @Override
    public void setElements(Number[][] elements)
    {
        super.setElements(elements);
        // When cols does not exist yet it is built from the table; otherwise the existing column
        // matrix is refilled in place.
        if(cols == null)
            cols = createColumnMatrix(elements);
        else
            cols.setElements(elements);
    }

    @Override
    public void setRow(int rowIndex, Vector row)
    {
        super.setRow(rowIndex, row);
        cols.setRow(rowIndex, row);
    }

    @Override
    public void setRows(Vector[] rows)
    {
        super.setRows(rows);

        // The new rows are read back as a table, which then rebuilds or refills the column copy.
        Number [][] elements = super.toArray();

        if(cols == null)
            cols = createColumnMatrix(elements);
        else
            cols.setElements(elements);
    }

    @Override
    public Matrix submatrix(int fromRow, int toRow, int fromCol, int toCol)
    {
        // A full row range is served by the column matrix, whose own fast path builds the result
        // from its stored columns.
        if(fromRow == 0 && toRow == getRowCount())
        {
            return cols.submatrix(fromRow, toRow, fromCol, toCol);
        }
        return super.submatrix(fromRow, toRow, fromCol, toCol);
    }
}
