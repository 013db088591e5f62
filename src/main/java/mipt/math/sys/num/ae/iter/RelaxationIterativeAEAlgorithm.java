/*
 * Relaxation sweep for linear problems. Each new component is built from three parts: D (A's
 * diagonal, with off-diagonals scaled by minus the tau parameter), the right part scaled by that
 * parameter, and a (1 - parameter) share of the old value. Components already updated in this
 * sweep feed later rows, Gauss–Seidel style.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.LinAEProblem;

/**
 * Realizes Algebraic Equation iteration relaxation algorithm general form
 */
public class RelaxationIterativeAEAlgorithm extends MatrixSimpleIterativeAEAlgorithm {
    public RelaxationIterativeAEAlgorithm() {
    }


    public RelaxationIterativeAEAlgorithm(double tau) {
        super(tau);
    }


    /**
     * dx is set or cleared on every step, so getDeviationVector never returns a difference left
     * over from an earlier step.
     */
    public final Vector calcStep(AEProblem problem, Vector x, boolean willCalcDeviation) {
        Vector X = calcNewX(problem, x);
            
        if (willCalcDeviation)
            dx = X.cloneVector().subtract(x);
        else
            dx = null;
            
        return X;
    }
    
    
    protected Vector calcNewX(AEProblem problem, Vector x) {
        try {
            LinAEProblem linProblem = (LinAEProblem) problem;
        
            if (isCheckProblem())
                getTau().checkProblem(linProblem);
                
            Matrix A = linProblem.getMatrix();
            Vector f = linProblem.getRightPart();
            Matrix D = (Matrix) getD(problem, x);
            
            // to avoid parameter recalculation during iterations
            Number parameter = getTau().calcParameter(x, -1, linProblem);
            
            // The product is taken on cloneVector's result rather than on the problem's own right
            // part.
            f = f.cloneVector().product(parameter);
            
            int m = A.getRowCount();
            Number[] result = new Number[m];
            for (int row = 0; row < m; row++) {
                Number product = dotProduct(row, m, D, x, result);

                // relaxation member: x[row] * (1 - parameter)
                Number relaxMember = Number.mult(x.get(row), getOne().copy().minus(parameter));

                // With p the parameter, this equals p*(f[row] - sum A[row,i]*X_i)/A[row,row] +
                // (1-p)*x[row]. For A=[[4,1],[2,5]], f=[6,7], x=0 and p=1, row 0 gives 6/4=1.5,
                // then row 1 gives (7-2*1.5)/5=0.8.
                result[row] = product.add(f.get(row)).divide(D.get(row, row)).add(relaxMember);
            }

            return createVector(result);
        } catch (ClassCastException e) {
            throw new UnsupportedOperationException(
                            "Use Relaxation AE algorithm only with linear problems.");
        }
    }
    
    
    protected Array initD(AEProblem problem, Vector x) {
        try {
            LinAEProblem linProblem = (LinAEProblem) problem;
            
            Matrix D = linProblem.getMatrix().copyMatrix();
            // The column count bounds both indices, so A must be square.
            int n = D.getColumnCount();
         
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++)
                    if (i != j)
                        D.set(i, j, D.get(i, j).copy().mult(getTau().calcParameter(x, -1, linProblem).copy().minus()));
                  
            return D;
        } catch (ClassCastException e) {
            throw new UnsupportedOperationException(
                            "Use Matrix AE algorithm only with linear problems");
        }
    }

    
    /**
     * n is the row count passed in. For row 0, column 0 is the diagonal, so the sum starts at
     * zero.
     */
    protected Number dotProduct(int row, int n, Matrix D, Vector x, Number[] result) {
        // 1st cycle step
        Number sum = row > 0 ? Number.mult(D.get(row, 0), getX(x, result, row, 0)) : getZero();
        
        // other steps
        for (int i = 1; i < n; i++) {
            if (row == i) // skip the diagonal element
                continue;

            Number X = getX(x, result, row, i);
            sum = sum.add(Number.mult(D.get(row, i), X));
        }

        return sum;
    }
    
    
    /**
     * Columns before the current row come from this sweep's results; columns after it come from
     * the old x.
     */
    protected Number getX(Vector x, Number[] result, int row, int i) {
        return row < i ? x.get(i) : result[i];
    }
    
    
    protected Vector createVector(Number[] elements) {
        return new DefaultVector(elements);
    }
}
