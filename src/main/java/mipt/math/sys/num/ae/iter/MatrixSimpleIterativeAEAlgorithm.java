/*
 * Simple iteration whose correction is scaled by a cached array D, either a diagonal vector or a
 * full matrix. D is built lazily from the linear problem on first use and rebuilt after setTau, so
 * a new tau takes effect on the next step.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.LinAEProblem;

public class MatrixSimpleIterativeAEAlgorithm extends SimpleIterativeAEAlgorithm {
    private Array D;

    /**
     * Set by setTau so that the next getD call rebuilds D.
     */
    protected boolean shouldChangeD = false;
    
    
    public MatrixSimpleIterativeAEAlgorithm() {
    }


    public MatrixSimpleIterativeAEAlgorithm(double tau) {
        super(tau);
    }

    
    /**
     * The residual from calcSystem is multiplied by D (vector by vector, or matrix times vector)
     * and then sign-flipped to give the correction.
     */
    protected Vector calcDeviationVector(AEProblem problem, Vector x) {
        Array D = getD(problem, x);

        Vector dX = problem.calcSystem(x);
        
        // D is either a diagonal (stored as Vector) or a full Matrix
        dX = D instanceof Vector ? dX.product((Vector) D) : ((Matrix) D).product(dX);
        
        dX.setMinusElements();
        return dX;
    }
    
    
    public final Array getD(AEProblem problem, Vector x) {
        // The flag is cleared before rebuilding, so one setTau triggers exactly one rebuild.
        if (D == null || shouldChangeD) {
            shouldChangeD = false;
            D = initD(problem, x);
        }

        return D;
    }


    public void setTau(double tau) {
        super.setTau(tau);
        shouldChangeD = true;
    }
    
    
    /**
     * Only linear problems work here; a failed cast becomes UnsupportedOperationException. The
     * one-shot check runs only when requested.
     */
    protected Array initD(AEProblem problem, Vector x) {
        try {
            LinAEProblem linProblem = (LinAEProblem) problem;
            
            if (isCheckProblem())
                getTau().checkProblem(linProblem);
                
            Vector D = ((AbstractMutableMatrix) linProblem.getMatrix()).diagVector(); // it is the LinAEProblem matrix
            D.copyElements(); // set internal array element references to element Numbers copy
                
            // The parameter is evaluated at the x given on the first build, and later steps reuse
            // it until setTau.
            return D.product(getTau().calcParameter(x, -1, linProblem));
        } catch (ClassCastException e) {
            throw new UnsupportedOperationException(
                            "Use Matrix AE algorithm only with linear problems");
        }
    }
    
    
    /**
     * A D set here is returned by getD unless a setTau call follows.
     */
    public void setD(Array D) {
        this.D = D;
    }
}
