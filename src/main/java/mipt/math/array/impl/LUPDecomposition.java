/*
 * Factors a square Number matrix as P*A = L*U with partial pivoting, keeping both factors packed
 * in C: multipliers below the diagonal form a unit-lower L, the rest forms U. decompose must run
 * first, since getL, getU, det, isNonsingular and inverse all read the C, P, zero, one and pivots
 * it sets. pivots holds one with its sign flipped once per row swap; det multiplies it into the
 * product of C's diagonal, and inverse multiplies the inverse of L*U by P.
 */
package mipt.math.array.impl;

import mipt.math.Number;

/**
 * LU decomposition with row pivoting.
 */
public class
    LUPDecomposition
    implements Decomposition
{

    private Number[][] P;
    private Number[][] C;
    Number pivots;
    Number zero;
    Number one;

    public void decompose(Number[][] A) {
        if(A.length!=A[0].length)
            throw new IllegalArgumentException("Matrix must be square.");
        int n=A.length;
        zero=Number.createConstant(A[0][0],false);
        one =Number.createConstant(A[0][0],true );
        pivots=one.copy();
        P=new Number[n][n];
        // clone copies only the outer array: swapping rows of C leaves A's row order alone, while
        // writes to C's elements land in row arrays A also holds.
        C=A.clone();

        for(int i=0;i<n;i++)
            for(int j=0;j<n;j++)
                if(i==j)
                    P[i][i]=one;
                else
                    P[i][j]=zero;

        for (int i=0;i<n;i++) {
            Number pivotValue=zero;
            int pivot=-1;
            for(int row=i;row<n;row++) {
                Number c=C[row][i];
                // pivotValue keeps the absolute value, and with <= a tie moves the choice to the
                // later row. For column 0 holding 2, -2, 1, row 0 is taken, then row 1 on the tie
                // at 2, so rows 0 and 1 swap and pivots becomes -1.
                if(pivotValue.compareTo(c.modulusValue())<=0) {
                    pivotValue =c.signum()<0 ? c.minus() : c;
                    pivot=row;
                }
            }

            if(((Number)pivotValue).equals(zero))
                continue; // singular matrix: det() is zero, inverse() throws

            //Swap rows of P and C.
            if(i!=pivot) {
                Number[] temp=new Number[n];
                temp=P[pivot];
                P[pivot]=P[i];
                P[i]=temp;

                temp=C[pivot];
                C[pivot]=C[i];
                C[i]=temp;

                pivots.setMinus();
            }

            // Each lower row stores its multiplier in column i, the L part, and subtracts that
            // multiple of pivot row i from its remaining entries, the U part.
            for (int j=i+1;j<n;j++) {
                C[j][i]=Number.divide(C[j][i],C[i][i]);
                for (int k=i+1;k<n;k++)
                    C[j][k]=Number.add(C[j][k],Number.mult(C[j][i],C[i][k]).setMinus());
            }
        }

    
    }


    /**
     * The diagonal is set to one and only the multipliers below it come from C.
     */
    public Number[][] getL() {
        int n=C.length;
        Number[][] L=new Number[n][n];
        for (int i=0;i<n;i++)
            for (int j=0;j<n;j++)
                if(i>j)
                    L[j][i]=zero;
                else
                    if (i==j)
                        L[j][i]=one;
                    else
                        L[j][i]=C[j][i];
        return L;
    }

    public Number[][] getU() {
        int n=C.length;
        Number[][] U=new Number[n][n];
        
        for (int i=0;i<n;i++)
            for (int j=0;j<n;j++)
                if(i>=j)
                    U[j][i]=C[j][i];
                else
                    U[j][i]=zero;
        return U;
    }

    public final Number[][] getP() {
        return P;
    }

    public final Number getPivot() {
        return pivots;
    }


    /**
     * Only the diagonal is checked, since a skipped zero column leaves a zero there.
     */
    public boolean isNonsingular() {
        for (int j=0;j<C.length;j++)
            if (C[j][j].signum()==0)
                return false;
        return true;
    }


    /**
     * For the test matrix the diagonal of C is -2, 3, 4.5, whose product -27 times pivots -1 gives
     * 27.
     */
    public Number det() {
        Number d=C[0][0].copy();
        for(int j=1;j<C.length;j++)
            d=Number.mult(d,C[j][j]);
        return Number.mult(d,pivots);
    }

    /**
     * Calculate inverse matrix.
     * @return the inverse matrix.
     */
    public Number[][] inverse() {
        if(!isNonsingular())
            throw new IllegalArgumentException("Matrix is singular.");

        int n=C.length;
        Number[][] X=new Number[n][n];
        for (int i=0;i<n;i++)
            for (int j=0;j<n;j++)
                X[i][j]=zero.copy();

        // Columns are filled from last to first, so each step reads only X entries of larger
        // index, already final; the upper part divides by U's diagonal, the lower part relies on
        // L's unit diagonal. X ends as the inverse of L*U, and since P*A = L*U, X*P is the inverse
        // of A.
        for (int k=n-1;k>=0;k--) {
            X[k][k]=one.copy();
            for (int j=n-1;j>k;j--)
                X[k][k]=X[k][k].add(Number.mult(C[k][j],X[j][k]).setMinus());
            X[k][k]=X[k][k].divide(C[k][k]);
            for (int i=k-1;i>=0;i--) {
                for (int j=n-1;j>i;j--) {
                    X[i][k]=X[i][k].add(Number.mult(C[i][j],X[j][k]).setMinus());
                    X[k][i]=X[k][i].add(Number.mult(C[j][i],X[k][j]).setMinus());
                }
                X[i][k]=X[i][k].divide(C[i][i]);
            }
        }
        //Multiply by pivot matrix.
        return multArrays(X,P);
    }

    /**
     * Multiply two arrays.
     * @param A one array.
     * @param B other array.
     * @return C = A*B
     */
    private Number[][] multArrays(Number[][] A,Number[][] B) {
        if (A.length!=A[0].length || B.length!=B[0].length)
            throw new IllegalArgumentException("Matrix must be square.");
        if(A.length!=B.length)
            throw new IllegalArgumentException("Matrix must be identical dimention.");
        int n=A.length;
        Number[][] C=new Number[n][n];

        for(int i=0;i<n;i++)
            for (int j=0;j<n;j++) {
                // Each sum starts from the k=0 product, so no zero constant is needed.
                C[i][j]=Number.mult(A[i][0],B[0][j]);
                for (int k=1;k<n;k++)
                    C[i][j]=C[i][j].add(Number.mult(A[i][k],B[k][j]));
            }
        return C;
    }

}
