/*
 * Performs the step X(n+1) = X(n) - s*G with one constant nonzero scalar s. The iteration number
 * is not used, so both calcVector overloads agree. calcDerivative returns I - s*J from the same
 * constant.
 */
package mipt.math.sys.num.ae.nonlin.param;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;

/**
 *  Simple iterative constant parameter s method. Trivial iterative method: <br>
 *  X^(n+1) = X^(n) - s*G(X^(n)).
 * @see SimpleIterativeParameterMethod
 */
public class TrivialParameterMethod extends SimpleIterativeParameterMethod<Number> {
    public TrivialParameterMethod() {
        super();
    }
    
    @Override
    public Vector calcVector(Vector Xn, Vector G) {
        if (getParameter() == null) {
            throw new IllegalArgumentException("The constant value of parameter \"s\" wasn't set.");
        }
        
        // Scales a clone of G by s and subtracts it from a clone of Xn. For s = 0.5, Xn = (2, 4)
        // and G = (2, 2), the result is (1, 3).
        Vector res = Xn.cloneVector().subtract(G.cloneVector().product(getParameter()));
        
        return res;
    }

    @Override
    public Vector calcVector(Vector Xn, int iterationNumber, Vector G) {
        return calcVector(Xn, G);
    }

    @Override
    public void setParameter(Number s) {
        // Validation runs before storing, so a rejected value leaves the previous s in place.
        check(s, null, null);
        super.setParameter(s);
    }

    public void setParameter(double s) {
        setParameter(createNumber(s));
    }


    @Override
    protected void check(Number function, Vector args, Object result) {
        if (!isCheck()) {
            return;
        }
        
        if (function.doubleValue() == 0.0) {
            throw new IllegalArgumentException("The value of parameter \"s\" should be not zero.");
        }
    }
    
    
    @Override
    public Matrix calcDerivative(Matrix jacobi) {
        if (getParameter() == null) {
            throw new SolveException("Itreative parameter \"s\" of simple iteration method wasn't set for case G(x) = 0.");
        }
        
        checkJacobi(jacobi);
        int size = jacobi.getRowCount();
        
        Vector vector = createVector(size);
        for (int i=0;i<size;++i) {
            vector.set(i, createNumber(1.0));
        }
        Matrix E = AbstractMutableMatrix.createDiagMatrix(vector);
        
        return E.subtract(jacobi.cloneMatrix().product(getParameter()));
    }
}
