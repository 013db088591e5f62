package mipt.math.array;

import mipt.math.Number;

/**
 * Matrix based on following format:
 * each matrix rows are presented as vectors.
 * It is named RowMatrix because of row is fast operation
 * but column is expensive.
 * At least one row is required.
 * <p>
 * All operations with columns are discouraged.  
 * 
 *
 */
public class RowMatrix extends AbstractMutableMatrix implements Cloneable 
{

  protected Vector[] rows; // each rows[i] must have size == colCount
  
  public RowMatrix(Number[][] elements)
  {
    setElements(elements);
  }
  
  public RowMatrix(Vector[] rows)
  {
    setRows(rows);
  }
  
  public RowMatrix(int rowCount, int colCount)
  {
    // The smallest allowed matrix is 1x1.
    if (rowCount < 1 || colCount < 1) throwMinSizeException();
    Vector[] rs = new Vector[rowCount];
    for (int i = 0; i < rowCount; i++) rs[i] = createVector(colCount);
    initRows(rs, rowCount, colCount);
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.MutableMatrix#addColumn(mipt.math.array.Vector)
   * <p>
   * Warning! This operation is <b>expensive</b>, because rows internally are represented as vectors! 
   */  
  @Override
  public Matrix addColumn(Vector col)
  {
    // Each row must be a MutableVector, or the cast throws ClassCastException. In DefaultVector
    // every row reallocates its array.
    checkColumn(col);
    for (int i = 0; i < getRowCount(); i++) {
      ((MutableVector) rows[i]).addElement(col.get(i));
    }
    // colCount is updated only after every row has grown.
    colCount++;
    matrixChanged();
    return this;
  }
  
  /**
   * <b>IMPORTANT note!</b>
   * for accessibility cols[i].get(j)
   * <br>must be <em>j</em>-th element of <em>i</em>-th column.
   * 
   */
  public Matrix addColumns(Vector[] cols) 
  {
    // cols[j].get(i) is row i of column j. Row i gathers its values from all new columns so that
    // it grows only once; for example, 2 columns added to 3 rows make 3 appends of 2 elements
    // each.
    final int n = cols.length;
    for (int i = 0; i < n; i++) checkColumn(cols[i]);    
    for (int i = 0; i < getRowCount(); i++) {
      Number[] elements = new Number[n];
      for (int j = 0; j < n; j++) {
        elements[j] = cols[j].get(i);
      }
      ((MutableVector) rows[i]).addElements(elements);
    }
    colCount += n;
    matrixChanged();
    return this;
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.MutableMatrix#addRow(mipt.math.array.Vector)
   */
  
  public Matrix addRow(Vector row)
  {
    checkRow(row);
    int n = getRowCount();
    Vector[] newRows = new Vector[n + 1];
    // Existing row references are kept, and the new row is stored without copying.
    System.arraycopy(rows, 0, newRows, 0, n);
    newRows[n] = row;
    rows = newRows;
    // rowCount always follows the array length.
    rowCount = rows.length;
    matrixChanged();
    return this;
  }
  
  
  public Matrix addRows(Vector[] rs)
  {
    int n = getRowCount();
    int m = rs.length;
    for (int i = 0; i < m; i++) {
      checkRow(rs[i]);
    }
    Vector[] newRows = new Vector[n + m];
    System.arraycopy(rows, 0, newRows, 0, n);
    System.arraycopy(rs, 0, newRows, n, m);
    rows = newRows;
    rowCount = rows.length;
    matrixChanged();
    return this;    
  }
  
  /**
   * <b>Warning!</b>
   * <code>Vector object are not copied.</code>
   * 
   */
  public final Vector[] asRows() { return rows; }  

  protected AbstractMutableMatrix createMatrix(Number[][] elements) 
  {
    return new RowMatrix(elements);
  }
  
  public final Number get(int r, int c) { return rows[r].get(c); }
  
  /**
   * <b>Warning!</b>
   * The underlying row vector is returned without copying,
   * so modifying it modifies this matrix.
   */  
  
  public final Vector getRow(int r) {
    return rows[r];   
  }

  /**
   * Stores the given rows and dimensions of this matrix.
   */
  protected void initRows(Vector[] rows, int rCount, int cCount)
  {
    // The array and its vectors are stored without copying.
    this.rows = rows;
    rowCount = rCount;
    colCount = cCount;
    matrixChanged();
  }  
  
  public void set(int r, int c, Number x) 
  { 
    rows[r].set(c, x);    
  }
 
  public void setElements(Number[][] elements)
  {
    int rCount = elements.length;
    int cCount = 0;
    Vector[] rs = new Vector[rCount];
    for (int i = 0; i < rCount; i++) {
      Number[] row = elements[i];
      // The width comes from the first row of nonzero length. Any later row of a different length
      // throws.
      if (cCount == 0) {
        cCount = row.length;
      } else {
        if (cCount != row.length) throwEqualSizeException();
      }
      rs[i] = createVector(row);
    }
    // An empty array, or rows all of length 0, is rejected.
    if (cCount == 0) {
      throwMinSizeException();
      return;
    }
    initRows(rs, rCount, cCount);
  }
  
  public void setRow(int rowIndex, Vector row)
  {
    checkRow(row);
    // Stored without copying, so later changes to row appear in this matrix.
    rows[rowIndex] = row;
    matrixChanged();
  }
  
  /**
   * The given array is used directly without copying.
   */
  public void setRows(Vector[] rows)
  {
    int rCount = rows.length;
    int cCount = 0;
    for (int i = 0; i < rCount; i++) {
      Vector row = rows[i];
      if (cCount == 0) {
        cCount = row.size();
      } else {
        if (cCount != row.size()) throwEqualSizeException();
      }
    }
    if (cCount == 0) {
      throwMinSizeException();
      return;
    }
    initRows(rows, rCount, cCount);
  }

  /**
   * Special override which is optimal for vertical
   * submatrixes: [i:j, 0:colCount].
   * The row vectors of the returned matrix are shared, not copied.
   * 
   */
  public Matrix submatrix(int startRow, int endRow, int startColumn, int endColumn)
  {
    // The full-width case shares the row vectors. endRow is exclusive, so rows 2 to 5 give 3 rows.
    // Other ranges go to the superclass.
    if (startColumn == 0 && endColumn == getColumnCount()) {
      int n = endRow - startRow;
      Vector[] rs = new Vector[n];
      System.arraycopy(rows, startRow, rs, 0, n);      
      return new RowMatrix(rs);
    }
    return super.submatrix(startRow, endRow, startColumn, endColumn);
  }
  
  /* (non-Javadoc)
   * @see mipt.math.array.Matrix#toArray(mipt.math.Number[][], int, int)
   */
  public Number[][] toArray(Number[][] copy, int fromRow, int fromColumn)
  {
    // copy needs at least fromRow + getRowCount() rows, each with room from fromColumn.
    for (int i = 0; i < getRowCount(); i++) rows[i].toArray(copy[fromRow + i], fromColumn);
    return copy;
  }
    
}
