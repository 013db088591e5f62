package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.InexactAlgorithm;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.ae.InexactAESolution;
import mipt.math.sys.ode.ODEProblem;

/** Numerical algorithms of Runge-Kutta family with Butcher table of
  * linear coefficients or (more general) ones with R-value argument
  * transformation coefficients dependent on F'(x, y). */
public class SemiImplicitRKAlgorithm extends RungeKuttaAlgorithm implements InexactAlgorithm
{
    protected AESolverMethod aeSolver;
    protected Inexactitude inexact;
    
    
    public SemiImplicitRKAlgorithm() {}
    
    public SemiImplicitRKAlgorithm(ButcherTable butcherTable)
    {
        super(butcherTable);
    }
    
    public SemiImplicitRKAlgorithm(ButcherTable butcherTable, AESolverMethod aeSolver)
    {
        super(butcherTable);
        setAESolver(aeSolver);
    }
    
    public SemiImplicitRKAlgorithm(AESolverMethod aeSolver)
    {
        setAESolver(aeSolver);
    }
    
    public void setMethod(Method method)
    {
        if (method instanceof AESolverMethod) setAESolver((AESolverMethod)method);
        else super.setMethod(method);
    }
    
    /** @throws IllegalArgumentException if Butcher table is not semi-implicit */
    public void setTable(ButcherTable tableRK)
    {
        // Both explicit and fully implicit tables are rejected.
        if (tableRK.getImplicit() != ButcherTable.SEMI_IMPLICIT) {
            throw new IllegalArgumentException("Trying to use semi-implicit Runge-Kutta method with"
                                               + " inadequate coefficients");
        }
        super.setTable(tableRK);
    }
    
    /** Returns the AESolverMethod, initializing the default one if none is set. */
    public final AESolverMethod getAESolver(ODEProblem problem)
    {
        if (aeSolver == null) aeSolver = initDefaultAESolver(problem);
        return aeSolver;
    }
    
    /** Sets method to solve this task. */
    public void setAESolver(AESolverMethod aeSolver)
    {
        this.aeSolver = aeSolver;
    }
    
    protected boolean usesNonlinAE(int problemLinearity)
    {
        // nonlinear problems are linearized at each stage here
        return false;
    }
    
    protected Vector[] calcR(ODEProblem problem, Number h, Number x, Vector y)
    {
        // The table is stored in the field because calcVectorArgument and calcLinearSystem read it
        // directly.
        table = getTable();
        int n = table.getSize();
        double[] a = table.getA();
        Vector[] r = new Vector[n];
        boolean calcX = !problem.isAutonomous();
        int linearity = problem.getLinearity();
        aeSolver = getAESolver(problem);
        Vector rEstimate = null;
        // The argument tells the solver whether the systems it receives are linear.
        if (aeSolver.usesInitialEstimate(!usesNonlinAE(linearity))) {
            // right part at the step start serves as the initial estimate
            rEstimate = problem.calcRightPart(x, y);
        }
        Matrix A = null;
        // VERY IMPORTANT derivative value always gets copied before if used several
        // times during this method; because its recalculation may lead to vanishing old value
        switch (linearity) {
        case -1:
            // important to do before loop:
            // it can prepare many fields used during its iterations
            prepareNonlinearStep(problem, y, h, r);
            break;
        case 1:
            // const derivative will be here
            A = problem.calcDerivative(null, null);
            break;
        }
        // Inexactitude is accumulated per step, so it starts empty for each call.
        inexact = null;
        for (int i = 0; i < n; i++) {
            Number X = null;
            // X stays null for autonomous problems.
            if (calcX) X = calcTimeArgument(x, h, a[i]);
            AESolution aeSol = null;
            switch (linearity) {
            case -1:
                aeSol = calcNonlinearR(problem, A, i, X, x, y, h, r, rEstimate);
                break;
            case 0:
                A = problem.calcDerivative(X, null);
                aeSol = calcLinearR(problem, A, i, X, x, y, h, r, rEstimate);
                break;
            case 1:
                // Each stage gets a clone, so the constant derivative stays unscaled for later
                // stages.
                aeSol = calcLinearR(problem, A.cloneMatrix(), i, X, x, y, h, r, rEstimate);
                break;
            }
            r[i] = aeSol.getSolution();
            if (aeSol instanceof InexactAESolution) {
                addInexactitude((InexactAESolution)aeSol, i, n);
            }
        }
        return r;
    }
    
    private AESolution calcLinearR(ODEProblem problem, Matrix A,
                                   int i, Number X, Number x,
                                   Vector y, Number h, Vector[] r, Vector rEstimate)
    {
        // r[i] is still null here, so the diagonal term is excluded from the argument and enters
        // through the matrix instead.
        Vector Y = calcVectorArgument(i, y, h, r);// y + h * sum_j_to_i(B_ij * r_j)
        Vector B = problem.calcRightPart(X, Y);
        return calcLinearSystem(problem, B, A, i, h, r, rEstimate);
    }
    
