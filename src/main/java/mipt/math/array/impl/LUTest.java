/*
 * Builds a 3x3 Number matrix and runs it through StandardLinAlgebra's cached LUP and LU
 * decompositions. It then prints the factors, the permutation, the inverse, the pivot sign and
 * both determinants to standard output, to compare against the known determinant 27.
 */
package mipt.math.array.impl;

import mipt.math.Number;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.Matrix;

class
    LUTest
{
    private static String s(Number a)
        {return a.toString();}

    private static void print(Number[][] array) {
        for(int i=0;i<array.length;i++){
            System.out.println();
            for(int j=0;j<array[0].length;j++)
                System.out.print(s(array[i][j])+" ");
        }
    }

    // Uses fuzzy numbers if they are available, plain scalars otherwise.
    private static Number number(double value) {
        // Reflection keeps the fuzzy classes out of the compile-time imports; any failure, such as
        // a missing class, falls through to a plain scalar. The spread is a tenth of the
        // magnitude, so number(2) gets 0.2 and number(-2) also 0.2.
        try {
            double sigma=Math.abs(value)*0.1;
            Object r=Class.forName("mipt.math.fuzzy.lincomb.TermDirectGaussianNumber").getConstructor(double.class,double.class).newInstance(value,sigma);
            r=Class.forName("mipt.math.fuzzy.lincomb.ConservativeGivenNumber").getConstructor(Class.forName("mipt.math.fuzzy.FuzzyNumber")).newInstance(r);
            return (Number)r;
        } catch (Exception e) {
        }
        return Number.createScalar(value);
    }



    /**
     * Test code. Not must be a permanent unit-test.
     * @param args not used
     */
    public static void main(String[] args) {

        // set takes (row, column), so the rows read [2,2,1], [-2,1,2], [1,-2,2], whose determinant
        // is 27.
        Matrix A=new ColumnMatrix(3,3);
        A.set(0, 0, number(2));
        A.set(1, 0, number(-2));
        A.set(2, 0, number(1));

        A.set(0, 1, number(2));
        A.set(1, 1, number(1));
        A.set(2, 1, number(-2));

        A.set(0, 2, number(1));
        A.set(1, 2, number(2));
        A.set(2, 2, number(2));
        System.out.println("A:");
        System.out.println(A);

        StandardLinAlgebra algebra=new StandardLinAlgebra();
        LUPDecomposition d=algebra.getLUP(A);

        System.out.print("\n\nL:"); print(d.getL());
        System.out.print("\n\nU:"); print(d.getU());
        System.out.print("\n\nP:"); print(d.getP());
        System.out.print("\n\nLUP inverse matrix:"); print(d.inverse());
        System.out.println("\n\nLUP pivot: "+s(d.getPivot())+". LUP determinant = "+s(d.det())+" and should be 27.");

        // LU uses its own cache slot, so this decomposes the same matrix again without pivoting;
        // for scalars it also gives 27.
        LUDecomposition du=algebra.getLU(A);
        System.out.println("\nLU determinant = "+s(du.det()));

    }
}
