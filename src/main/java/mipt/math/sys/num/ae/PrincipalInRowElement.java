/*
 * Chooses a pivot in row i by swapping columns, so that the element picked by getMaxElement moves
 * to the diagonal. It also records the reordering of unknowns that the swap causes. correctMatrix
 * picks the column, and replaceColumns swaps it in A and in an appended block of equal width.
 * indexes keeps the permutation so getVariableIndex can map a solved position back to its original
 * variable. resetMatrix restores the identity order before a new elimination.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;

/**
 * 
 * Поиск главного элемента матрицы.
 * @see PrincipalInColumnElement
 */
public class PrincipalInRowElement extends PrincipalInColumnElement
{
    /**
     * Becomes true on the first swap; resetMatrix leaves it unchanged.
     */
    protected boolean areVariablesReordered = false;

    /**
     * indexes[p] is the original number of the unknown now in column p; null is read as the
     * identity order.
     */
    protected int[] indexes = null;

    /**
     * Ищет главный элемент в i-ой строке матрицы и перемещает его в
     * (i, i)-ую позицию.
     */
    public void correctMatrix(Matrix A, int i)
    {
        Vector row = A.getRow(i);
        int index = getMaxElement(row, i, A.getRowCount());
        replaceColumns(A, i, index);
    }

    /**
     * Меняет местами столбцы j-ый и k-ый;
     * Этот метод необходим для замены переменных в системе
     */
    public void replaceColumns(Matrix A, int j, int k)
    {
        if (j == k) return;

        // Both columns are copied before either setColumn, so the swap does not depend on whether
        // getColumn returns a view.
        Vector column1 = A.getColumn(j).copyVector();
        Vector column2 = A.getColumn(k).copyVector();
        // The permutation is created lazily, with the column length, which equals the row count.
        if (indexes == null) initIndexesArray(column1.size());
        changeVariableOrder(j, k);
        
        A.setColumn(j, column2);
        A.setColumn(k, column1);

        replaceAssociateMatrixColumns(A, j, k);
    }

    public void replaceAssociateMatrixColumns(Matrix A, int j, int k)
    {
        int size = A.getRowCount();
        // Only a matrix with exactly twice as many columns as rows has a second block; in a 3x6
        // matrix, swapping columns 0 and 2 also swaps columns 3 and 5.
        if (A.getColumnCount() != 2 * size) return;
        j = j + size;
        k = k + size;
        
        Vector column1 = A.getColumn(j).copyVector();
        Vector column2 = A.getColumn(k).copyVector();
        A.setColumn(j, column2);
        A.setColumn(k, column1);
    }

    /**
     * @param length - размер массива
     */
    protected void initIndexesArray(int length)
    {
        indexes = new int[length];
        for (int i = 0; i < length; i++)
        {
            indexes[i] = i;
        }
    }

    protected void changeVariableOrder(int i, int j)
    {
        if (indexes == null) return;

        // Example: from [0,1,2], swapping 0 and 2 gives [2,1,0], so getVariableIndex(0) then
        // returns 2.
        int buffer = indexes[j];
        indexes[j] = indexes[i];
        indexes[i] = buffer;
        areVariablesReordered = true;
    }

    public boolean areVariablesReordered()
    {
        return areVariablesReordered;
    }
    
    public void resetMatrix(Matrix A)
    {
        initIndexesArray(A.getRowCount());
    }

    public int getVariableIndex(int i)
    {
        if (indexes == null) return i;
        else return indexes[i];
    }
}
