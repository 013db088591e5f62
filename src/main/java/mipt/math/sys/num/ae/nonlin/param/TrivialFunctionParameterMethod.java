/*
 * Performs the step X(n+1) = X(n) - s*G, where the scalar s comes from a function of the current
 * point, the iteration number or both. Each calcVector call first settles the argument type from
 * the solution size and the function's argument count. It then evaluates s, stores it in sPart and
 * scales G by it. calcDerivative needs that stored value, so it works only after at least one
 * step.
 */
package mipt.math.sys.num.ae.nonlin.param;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.MultiFunction;
import mipt.math.sys.num.SolveException;

/**
 *  Simple iterative method with scalar function iterative parameter s(x). Function s(x) should calculate one dimension value non equal to zero. <br>
 *  Iterative method: <br>
 *  X^(n+1) = X^(n) - s(x)*G(X^(n),n).
 * @see SimpleIterativeParameterMethod
 */
public class TrivialFunctionParameterMethod extends FunctionParameterMethod<MultiFunction> {
    /**
     * Scalar s from the latest calcVector call; null before the first one.
     */
    private Number sPart = null;
    
    
    public TrivialFunctionParameterMethod() {
        
    }
    
    
    @Override
    public Vector calcVector(Vector Xn, Vector G) {
        // Needs the parameter set, since its argument count is read here. For an Xn of size 2, a
        // function of 0 arguments gives NONE, 1 gives ITREATION_NUMBER, 2 gives SOLUTION, and any
        // other count gives the combined type.
        determineType(Xn.size(), getParameter().getArgumentCount());
        switch (getType()) {
            case ITREATION_NUMBER:
            case ITREATION_NUMBER_AND_SOLUTION: {
                // Advances the stored counter by one through the three-argument overload.
                return calcVector(Xn, getIterationNumber()+1, G);
            }
            default: {
                // For NONE and SOLUTION, s is evaluated at the elements of Xn.
                sPart = getParameter().calc(Xn.getElements());
                check(null, null, sPart);

                Vector res = Xn.copyVector().subtract(G.cloneVector().product(sPart));
                
                return res;
            }
        }
    }

    @Override
    public Vector calcVector(Vector Xn, int iterationNumber, Vector G) {
        setNumberOfIteration(iterationNumber);
        determineType(Xn.size(), getParameter().getArgumentCount());
        switch (getType()) {
            case ITREATION_NUMBER: {
                sPart = getParameter().calc(createNumber(iterationNumber));
                check(null, null, sPart);
                return Xn.copyVector().subtract(G.cloneVector().product(sPart));
            }
            case NONE:
            case SOLUTION: {
                return calcVector(Xn, G);
            }
        }
        
        // Combined type: s receives the point followed by the iteration number, for example (x0,
        // x1, 5) for a two-element Xn at iteration 5.
        final int size = Xn.size();
        final Number[] arguments = new Number[size+1];
        System.arraycopy(Xn.getElements(), 0, arguments, 0, size);
        arguments[size] = createNumber(iterationNumber);
        sPart = getParameter().calc(arguments);
        
        check(null, null, sPart);
        
        Vector res = Xn.copyVector().subtract(G.cloneVector().product(sPart));
            
        return res;
    }


    @Override
    public void setParameter(MultiFunction s) {
        if (s == null) {
            throw new IllegalArgumentException("Function of parameter \"s\" wasn't set.");
        }
        
        super.setParameter(s);
    }

    @Override
    protected void check(MultiFunction function, Vector args, Object result) {
        if (!isCheck()) {
            return;
        }
        
        if (((Number)result).doubleValue() == 0.0) {
            throw new IllegalArgumentException("Function of parameter \"s\" becomes zero in some point.");
        }
    }
    
    
    @Override
    public Matrix calcDerivative(Matrix jacobi) {
        if (getParameter() == null) {
            throw new SolveException("Itreative parameter \"s\" of simple iteration method wasn't set for case G(x) = 0.");
        }
        
        if (sPart == null) {
            throw new SolveException("At least one iteration of the calculation should be done.");
        }
        
        checkJacobi(jacobi);
        int size = jacobi.getRowCount();
        
        Vector vector = createVector(size);
        for (int i=0;i<size;++i) {
            vector.set(i, createNumber(1.0));
        }
        Matrix E = AbstractMutableMatrix.createDiagMatrix(vector);
        
        return E.subtract(jacobi.cloneMatrix().product(sPart));
    }
}
