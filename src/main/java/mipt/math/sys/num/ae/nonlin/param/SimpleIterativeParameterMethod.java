package mipt.math.sys.num.ae.nonlin.param;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

/**
 * This class implements parameter for simple iterative method. (Method to solve the system of 
 * nonlinear equations) <br>
 * General view of simple iterative method: <br>
 * X^(n+1) = X^(n) - s*G(X^(n)),
 * where X^(n) is approximation of solution vector X at n-th iteration, s is matrix or constant, G is right side of operator form of system.
 * @param <P> - type of iterative parameter s.
 */
public abstract class SimpleIterativeParameterMethod<P> {
    /**
     * Stays null until setParameter is called. Each subclass decides whether null is accepted.
     */
    private P s = null;
    /**
     * When false, the check of every subclass returns at once, so a zero parameter or a singular
     * matrix is not rejected.
     */
    private boolean isCheck = true;
        
    
    public SimpleIterativeParameterMethod() {
        
    }
    
    
    /**
     * Calculates simple iteration step Xn1 = Xn - s*G(Xn).
     * @param Xn - result of n-thi iteration, Xn1 = Xn - s*G(Xn)
     * @param G - current value of equal part of system operator G(Xn) = 0
     * @return next value of Xn
     */
    public abstract Vector calcVector(Vector Xn, Vector G);
    
    /**
     * calculates simple iteration step Xn1 = Xn - s*G(Xn).
     * @param Xn - result of n-thi iteration, Xn1 = Xn - s*G(Xn)
     * @param iterationNumber - number of current iteration
     * @param G - current value of equal part of system operator G(Xn) = 0
     * @return next value of Xn
     */
    public abstract Vector calcVector(Vector Xn, int iterationNumber, Vector G);
    
    /**
     * TECHNICAL INFORMATION! <br>
     * Calculates derivative matrix of function, that used in the calculation of Xn1 = Xn - s*G(Xn). <br>
     * That is W(x) = I - s*dG(x)/dx.
     * @param jacobi - Jacobi matrix dG(x)/dx for system G(x) = 0
     * @return W(x) matrix.
     */
    public abstract Matrix calcDerivative(Matrix jacobi);
    
    
    /**
     * Requires a non-null square Jacobi matrix. Callers size the identity matrix from either
     * dimension because of this.
     */
    protected void checkJacobi(Matrix jacobi) {
        if (jacobi == null) {
            throw new IllegalArgumentException("Jacobi matrix for system G(x) = 0 wasn't set");
        }
        if (jacobi.getColumnCount() != jacobi.getRowCount()) {
            throw new IllegalArgumentException("Jacobi matrix for system G(x) = 0 should be square");
        }
    }
    
    
    public void setParameter(P s) {
        this.s = s;
    }
    
    public P getParameter() {
        return s;
    }
    
    
    public final void useCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
    public final boolean isCheck() {
        return this.isCheck;
    }
    
    /**
     * Check method. If result is invalid, throws IllegalArgumentException.
     * @param function - current self-checked function
     * @param args - arguments of function
     * @param result - result of calculation
     */
    protected abstract void check(final P function, final Vector args, final Object result);
    
    
    /**
     * Every number and vector in these methods is created through these factories.
     */
    public static Number createNumber(double value) {
        return Number.createScalar(value);
    }
    public static Vector createVector(int size) {
        return new DefaultVector(size);
    }
}
