/*
 * Forward elimination of the Gauss method. Each row gets an optional pivot choice, is scaled to a
 * unit diagonal, and is then used to zero its column below the diagonal. The result leaves A upper
 * triangular with ones on the diagonal.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;

public class SimpleGaussAEAlgorithm extends GaussAEAlgorithm
{
    public SimpleGaussAEAlgorithm()
    {
        super();
    }
    
    public SimpleGaussAEAlgorithm(ChoiceMethod method)
    {
        super(method);
    }

    public void transform(Matrix A,
        boolean copyElements) throws SolveException
    {
    	if(copyElements)
    	   A.copyElements();

        // Resets the pivot strategy's variable order before the sweep.
        if (method != null) method.resetMatrix(A);

        for (int i = 0; i < A.getRowCount(); i++)
        {
            if (method != null) method.correctMatrix(A, i);
            divisonPart(A, i);
            subtractionPart(A, i);
        }
    }

    protected void divisonPart(Matrix A, int row)
    {
        Vector v = A.getRow(row);

        // make coefficient (i,i) equal 1
        mipt.math.Number coeff = v.get(row).copy();
        // The divisor is copied first because v.get(row) is itself divided in the loop; the row
        // [2,4,6] with coeff 2 becomes [1,2,3]. Earlier columns are already zero, so the loop
        // starts at row.
        for (int k = row; k < v.size(); k++)
        {
            v.get(k).divide(coeff);
        }
    }

    protected void subtractionPart(Matrix A, int row)
    {
        Vector v = A.getRow(row);

        // subtract v from the rest rows       
        for (int j = row + 1; j < A.getRowCount(); j++)
        {
            // This is row j's entry under the pivot, and the pivot is 1 after divisonPart, so
            // subtracting v times it zeroes that column in row j.
            mipt.math.Number coeff = A.get(j, row);
            Vector v1 = v.cloneVector().product(coeff);
            A.getRow(j).subtract(v1);
        }
    }
}
