/*
 * Implements the LinAlgebra operations by copying a Matrix into a Jama double matrix, letting Jama
 * compute the determinant, inverse or eigenvalue decomposition, and turning the resulting doubles
 * back into Number objects. The element at (0,0) of the input is the sample passed to
 * Number.createNumber for every real result, while eigenvalues with a nonzero imaginary part
 * become ComplexNumber instances. The EIGEN_* code given to getEigenvalues decides whether real,
 * complex or all eigenvalues come back. Only the doubleValue of each input element reaches Jama,
 * so any further detail carried by the elements is dropped.
 */
package mipt.math.array.impl;

import Jama.EigenvalueDecomposition;

import java.util.LinkedList;

import mipt.math.ComplexNumber;
import mipt.math.Number;
import mipt.math.array.Matrix;

/**
 * Linear algebra implemented with Jama.
 */
public class
    JamaLinAlgebra
    implements LinAlgebra
{

    public Number det(Matrix matrix) {
        double det=convertToJamaMatrix(matrix).det();
        return createNumber(matrix.get(0, 0),det);
    }

    public Number[][] inverseMatrix(Matrix matrix) {
        Jama.Matrix inversed=convertToJamaMatrix(matrix).inverse();
        return convertToMatrix(inversed,matrix.get(0,0));
    }


    public Number[] getEigenvalues(Matrix matrix,int whatValues) {
        // Jama reports eigenvalues as two parallel arrays, real parts and imaginary parts, where
        // index i of both describes the same eigenvalue.
        EigenvalueDecomposition eig=convertToJamaMatrix(matrix).eig();
        return convert(
            eig.getRealEigenvalues(),
            eig.getImagEigenvalues(),
            matrix.get(0,0),
            whatValues
        );
    }


    protected static Number createNumber(Number sample,double value) {
        return Number.createNumber(sample,value);
    }

    protected Number createComplex(double re,double im) {
        return new ComplexNumber(re,im);
    }

    /**
     * Convert Matrix to Jama.Matrix.
     * @param matrix a matrix.
     * @return Jama matrix.
     */
    static public Jama.Matrix convertToJamaMatrix(Matrix matrix) {
        // The copy keeps the row and column counts; each element is reduced to its doubleValue.
        Jama.Matrix jamaMatrix=new Jama.Matrix(
            matrix.getRowCount(),
            matrix.getColumnCount()
        );
        for(int i=0;i<matrix.getRowCount();i++)
            for(int j=0;j<matrix.getColumnCount();j++)
                jamaMatrix.set(i,j,matrix.get(i,j).doubleValue());
        return jamaMatrix;
    }

    /**
     * Builds a new Number array of Jama's shape, creating each element from the sample and the
     * stored double.
     */
    static public final Number[][] convertToMatrix(Jama.Matrix m,Number sample) {
        int row=m.getRowDimension();
        int column=m.getColumnDimension();
        Number[][] result=new Number[row][column];

        for(int i=0;i<row;i++)
            for(int j=0;j<column;j++)
                result[i][j]=createNumber(sample,m.get(i,j));

        return result;
    }

    static public final Number[] convertToMatrixColumn(
        int columnIndex, Jama.Matrix m,Number sample
    ) {
        int row=m.getRowDimension();
        Number[] result=new Number[row];

        for(int i=0;i<row;i++)
            result[i]=createNumber(sample,m.get(i,columnIndex));

        return result;
    }


    protected final Number[] convert(double[] numbers,Number sample) {
        Number[] result=new Number[numbers.length];

        for(int i=0;i<numbers.length;i++)
            result[i]=createNumber(sample,numbers[i]);

        return result;
    }

    /**
     * Example with re={1,2,2} and im={0,3,-3}: EIGEN_REAL gives [1], EIGEN_COMPLEX gives [2+3i,
     * 2-3i], and EIGEN_ALL or any unknown code gives all three in their original order.
     */
    protected final Number[] convert(
        double[] re,double[] im,Number sample, int whatValues
    ) {
        switch(whatValues) {
            case EIGEN_REAL:
                return convertAndFilter(re,im,sample,true);
            case EIGEN_COMPLEX:
                return convertAndFilter(re,im,sample,false);
            case EIGEN_ALL:
            default:
                return convert(re,im,sample);
        }
    }

    protected final Number[] convert(double[] re,double[] im,Number sample) {
        Number[] result=new Number[re.length];

        // The test compares with zero exactly, so an imaginary part that is tiny but nonzero still
        // produces a ComplexNumber.
        for(int i=0;i<re.length;i++)
            if(im[i]==0)
                result[i]=createNumber(sample,re[i]);
            else
                result[i]=createComplex(re[i],im[i]);

        return result;
    }

    protected final Number[] convertAndFilter(
        double[] re,double[] im,Number sample, boolean isReal
    ) {
        // A list is used because the count is only known after filtering; the returned array is
        // empty when no eigenvalue passes.
        LinkedList<Number> list=new LinkedList<Number>();

        for(int i=0;i<re.length;i++)
            if(isReal) {
                if(im[i]==0)
                    list.add(createNumber(sample,re[i]));
            } else {
                if(im[i]!=0)
                    list.add(createComplex(re[i],im[i]));
            }

        return list.toArray(new Number[list.size()]);
    }
}
