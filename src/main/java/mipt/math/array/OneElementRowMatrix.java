package mipt.math.array;

import mipt.math.Number;

/**
 * A 1x1 matrix whose single element lives in a one-element row vector. Both counts are fixed at 1.
 */
public class OneElementRowMatrix extends AbstractMutableMatrix implements Cloneable
{

  /**
   * Must have size 1, which setRow enforces. It is stored without copying, so it may be shared
   * with the caller.
   */
  protected Vector row;
  
  public OneElementRowMatrix() 
  {
    rowCount = 1;
    colCount = 1;
  }
  
  public OneElementRowMatrix(Vector row)
  {
    this();
    setRow(0, row);
  }
  
  public OneElementRowMatrix(Number element) 
  {
    this();
    setElement(element);
  }
 
  /**
   * Always throws: the size of this matrix is fixed.
   * 
   */
  @Override
  public Matrix addColumn(Vector col) 
  {
    throw new RuntimeException("Cannot add column to OneElementMatrix");
  }
  
  /**
   * Always throws: the size of this matrix is fixed.
   * 
   */
  @Override
  public Matrix addColumns(Vector[] cols) 
  {
    // Delegates so that both add paths throw the same exception.
    return addColumn(null);
  }
  
  /**
   * Always throws: the size of this matrix is fixed.
   * 
   */
  @Override
  public Matrix addRow(Vector row) 
  {
    throw new RuntimeException("Cannot add row to OneElementMatrix");
  }
  
  /**
   * Always throws: the size of this matrix is fixed.
   * 
   */
  @Override
  public Matrix addRows(Vector[] rows) 
  {
    return addRow(null);
  }
  
  protected final void checkColumn(Vector col) 
  {
    if (1 != col.size()) {
      throw new IllegalArgumentException("Column size must be equal to 1");
    }
  }
  
  protected final void checkRow(Vector row)
  {
    if (1 != row.size()) {
      throw new IllegalArgumentException("Row size must be equal to 1");
    }
  }
  
  public final Number copy()
  {
    return new OneElementRowMatrix(row.copyVector());
  }
 
  public final void copyElements()
  {
    row.copyElements();
  }
  
  public final Matrix copyMatrix()
  {
    // The new matrix gets its own row vector, holding the same element object.
    return new OneElementRowMatrix(row.get(0));
  }
 
  protected AbstractMutableMatrix createMatrix(Number[][] elements)
  {
    // A 1x1 result stays a OneElementRowMatrix. Wider results become a RowMatrix; for example,
    // product with a 1x3 matrix gives a 1x3 RowMatrix.
    if (elements[0].length == 1) {
      return new OneElementRowMatrix(elements[0][0]);
    } else {
      return new RowMatrix(elements);
    }
  }
  
  protected Vector createVector(Number[] elements)
  {
    return new OneElementVector(elements[0]);
  }

  public boolean equals(Matrix A)
  {
    if (1 != A.getRowCount()) return false;
    if (1 != A.getColumnCount()) return false;
    // This overloads equals rather than overriding Object.equals(Object), so hash-based
    // collections do not use it.
    return getElement().equals(A.get(0, 0));    
  }
  
  public final Number get(int rowIndex, int col) 
  {
    // indexes are not checked, they must be 0
    return getElement();
  }
  
  @Override
  public Vector getColumn(int col)
  {
    // Unlike getRow, this builds a new vector on every call.
    return createVector(new Number[] {getElement()});
  }
  
  protected final Number getElement() 
  { 
    return row.get(0); 
  }
  
  public final Vector getRow(int rowIndex)
  {
    // index is not checked, it must be 0
    return row;
  }
  
  public final Matrix product(Matrix A) 
  {
    if (1 != A.getRowCount()) {
      throw new IllegalArgumentException("Matrix product (NxL) is defined only for MxN * NxK matrices");
    }
    // Returns a new 1xk matrix and leaves this one unchanged. For example, 2 times [1 3 5] gives
    // [2 6 10].
    final int k = A.getColumnCount();
    Number[][] elements = new Number[1][k];
    Number element = getElement();
    for (int j = 0; j < k; j++) {
      elements[0][j] = Number.mult(element, A.get(0, j));
    }
    return createMatrix(elements);
  }
  
