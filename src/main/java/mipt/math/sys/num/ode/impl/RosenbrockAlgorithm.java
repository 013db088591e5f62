package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.DoubleArrayMethod;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.ode.OneStageAlgorithm;
import mipt.math.sys.ode.ODEProblem;

/**
 * One-stage Rosenbrock-type numerical method.
 */
public class RosenbrockAlgorithm extends OneStageAlgorithm
{
    /**
     * These are default coefficients. getOrder reports 3 whatever values are set.
     */
    public double ALPHA = 1.077;
    public double BETA = -0.372;
    public double GAMMA = -0.577;
    // the time arguments shift coefficients
    public double delta = 0;
    public double deltaDerivative = 0;
    
    private AESolverMethod aeSolver;
    
    
    public RosenbrockAlgorithm()
    {
    }
    
    public RosenbrockAlgorithm(AESolverMethod aeSolver)
    {
        setAESolver(aeSolver);
    }
    
    public RosenbrockAlgorithm(double[] coefs)
    {
        setCoefficients(coefs);
    }
    
    public RosenbrockAlgorithm(double[] coefs, AESolverMethod aeSolver)
    {
        setCoefficients(coefs);
        setAESolver(aeSolver);
    }
    
    protected Vector calcR(ODEProblem problem, Number step, Number x, Vector y)
    {
        double tau = step.doubleValue();
        Number x1 = x;
        Number x2 = x;
        // Number.add works in place (the diagonal loop below relies on that), so x is copied first
        // to avoid shifting the caller's time.
        if (delta != 0) x1 = x.copy().add(delta * tau);
        if (deltaDerivative != 0) x2 = x.copy().add(deltaDerivative * tau);
        Vector y1 = y.cloneVector();
        int size = y.size();
        // now this contains (y_k + gamma * tau * f(t; y))
        y1 = y1.sum(problem.calcRightPart(x, y).product(GAMMA * tau));
        // f(x_k + deltaTau; y_k + gamma * tau * f(t; y_k))
        Vector f = problem.calcRightPart(x1, y1);
        problem.clearRightPart();
        Matrix A1 = problem.calcDerivative(x2, y);
        // A2 is formed from a clone before A1 is rescaled, so it holds the square of the unscaled
        // Jacobian.
        Matrix A2 = A1.cloneMatrix().product(A1);
        // A2 = A1 * A1
        // note that later only -beta * tau^2 * A2 will be used
        A1 = A1.product(-ALPHA * tau).subtract(A2.product(tau * tau * BETA));
        //A1 = E - alpha * tau * f'(y) - beta * tau^2 * f'(y) * f'(y)
        for (int i = 0; i < size; i++) {
            // adds E
            A1.get(i, i).add(1.0);
        }
        // This solves (E - alpha*tau*J - beta*tau^2*J^2) R = f(x1, y1) and uses y1 as the initial
        // estimate.
        return getAESolver(problem).solveLinear(A1, f, y1).getSolution();
    }
    
    /** Returns the current AESolverMethod (may be null). */
    public AESolverMethod getAESolver()
    {
        return aeSolver;
    }
    
    public final AESolverMethod getAESolver(ODEProblem problem)
    {
        // The default solver is created lazily on first use and then kept.
        if (aeSolver == null) {
            aeSolver = initDefaultAESolver(problem);
        }
        return aeSolver;
    }
    
    protected AESolverMethod initDefaultAESolver(ODEProblem problem)
    {
        return new LinAESolverMethod();
    }
    
    /** Sets method to solve this task. */
    public void setAESolver(AESolverMethod aeSolver)
    {
        this.aeSolver = aeSolver;
    }
    
    /** Sets ALPHA, BETA, GAMMA and optionally delta (coefs[3])
      * and deltaDerivative (coefs[4], equal to delta by default). */
    public void setCoefficients(double[] coefs)
    {
        ALPHA = coefs [0];
        BETA = coefs [1];
        GAMMA = coefs [2];
        // coefs needs at least 3 entries. For example {a, b, g, 0.5} gives delta = deltaDerivative
        // = 0.5, and a fifth entry overrides deltaDerivative alone.
        if (coefs.length > 3) {
            delta = coefs[3];
            deltaDerivative = delta;
        }
        if (coefs.length > 4) {
            deltaDerivative = coefs[4];
        }
    }
    
    public int getOrder()
    {
        return 3;
    }
    
    public void setMethod(Method method)
    {
        if (method instanceof DoubleArrayMethod) {
            // Only the first row of the method's array is used.
            setCoefficients(((DoubleArrayMethod)method).getArray ()[0]);
        }
    }
}
