/*
 * Performs the step X(n+1) = X(n) - S*G, where the square matrix S comes from a matrix-valued
 * function of the current point, the iteration number or both. The type inherited from
 * FunctionParameterMethod picks the arguments, and the two calcVector overloads hand work to each
 * other by type. Each call stores the latest S in sPart, and calcDerivative reuses that stored
 * matrix, so it reflects the most recent step.
 */
package mipt.math.sys.num.ae.nonlin.param;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiFunctionMatrix;
import mipt.math.sys.num.SolveException;

/**
 *  Simple iterative method with matrix function iterative parameter s(x). Function s(x) should calculate square matrix with determinant non equal to zero. <br>
 *  Iterative method: <br>
 *  X^(n+1) = X^(n) - s(x)*G(X^(n),n).
 * @see SimpleIterativeParameterMethod
 */
public class MatrixFunctionParameterMethod extends FunctionParameterMethod<MultiFunctionMatrix> {
    /**
     * Matrix S from the most recent calcVector call; null until the first one.
     */
    private Matrix sPart = null;
                    
    
    public MatrixFunctionParameterMethod() {
        
    }
    
    
    @Override
    public Vector calcVector(Vector Xn, Vector G) {
        // Iteration-number types go through the three-argument overload with the counter plus one,
        // so repeated calls number the steps 1, 2, 3. Every other type, including the unset one,
        // evaluates S at Xn.
        switch (getType()) {
            case ITREATION_NUMBER:
            case ITREATION_NUMBER_AND_SOLUTION: {
                return calcVector(Xn, getIterationNumber()+1, G);
            }
            default: {
                sPart = getParameter().calcMatrix(Xn);
                check(null, null, sPart);

                Vector res = Xn.copyVector().subtract(sPart.cloneMatrix().product(G));
                
                return res;
            }
        }
    }

    @Override
    public Vector calcVector(Vector Xn, int iterationNumber, Vector G) {
        // Records the number before branching, so getIterationNumber and the two-argument overload
        // continue from it.
        setNumberOfIteration(iterationNumber);
        switch (getType()) {
            case ITREATION_NUMBER: {
                sPart = getParameter().calcMatrix(createNumber(iterationNumber));
                check(null, null, sPart);
                return Xn.copyVector().subtract(sPart.cloneMatrix().product(G));
            }
            case NONE:
            case SOLUTION: {
                return calcVector(Xn, G);
            }
        }
        
        // Reached for ITREATION_NUMBER_AND_SOLUTION and for an unset type. S receives the point
        // followed by the number: Xn = (x0, x1) at iteration 5 gives the arguments (x0, x1, 5).
        final int size = Xn.size();
        final Number[] arguments = new Number[size+1];
        System.arraycopy(Xn.getElements(), 0, arguments, 0, size);
        arguments[size] = createNumber(iterationNumber);
        sPart = getParameter().calcMatrix(arguments);
        
        check(null, null, sPart);
        
        Vector res = Xn.copyVector().subtract(sPart.cloneMatrix().product(G));
            
        return res;
    }


    @Override
    public void setParameter(MultiFunctionMatrix s) {
        if (s == null) {
            throw new IllegalArgumentException("Function matrix of parameter \"s\" wasn't set.");
        }
        
        super.setParameter(s);
    }

    @Override
    protected void check(MultiFunctionMatrix function, Vector args, Object result) {
        if (!isCheck()) {
            return;
        }
    
        if (((Matrix)result).modulusValue() == 0.0) {
            throw new IllegalArgumentException("Determinant of function matrix of parameter \"s\" becomes zero in some point.");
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
        
        return E.subtract(sPart.cloneMatrix().product(jacobi));
    }
}
