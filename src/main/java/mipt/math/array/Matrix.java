package mipt.math.array;

import mipt.math.Number;

/**
 * Element indexes are 0-based, with rows in [0, getRowCount()) and columns in [0,
 * getColumnCount()).
 */
public interface Matrix extends Array 
{
  
  /**
   * ZERO_MATRIX and IDENTITY_MATRIX are the codes declared alongside getTriviality().
   */
  interface TrivialMatrix extends Matrix
  {
    int getTriviality();
  }
  
  public static final int ZERO_MATRIX = 0;
  public static final int IDENTITY_MATRIX = 1;

  /**
   * In RowMatrix the returned vectors are the stored rows themselves, not copies.
   */
  public abstract Vector[] asRows();

  public abstract Vector[] asColumns();   
  
  public abstract Matrix cloneMatrix();  
  
  /**
   * Returns deep copy of this matrix.
   */
  public abstract Matrix copyMatrix();  
  
  /**
   * r is in [0, getRowCount()) and c is in [0, getColumnCount()).
   */
  public abstract Number get(int r, int c);  
  
  /**
   * Returns column <code>c</code>.
   * This operation could be not fast.
   * <code>c</code> parameter is in [0, columnCount).
   * <p>
   * <strong>
   * Warning! Use this method wisely, because it may be expensive operation.
   * </strong>
   * 
   * @param c
   * @return
   */
  public abstract Vector getColumn(int c);  
  
  /**
   * Returns number of columns in this matrix.
   * 
   * @return number of columns in this matrix.
   */
  public abstract int getColumnCount();

  /* (non-Javadoc)
   * @see mipt.math.array.Array#getElements()
   */
  public abstract Number[][] getElements();  
  
  /**
   * Returns row <code>r</code>.
   * <code>r</code> parameter is in [0, rowCount).
   * 
   * @param r
   * @return
   */
  public abstract Vector getRow(int r);  

  /**
   * Returns number of rows in this matrix.
   * 
   * @return number of rows in this matrix.
   */
  public abstract int getRowCount();  

  /**
   * Returns new instance of inverted matrix.
   */
  public abstract Matrix inverseMatrix();
 
  /**
   * Returns modulus of matrix.
   * This statements is true:
   * <br><em>modulus(A * B) <= modulus(A) * modulus(B)</em>
   * 
   * @return
   */
  public abstract double modulusValue();
  
  /**
   * Matrix multiplication A * B.
   * This operation is defined only if <code>B.getRowCount() == getColumnCount()</code>.
   * <br>Otherwise throws IllegalArgumentException.
   * <br>Result matrix has dimensions <code>getRowCount() x B.getColumnCount()</code>.
   * 
   * @param B
   * @return
   */
  public abstract Matrix product(Matrix B);

  /**
   * This operation is defined only if <code>getColumnCount() == v.size()</code>.
   * <br>Otherwise throws IllegalArgumentException.
   * <br>Result vector has size <code>getRowCount()</code>.
   * 
   * @param v
   * @return
   */
  public abstract Vector product(Vector v);

  /**
   * Returns product of the matrix and a number.
   * 
   * @param k
   * @return
   */
  public abstract Matrix product(Number k);

  /**
   * Returns product of the matrix and a number.
   * 
   * @param k
   * @return
   */
  public abstract Matrix product(double k);
  
  /**
   * Point product: C = A .* B
   * <br>or <code>C_ij = a_ij b_ij</code>
   * <br>But it is defined only if <code>getRowCount() == B.getRowCount() && getColumnCount() == B.getColumnCount()</code>   
   * 
   * @param B
   * @return
   */
  public abstract Matrix productBy(Matrix B);  
  
  /**
   * Sets number to <code>column</code>-th cell of <code>row</code>-th row.
   * 
   * @param r - number of row.
   * @param c - number of column.
   * @param x - number to set.
   */
  public abstract void set(int r, int c, Number x);

  /**
   * Sets column <code>c</code> in matrix.
   * This operation may be not fast.
   * <p>
   * <strong>
   * Warning! Use this method wisely, because it may be expensive operation.
   * </strong>
   * 
   * @param c - indes of column.
   * @param y - column values.
   */
  public abstract void setColumn(int c, Vector y);
  
  /**
   * In RowMatrix all rows must have equal length, and at least one nonempty row is required.
   */
  public abstract void setElements(Number[][] elements); 
  
  /**
   * Sets row <code>r</code> in matrix.
   * Row <code>r</code> is replaced by <code>x</code>.
   * <p>
   * The vector may be stored without copying.
   * Therefore modifying <code>x</code> vector after setting
   * is discouraged.
   * 
   * @param r - index of row.
   * @param x - row values.
   */
  public abstract void setRow(int r, Vector x);
    
  /**
   * An implementation may change this matrix in place and return it, as OneElementRowMatrix does.
   */
  public abstract Matrix subtract(Matrix B);
  
  /**
   * Returns matrix copy in format of Number[][].
   * 
   * @return
   */
  public abstract Number[][] toArray();  

  /**
   * Writes this matrix into copy starting at cell [fromRow][fromColumn] and returns copy. copy
   * must be at least (fromRow + rows) by (fromColumn + columns).
   */
  public abstract Number[][] toArray(Number[][] copy, int fromRow, int fromColumn);
  
  /**
   * Matrix adding (summation): C = A + B
   * <br>or <code>C_ij = a_ij + b_ij</code>
   * <br>But it is defined only if <code>getRowCount() == B.getRowCount() && getColumnCount() == B.getColumnCount()</code>   
   * 
   * @param B
   * @return
   */
  public abstract Matrix sum(Matrix B);
  
  /**
   * Adds x to every element, like sum(double).
   */
  public abstract Matrix sum(Number x);

  /**
   * Equivalent to add a number to all elements of matrix.
   * 
   * @param a
   * @return
   */
  public abstract Matrix sum(double a);
  
  /**
   * Equivalent to add a number to all diagonal elements of matrix
   * and all other numbers are zeros.
   * 
   * @param a
   * @return
   */
  public abstract Matrix sumDiag(double a);
  
    
  /**
   * Equivalent to add vector <code>v</code> to diagonal elements of matrix
   * and all other numbers are zeros.
   * 
   * @param v
   * @return
   */
  public abstract Matrix sumDiag(Vector v);

  /**
   * Returns matrix transposed of this one, A^T.
   * 
   * @return
   */
  public abstract Matrix transpose(); 
  
}
