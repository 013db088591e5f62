package mipt.math.array;

/**
 * Dimensions can grow by appending rows or columns. Fixed-size implementations such as
 * OneElementRowMatrix throw instead.
 */
public interface MutableMatrix extends Matrix  
{
  
  /**
   * Append given column to this matrix.
   * 
   * @param column
   *          the column to be appended to the matrix.
   * 
   * @return reference on this obeject
   */
  Matrix addColumn(Vector column);

  /**
   * Append the given array of columns to this matrix.
   * 
   * @param columns
   *          the columns to be appended to the matrix.
   * 
   * @return reference on this object
   */
  Matrix addColumns(Vector[] columns);

  /**
   * Append given row to this matrix.
   * 
   * @param row
   *          the row to be appended to the matrix.
   * 
   * @return reference on this object
   */
  Matrix addRow(Vector row);

  /**
   * Append the given array of rows to this matrix.
   * 
   * @param rows
   *          the rows to be appended to the matrix.
   * 
   * @return reference on this object
   */
  Matrix addRows(Vector[] rows);

  MutableVector getMutableColumn(int col);

  MutableVector getMutableRow(int r);

  /**
   * Ranges are half-open, [fromRow, toRow) by [fromCol, toCol). OneElementRowMatrix accepts only
   * (0, 1, 0, 1).
   */
  Matrix submatrix(int fromRow, int toRow, int fromCol, int toCol);

  /**
   * Returns matrix which is transposed of this one, A^T.
   * 
   * @return matrix which is transposed of this one
   */
  MutableMatrix transposeMatrix();

}