  public final Vector product(Vector v) 
  {
    if (1 != v.size()) {
      throw new IllegalArgumentException("Product of MxN matrix is defined only for N-size vector");
    }
    // Returns a new vector; neither this matrix nor v is modified.
    return new OneElementVector(Number.mult(row.get(0), v.get(0)));
  }
  
  public final Matrix product(Number k)
  {
    // Modifies in place and returns this, unlike product(Matrix).
    row.product(k); 
    matrixChanged();
    return this;
  }
  
  public final Matrix productBy(Matrix A)
  {
    // Uses only A's (0,0) element; A's size is not checked.
    row.product(A.get(0, 0));
    matrixChanged();
    return this;
  }
  
  /**
   * The index goes to the row vector, and OneElementVector ignores it.
   */
  public final void set(int rowIndex, int col, Number value) 
  {
    // indexes are not checked, they must be 0
      row.set(col, value);
  }
  
  /**
   * Sets the only column of this matrix.
   * The column must have size 1, otherwise throws IllegalArgumentException.
   * 
   * @param columnIndex - index of column.
   * @param column - column values.
   */
  @Override
  public final void setColumn(int columnIndex, Vector column)
  {
    // Rejects any column whose size is not 1 before writing.
    checkColumn(column);
    set(0, columnIndex, column.get(0));
    matrixChanged();
  }
  
  public void setElements(Number[][] elements)
  {
    row.setElements(elements[0]);
    matrixChanged();
  }
  
  public final Number setInverse()
  {
    Number element = getElement();
    Number e = element.setInverse();
    // setInverse on a Number may return a different object, which must then be stored. The matrix
    // itself is returned as the Number.
    if (e != element) setElement(e);
    matrixChanged();
    return this;
  }

  public final Number setMinus()
  {
    Number element = getElement();
    Number e = element.setMinus();
    if (e != element) setElement(e);
    matrixChanged();
    return this;
  }

  /**
   * Sets the only element of this matrix.
   * <br>Matrix sizes do not change. 
   */
  public final void setElement(Number element)
  {
    // row is null only while a constructor sets the first element. Later calls write into the
    // existing row, which may be shared.
    if (row == null) {
      row = new OneElementVector(element);
    } else {
      row.set(0, element);
    }
    matrixChanged();
  }
  
  /**
   * Sets the only row of this matrix.
   * It is discouraged to modify shared vector.
   * <p>
   * The row must have size 1, otherwise throws IllegalArgumentException.
   * 
   * @param rowIndex
   * @param row
   */
  public final void setRow(int rowIndex, Vector row)
  {
    // index is not checked, it must be 0
    checkRow(row);
    // Stored without copying.
    this.row = row;
    matrixChanged();
  }
  
  public final double squareValue()
  {
    return getElement().squareValue();
  }
   
  public final Matrix submatrix(int fromRow, int toRow, int fromCol, int toCol)
  {
    // Only the full range [0,1) x [0,1) is accepted.
    if (fromRow == 0 && toRow == 1 && fromCol == 0 && toCol == 1) {
      return new OneElementRowMatrix(getElement());
    } else {
      throw new IllegalArgumentException("Improper useage of OneElementMatrix.submatrix()");
    }
  }
  
  public final Matrix sum(Matrix A)
  {
    // Uses only A's (0,0) element; A's size is not checked.
    row.sum(A.get(0, 0));
    matrixChanged();
    return this;
  }
  
  public final Matrix sum(Number a)
  {
    row.sum(a);
    matrixChanged();
    return this;
  }
  
  public final Matrix subtract(Matrix A)
  {
     // Subtracts A's first row from the stored row in place.
     row.subtract(A.getRow(0));
     matrixChanged();
     return this;
  }
  
  public final Number[][] toArray()
  {
    return new Number[][] {{getElement()}};
  }
  
  public final Number[][] toArray(Number[][] copy, int fromRow, int fromColumn)
  {
    // Writes the single cell at the given offset.
    copy[fromRow][fromColumn] = getElement();
    return copy;
  }
  
  public final Matrix transpose()
  {
    // A 1x1 matrix equals its transpose, so this same object is returned. transposeMatrix() builds
    // a new one.
    return this;
  } 

  public final MutableMatrix transposeMatrix()
  {
    return createMatrix(getElements());
  }
  
}
