/*
 * Represents a square linear system whose matrix is given as an odd number of diagonals, the
 * middle one being the main diagonal. getMatrix builds a BandedMatrix from the stored diagonals on
 * demand and caches it until the diagonals are replaced. setMatrix accepts only a square
 * BandedMatrix and keeps just its diagonals.
 */
package mipt.math.sys.ae;

import static mipt.math.Number.mult;

import mipt.math.Number;
import mipt.math.array.BandedMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

/**
 * Реализация Банд СЛАУ, по умолчанию работающая в связке
 * с {@linkplain BandedMatrix}.
 */
public class DefaultBandedAEProblem extends LinAEProblem 
                                    implements LinBandedAEProblem {
    private Vector[] diagonals;
    private BandedMatrix bandedMatrix = null;
    
    
    public DefaultBandedAEProblem() {
    }

    public DefaultBandedAEProblem(Matrix A) {
        super(A);
    }

    public DefaultBandedAEProblem(Matrix A, Vector b) {
        super(A, b);
    }
    

    public Vector[] getDiagonals() {
        if (diagonals == null) {
            throw new IllegalStateException("The diagonals were not set.");
        }
        return diagonals;
    }
    
    public void setDiagonals(Vector[] diagonals) {
        // An odd count keeps one main diagonal with q diagonals on each side; for example, 3
        // diagonals give a tridiagonal system with q=1.
        if (diagonals.length%2 == 0) {
            throw new IllegalArgumentException("Diagonals number"
                + " should be odd. Diagonals number to be set: "
                + diagonals.length);
        }
        this.diagonals = diagonals;
        bandedMatrix = null;
    }
    
    public Vector getDiagonal(int i) {
        if (i<0 || i>=getDiagonals().length) {
            throw new IllegalArgumentException("Incorrect diagonal"
                + " index was given. There are " + (getDiagonals().length-1)
                + ", index = " + i);
        }
        return getDiagonals()[i];
    }
    
    
    public Matrix getMatrix() {
        if (bandedMatrix == null)
            bandedMatrix = new BandedMatrix(getDiagonals());
        return bandedMatrix;
    }
    
    public void setMatrix(Matrix matrix) {
        if (!(matrix instanceof BandedMatrix)) {
            throw new IllegalArgumentException("Matrix"
                + " to be set should be only BandedMatrix type. Not "
                + matrix.getClass());
        }
        if (matrix.getColumnCount() != matrix.getRowCount()) {
            throw new IllegalArgumentException("Matrix for a system of "
                           + "equations must be square");
        }
        // In the two-argument constructor this override runs from the parent constructor before b
        // exists, so the size check happens afterwards, in setRightPart.
        if (getRightPart() != null) {
            checkSize(matrix, getRightPart());
        }
        setDiagonals(((BandedMatrix) matrix).getAllDiagonals());
    }
    

    /**
     * Builds the residual A*x-b from the diagonals without building a matrix. Diagonal k holds
     * offset k-q, so entry (i, i-q+k) is read from diagonal k at index i-q+k when k<q and at index
     * i otherwise. sum is mutated in place, because add's result is discarded, which is why each
     * row starts from a copy of -b_i.
     */
    public Vector calcSystem(Vector x) {
        int n = x.size();
        int qn = getDiagonalCount();
        int q = qn/2;
        Vector calc = x.cloneVector();
        for (int i=0; i<n; i++) {
            if (i < q) {
                // first rows: band is cut off on the left
                Number sum = getRightPart().get(i).copy().minus();
                // First rows: for q=2 and i=0, columns 0, 1 and 2 use diagonals 2, 3 and 4, each
                // at index 0.
                for (int j=0; j<Math.min(q+1+i, n); j++) {
                    sum.add(mult(getDiagonal(j+q-i).get(j+q-i<q ? j : i),
                            x.get(j)));
                }
                calc.set(i, sum);
            } else if (i > n-q-1) {
                // last rows: band is cut off on the right
                Number sum = getRightPart().get(i).copy().minus();
                // Last rows: for q=1, n=4 and i=3, diagonal 1 at index 3 multiplies x3, then
                // diagonal 0 at index 2 multiplies x2.
                for (int j=n+q-i; j>0; j--) {
                    sum.add(mult(getDiagonal(j-1).get(j-1<q ? i-(q-j)-1 : i),
                            x.get(j+i-1-q)));
                }
                calc.set(i, sum);
            } else {
                Number sum = getRightPart().get(i).copy().minus();
                for (int j=0; j<qn; j++) {
                    sum.add(mult(getDiagonal(j).get(j<q ? i-(q-j) : i),
                            x.get(i-q+j)));
                }
                calc.set(i, sum);
            }
        }
        
        return calc;
    }
    
    
    public int getDiagonalCount() {
        return getDiagonals().length;
    }
    
    public int getDimension() {
        // The middle diagonal is the main one, so its length is the system size.
        return getDiagonal(getDiagonalCount()/2).size();
    }
}