    /** Linearizes the problem at the argument of stage i. */
    protected AESolution calcNonlinearR(ODEProblem problem, Matrix A,
                                        int i, Number X, Number x,
                                        Vector y, Number h, Vector [] r, Vector rEstimate)
    {
        Vector Y = calcVectorArgument(i, y, h, r);
        Vector B = problem.calcRightPart(X, Y);
        // The problem is linearized at the stage argument, so the derivative is re-evaluated for
        // every stage.
        A = problem.calcDerivative(X, Y);
        return calcLinearSystem(problem, B, A, i, h, r, rEstimate);
    }
    
    private AESolution calcLinearSystem(ODEProblem problem, Vector B,
                                        Matrix A, int i, Number h, Vector[] r, Vector rEstimate)
    {
        // plain double arithmetic when the step is of type 0
        double Bii = table.getB()[i][i];
        // A step of type 0 is scaled as a plain double. Any other type keeps the Number type of h.
        if (h.getType() == 0) {
            A = A.product(-Bii * h.doubleValue());
        } else {
            A = A.product(-Bii).product(h);
        }
        // This solves (I - h*B[i][i]*J) r_i = f(X, Y).
        A = A.sumDiag(1);// (I - Albha*h*B[k, k]*Y_y) - now ready
        return aeSolver.solveLinear(A, B, rEstimate);
    }
    
    protected void addInexactitude(InexactAESolution currentSol, int i, int vectorsNumber)
    {
        int iterCount = currentSol.getIterationCount();
        // such critery should be used only for equal-sized vectors
        // NOT when R0 has dimension > 1 and R1 has dimension = 1
        // (anyway: doesn't implemented for variable-sized vectors!)
        Number dev = currentSol.getDeviation();
        // The deviation is copied so later add calls do not modify the solution's own value.
        if (inexact == null) inexact = new Inexactitude(dev.copy(), iterCount);
        else {
            inexact.setIterationCount(inexact.getIterationCount() + iterCount);
            // Iteration counts and deviations are both summed over all stages of the step.
            inexact.getDeviation().add(dev);// NOT average
        }
    }
    
    /** Default implementation does nothing. */
    protected void prepareNonlinearStep(ODEProblem problem, Vector y, Number h, Vector [] r)
    {
    }
    
    protected AESolverMethod initDefaultAESolver(ODEProblem problem)
    {
        return new LinAESolverMethod();
    }
    
    public final Inexactitude getInexactitude()
    {
        return inexact;
    }
    
    public void clearInexactitude()
    {
        inexact = null;
    }
    
    /** Returns second order algorithm. */
    protected ButcherTable initDefaultTable()
    {
        return initOrder2Default();
    }
    
    public static ButcherTable initOrder1Default()
    {
        // With c = {1} and b = {{1}} the step is y + h*r, where (I - hJ) r = f(y).
        double h = 1;
        double[] c = {h};
        double[][] b = new double[1][];
        b[0] = new double[]{1};
        return new DefaultButcherTable(b, c, 1);// order(algorithm)=1
    }
    
    public static ButcherTable initOrder2Default()
    {
        double h = 1;
        // Alpha = 0.5 - sqrt(2)/2 ≈ -0.2071 and r2 = 1 - sqrt(2)/2 ≈ 0.2929. c = {0.7929, 0.2071}
        // sums to 1, and both diagonal entries equal r2.
        double Alpha = (-(Math.sqrt(2) / 2 - 1) - 0.5) / h;
        double r2 = -(Math.sqrt(2) / 2 - 1);
        double[] c = {h + Alpha, -Alpha};
        double[][] b = new double[2][];
        b[0] = new double[1]; b[0][0] = r2;// line i has i + 1 elements
        b[1] = new double[]{h, r2};
        return new DefaultButcherTable(b, c, 2);// order(algorithm)=2
    }
    
    public static ButcherTable initOrder3stage2()
    {
        // c = {0.5, 0.5}. Both diagonal entries are 0.5 + sqrt(3)/6 ≈ 0.7887, and b[1][0] =
        // -sqrt(3)/3 ≈ -0.5774.
        double h = 0.5;
        double s3 = Math.sqrt(3);
        double[] c = {h, h};
        double[][] b = new double[2][];
        b[0] = new double[]{0.5 + s3 / 6};
        b[1] = new double[]{-s3 / 3, 0.5 + s3 / 6};
        return new DefaultButcherTable(b, c, 3);
        
    }
}
