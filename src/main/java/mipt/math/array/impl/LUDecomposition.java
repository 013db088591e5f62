/*
 * Factors a square Number matrix as A = L*U without row exchanges, filling row i of U and then
 * column i of L for each i, and gives the determinant as the product of U's diagonal.
 */
package mipt.math.array.impl;

import mipt.math.Number;

public class
    LUDecomposition
    implements Decomposition
{
    private Number[][] L;
    private Number[][] U;
    public void decompose(Number[][] A) {
        if(A.length!=A[0].length)
            throw new IllegalArgumentException("Matrix must be square.");
        int n=A.length;
        Number zero=Number.createConstant(A[0][0],false);

        L=new Number[n][n];
        U=new Number[n][n];

        // Since j rises, U[i][i] is set before L[j][i] for j>=i divides by it; L's entries above
        // the diagonal are zero. For rows [2,2,1],[-2,1,2],[1,-2,2]: L[1][0]=-1, L[2][0]=0.5,
        // L[2][1]=-1, U diagonal 2, 3, 4.5.
        for (int i=0;i<n;i++)
            for (int j=0;j<n;j++) {
                U[0][i]=A[0][i];
                L[i][0]=Number.divide(A[i][0],U[0][0]);
                if(i!=0){
                    Number sum=Number.mult(L[i][0],U[0][j]);
                    for(int k=1;k<i;k++)
                        sum=Number.add(sum, Number.mult(L[i][k],U[k][j]));
                    U[i][j]=Number.minus(A[i][j],sum);
                } else
                    U[i][j]=A[i][j].copy();
                if(i>j)
                    L[j][i]=zero;
                else {
                    if(i!=0){
                        Number sum=Number.mult(L[j][0],U[0][i]);
                        for(int k=1;k<i;k++)
                            sum=sum.add(Number.mult(L[j][k],U[k][i]));
                        L[j][i]=Number.minus(A[j][i],sum);
                    } else
                        L[j][i]=A[j][i].copy();
                    L[j][i]=L[j][i].divide(U[i][i]);
                }
            }
    }

    public final Number[][] getL(){return L;}
    public final Number[][] getU(){return U;}
    /**
     * Needs decompose first; for the example above it returns 2*3*4.5 = 27.
     */
    public Number det()
    {
        Number d=U[0][0].copy();
        for(int j=1;j<U.length ;j++)
            d=Number.mult(d,U[j][j]);
        return d;
    }
}
