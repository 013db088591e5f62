/*
 * Holds a square matrix A and a right part b. Both setters check that the row count of A matches
 * the size of b, whichever of the two is set second. calcSystem returns the residual A*x-b.
 */
package mipt.math.sys.ae;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;

/**
 * Система линейных алгебраических уравнений A*x=b:
 * хранит квадратную матрицу A и правую часть - вектор свободных членов b.
 */
public class LinAEProblem implements AEProblem {
    protected Matrix A;
    protected Vector b;
    
    public LinAEProblem() {
        super();
    }

    public LinAEProblem(Matrix A) {
        super();
        setMatrix(A);
    }

    public LinAEProblem(Matrix A, Vector b) {
        super();
        setMatrix(A);
        setRightPart(b);
    }


    public int getDimension() {
        return getMatrix().getRowCount();
    }
    
    /**
     * Reads b directly, so the right part must be set first; the product comes first and b is
     * subtracted from it.
     */
    public Vector calcSystem(Vector x) {
        return getMatrix().product(x).subtract(b);
    }
    

    public final Vector getRightPart() {
        return b;
    }
    
    public Matrix getMatrix() {
        return A;
    }
    

    public void setRightPart(Vector b) {
        // The size is checked only once a matrix exists, so b may be set first; a null b at that
        // point fails inside checkSize.
        if (getMatrix() != null) {
            checkSize(getMatrix(), b);
        }
        this.b = b;
    }
    
    public void setMatrix(Matrix A) {
        if (A.getColumnCount() != A.getRowCount()) {
            throw new IllegalArgumentException("Matrix for a system of "
                           + "equations must be square");
        }
        if (b != null) {
            checkSize(A, b);
        }
        this.A = A;
    }
    
    /**
     * On a mismatch, the matrix and both sizes are printed to standard output before the exception
     * is thrown.
     */
    protected void checkSize(Matrix A, Vector b) {
        if (!(A.getRowCount() == b.size())) {
            System.out.println("The matrix A is:");
            System.out.println(A);
            System.out.println("The number of rows is:");
            System.out.println(A.getRowCount());
            System.out.println("The number of elements in right part is:");
            System.out.println(b.size());

            throw new IllegalArgumentException("Matrix and right part for "
                           + "a system of equations must match");
        }
    }
    
    public String toString() {
        return "A*x=b:"
            + " A=\r\n" + getMatrix().toString()
            + "\r\nb=\r\n" + b.toString()
        ;
    }
}
