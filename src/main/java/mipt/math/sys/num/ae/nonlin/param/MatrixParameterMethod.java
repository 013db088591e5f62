/*
 * Performs the step X(n+1) = X(n) - S*G with one fixed square matrix S that is validated when it
 * is set. The iteration number plays no part, so both calcVector overloads give the same result.
 * calcDerivative forms I - S*J from the same stored matrix.
 */
package mipt.math.sys.num.ae.nonlin.param;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;

/**
 *  Simple iterative method with matrix iterative parameter s. Matrix s should be square with determinant non equal to zero. <br>
 *  Iterative method: <br>
 *  X^(n+1) = X^(n) - s*G(X^(n),n).
 * @see SimpleIterativeParameterMethod
 */
public class MatrixParameterMethod extends SimpleIterativeParameterMethod<Matrix> {
    public MatrixParameterMethod() {
        super();
    }
    
    @Override
    public Vector calcVector(Vector Xn, Vector G) {
        if (getParameter() == null) {
            throw new IllegalArgumentException("The constant matrix of parameter \"s\" wasn't set.");
        }
        
        Vector res = Xn.copyVector().subtract(getParameter().cloneMatrix().product(G));
        
        return res;
    }

    @Override
    public Vector calcVector(Vector Xn, int iterationNumber, Vector G) {
        // The iteration number is ignored, because S does not vary between steps.
        return calcVector(Xn, G);
    }

    @Override
    public void setParameter(Matrix s) {
        if (s == null) {
            throw new IllegalArgumentException("The matrix of parameter \"s\" wasn't set.");
        }
        
        if (s.getColumnCount() != s.getRowCount()) {
            throw new IllegalArgumentException("The matrix of parameter \"s\" is not square. Column: " + s.getColumnCount() + ", row: " + s.getRowCount());
        }
        
        // Runs before the matrix is stored, so a rejected matrix leaves the previous parameter in
        // place.
        check(s, null, null);
        
        super.setParameter(s);
    }

    
    /**
     * Builds a ColumnMatrix of scalar numbers and passes it to the Matrix overload, which repeats
     * the null, square and check tests. The row count is the outer length and the column count is
     * the first row's length; a 3x3 array, for example, gives a 3x3 matrix.
     */
    public void setParameter(double[][] s) {
        if (s == null) {
            throw new IllegalArgumentException("The matrix of parameter \"s\" wasn't set. Null value.");
        }
        
        final int row = s.length;
        if (s[0] == null) {
            throw new IllegalArgumentException("The matix of parameter \"s\" wasn't set. Elements have null value.");
        }
        final int column = s[0].length;
        
        if (row != column) {
            throw new IllegalArgumentException("The matrix of parameter \"s\" is not square. Column: " + column + ", row: " + row);
        }
        
        Number[][] matrix = new Number[row][column];
        for (int i=0;i<row;++i) {
            for (int j=0;j<column;++j) {
                matrix[i][j] = createNumber(s[i][j]);
            }
        }
        
        setParameter(new ColumnMatrix(matrix));
    }
    

    @Override
    protected void check(Matrix function, Vector args, Object result) {
        if (!isCheck()) {
            return;
        }
        
        if (function.modulusValue() == 0.0) {
            throw new IllegalArgumentException("The matrix of parameter \"s\" should have not zero determinant. That is system s^-1*x = 0 should have just trivial solution x = 0.");
        }
    }
    
    
    @Override
    public Matrix calcDerivative(Matrix jacobi) {
        if (getParameter() == null) {
            throw new SolveException("Itreative parameter \"s\" of simple iteration method wasn't set for case G(x) = 0.");
        }
        
        checkJacobi(jacobi);
        int size = jacobi.getColumnCount();
        
        Vector vector = createVector(size);
        for (int i=0;i<size;++i) {
            vector.set(i, createNumber(1.0));
        }
        Matrix E = AbstractMutableMatrix.createDiagMatrix(vector);
        
        return E.subtract(getParameter().cloneMatrix().product(jacobi));
    }
}
