package mipt.math.sys.ae;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.function.diff.MultiVectorFunctionDerivative;
import mipt.math.sys.num.array.MatrixFunctionMethod;

/**
 * Задача F(x)=0, которая позволяет рассчитывать матрицу производных
 * (якобиан) функции F. Якобиан может быть задан явно; по умолчанию
 * он рассчитывается численно, по формуле производной по приращению.
 */
public class DiffNonlinAEProblem extends NonlinAEProblem 
                                 implements MatrixFunctionMethod {
    /**
     * Null until set or first read through getJacobi, which then builds a numerical derivative of
     * F.
     */
    protected MultiMatrixFunction jacobi;
    /**
     * True only while jacobi is a MultiVectorFunctionDerivative.
     */
    protected boolean jacobiNumerically = false;
    
    public DiffNonlinAEProblem() {
        super();
    }

    public DiffNonlinAEProblem(MultiVectorFunction F) {
        super(F);
    }
    
    /**
     * The Jacobian is set while F is still null, so checkJacobi skips its checks here.
     * setMultiVectorFunction then runs them once both are known.
     */
    public DiffNonlinAEProblem(MultiVectorFunction F, MultiMatrixFunction dFdX) {
        setJacobi(dFdX);
        setMultiVectorFunction(F);
    }

    
    public Vector calcVector(Vector x) {
        Vector v = super.calcVector(x);
        // Passes F(x) to the numerical Jacobian, which expects F to be computed before each
        // Jacobian call.
        if (jacobiNumerically) {
            getJacobiNum().setFunctionValue(v);
        }
        return v;
    }
    
    
    public Matrix calcMatrix(Vector x) {
        //at least F must be calculated before each call of jacobi
        return getJacobi().calcMatrix(x.getElements());
    }
    

    protected void checkJacobi(MultiMatrixFunction jacobi, 
                               MultiVectorFunction func) {
        // Returns early if either is null, leaving jacobiNumerically unchanged.
        if (jacobi == null || func == null) return;

        jacobiNumerically = jacobi instanceof MultiVectorFunctionDerivative;

        int m = func.size();
        int n = jacobi.getArgumentCount();
        // The number of components of F must equal the Jacobian's argument count.
        if (n != m) {
            throw new IllegalArgumentException("Vector function size and"
                  + " matrix function argument count must be equal");
        }
    }
    
    
    public final MultiMatrixFunction getJacobi() {
        // If F is still null, checkJacobi returns early and the flag stays false even for the
        // numerical Jacobian.
        if (jacobi == null) {
            setJacobi(initJacobi());
        }
        return jacobi;
    }
    
    /**
     * Throws ClassCastException for an explicit Jacobian; callers guard with jacobiNumerically.
     */
    protected final MultiVectorFunctionDerivative getJacobiNum() {
        return (MultiVectorFunctionDerivative) getJacobi();
    }
    
    
    protected MultiMatrixFunction initJacobi() {
        return new MultiVectorFunctionDerivative(F);
    }
    
    /**
     * Возвращает true, если матрица производных рассчитывается
     * по формуле производной по приращению.
     *  
     * @return true, если jacobi рассчитывается формулой
     * производной по приращению
     */
    public boolean isJacobiNumerically() {
        return jacobiNumerically;
    }
    
    /**
     * Установка матрицы производных для рассчитываемой функции F.
     * Число аргументов указанной матрицы должно равняться размерности F.
     * 
     * @param jacobi матрица производных
     */
    public void setJacobi(MultiMatrixFunction jacobi) {
        checkJacobi(jacobi, F);
        this.jacobi = jacobi;
    }
    
    /**
     * Установка заданной векторной функции системы.
     * 
     * @param F заданная векторная функция, которую необходимо решить.
     */
    public void setMultiVectorFunction(MultiVectorFunction F) {
        // A numerical Jacobian is re-pointed at the new F instead of being size-checked. Otherwise
        // checkJacobi also recomputes the flag.
        if (jacobiNumerically) {
            getJacobiNum().setFunction(F);
        } else {
            checkJacobi(jacobi, F);
        }
        this.F = F;
    }
    
    
    public final MultiMatrixFunction getMultiMatrixFunction() {
        return getJacobi();
    }
    
    public void setMultiMatrixFunction(MultiMatrixFunction A) {
        setJacobi(A);
    }
}
