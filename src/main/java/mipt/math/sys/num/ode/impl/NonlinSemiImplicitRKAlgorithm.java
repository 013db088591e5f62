/*
 * Solves each stage of a semi-implicit Runge-Kutta step for a nonlinear problem as a nonlinear
 * algebraic system in the stage value R. Before the stage loop, prepareNonlinearStep binds the
 * step's y, step size and stage array to one shared ProblemCalculator. It also wraps that
 * calculator in the residual and Jacobian function objects. For each stage, calcNonlinearR sets
 * the stage index and time and passes those objects to the AE solver. At any point the residual
 * must be evaluated before the Jacobian, because the Jacobian reuses the stage argument the
 * residual cached.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.AbstractMultiMatrixFunction;
import mipt.math.function.array.AbstractMultiVectorFunction;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.ae.nonlin.IterativeNonlinAESolver;
import mipt.math.sys.num.ae.nonlin.NewtonAEAlgorithm;
import mipt.math.sys.ode.NonlinODEProblem;
import mipt.math.sys.ode.ODEProblem;

/**
 * Overrides the usesNonlinAE, prepareNonlinearStep and calcNonlinearR hooks that the inherited
 * calcR calls for linearity -1; linear problems keep the inherited linear path.
 */
public class NonlinSemiImplicitRKAlgorithm extends SemiImplicitRKAlgorithm
{
    /** Turns the ODE problem into an AE system for R-values. */
    protected class ProblemCalculator
    {
        protected ODEProblem problem;
        /**
         * Stage being solved; selects both the slot of r that a trial R overwrites and the
         * diagonal entry B_ii.
         */
        protected int indexR;
        protected Vector y;
        /** R-value estimates. */
        protected Vector[] r;
        /**
         * Stage time; stays null for autonomous problems, since calcR computes it only otherwise.
         */
        protected Number X;
        protected Number step;
        /**
         * Stage argument cached by calcRightPart for the following calcDerivative call.
         */
        protected Vector yArgument;
        
        /** Creates for (num. method + ODE problem) combination. */
        public ProblemCalculator(ODEProblem odeProblem)
        {
            problem = odeProblem;
        }
        
        public final ODEProblem getProblem()
        {
            return problem;
        }
        
        public final void setProblem(ODEProblem odeProblem)
        {
            problem = odeProblem;
        }
        
        /** Sets step data used for all k = 1..K evaluations. */
        public final void setStepData(Vector yEstimate, Number stepSize, Vector [] rEstimates)
        {
            y = yEstimate;
            step = stepSize;
            // The array is the one calcR fills, so stages solved earlier are already present when
            // later stages are evaluated.
            r = rEstimates;
        }
        
        /** Sets data specific for one k: k = m. */
        public final void setEquationData(int i, Number Xi)
        {
            indexR = i;
            X = Xi;
        }
        
        /** Calculates y value at index k by current function R(k) value. */
        public final Vector calcYArgument(Vector currentR)
        {
            // before, we should fill R-value estimates with the given one 
            r[indexR] = currentR;
            // Storing the trial value lets calcVectorArgument include the diagonal term B_ii * R
            // for a semi-implicit table; calcR later overwrites this slot with the converged
            // solution.
            return calcVectorArgument(indexR, y, step, r);
        }
        
        /** Calculates right part at point for index.*/
        public Vector calcRightPart(Vector currentR)
        {
            yArgument = calcYArgument(currentR);
            // Residual f(X, Y(R)) - R, which is zero exactly when R equals the right part at its
            // own stage argument.
            return problem.calcRightPart(X, yArgument).subtract(currentR);
        }
        
        /** Calculates derivative (by current R-value) at point for given index. */
        public Matrix calcDerivative(Vector currentR)
        {
            // With Y(R) = y + h * (sum_{j<i} B_ij r_j + B_ii R), the residual's Jacobian is h *
            // B_ii * F'(X, Y) - I; for example B_ii = 0.3 and step 0.1 give 0.03 * F' with 1
            // subtracted on the diagonal.
            double stepBii = table.getB()[indexR][indexR] * step.doubleValue();
            // yArgument was already computed by calcRightPart()
            Matrix Fx = problem.calcDerivative(X, yArgument).product(stepBii);
            // Fx == F'(x(^R^) * ALPHASTEP_ii
            return Fx.sumDiag(-1);
        }
        
        public final int size()
        {
            return problem.getDimension();
        }
        
        public final int getArgumentCount()
        {
            int size = problem.getDimension();
            // The extra argument is the time variable of a non-autonomous problem.
            return problem.isAutonomous() ? size : size + 1;
        }
    }
    
    protected static final class REquationFunction extends AbstractMultiVectorFunction
    {
        private ProblemCalculator calc;
        
        public REquationFunction(ProblemCalculator calc)
        {
            this.calc = calc;
        }
        
        public Vector calcVector(Vector currentR)
        {
            return calc.calcRightPart(currentR);
        }
        
        public Vector calcVector(Number[] xs)
        {
            throw new UnsupportedOperationException("You have a vector to call MultiVectorFunction.calcVector(). "
                                                    + "Why you call it with Number[] argument?!");
        }
        
        public int size()
        {
            return calc.size();
        }
        
        public final int getArgumentCount()
        {
            return calc.getArgumentCount();
        }
    }
    
    protected static final class REquationDerivative extends AbstractMultiMatrixFunction
    {
        protected ProblemCalculator calc;
        
        public REquationDerivative(ProblemCalculator calc)
        {
            this.calc = calc;
        }
        
        public Matrix calcMatrix(Vector currentR)
        {
            return calc.calcDerivative(currentR);
        }
        
        public Matrix calcMatrix(Number[] xs)
        {
            throw new UnsupportedOperationException("You have a vector to call MultiMatrixFunction.calcMatrix(). "
                                                    + "Why you call it with Number[] argument?!");
        }
        
        public int getArgumentCount()
        {
            return calc.getArgumentCount();
        }
        
        public int getColumnCount()
        {
            return calc.size();
        }
        
        public int getRowCount()
        {
            return calc.size();
        }
    }
    
    /**
     * Shared by both function objects, so stage data set on it changes what they compute.
     */
    protected ProblemCalculator calculator;
    protected REquationFunction rEquation;
    protected REquationDerivative rEquationDerivative;
    
    
    public NonlinSemiImplicitRKAlgorithm() {}
    
    public NonlinSemiImplicitRKAlgorithm(ButcherTable butcherTable)
    {
        super(butcherTable);
    }
    
    public NonlinSemiImplicitRKAlgorithm(ButcherTable butcherTable, AESolverMethod aeSolver)
    {
        super(butcherTable, aeSolver);
    }
    
    public NonlinSemiImplicitRKAlgorithm(AESolverMethod aeSolver)
    {
        super(aeSolver);
    }
    
    protected final ProblemCalculator getProblemCalculator(ODEProblem problem)
    {
        if (calculator == null) {
            calculator = initProblemCalculator(problem);
        } else if (calculator.getProblem() != problem) {
            // Cleared so prepareNonlinearStep rebuilds it only if the current solver requires a
            // derivative; rEquation stays valid because it holds this same calculator, now set to
            // the new problem.
            rEquationDerivative = null;// after we should get new
            calculator.setProblem(problem);
        }
        return calculator;
    }
    
    protected ProblemCalculator initProblemCalculator(ODEProblem problem)
    {
        return new ProblemCalculator(problem);
    }
    
    protected boolean usesNonlinAE(int problemLinearity)
    {
        // non-linear problem has to be treated by nonlin solvers here
        // for nonlin problems we create another things in prepareNonlinearStep()
        if (problemLinearity != -1) return false;
        // For linearity -1 this makes calcR call usesInitialEstimate with false, and with true
        // otherwise.
        return true;
    }
    
    protected AESolution calcNonlinearR(ODEProblem problem,
                                        Matrix A, int i, Number X,
                                        Number x, Vector y, Number step,
                                        Vector [] r, Vector rEstimate)
    {
        // the equation itself is evaluated through the calculator
        calculator.setEquationData(i, X);
        // rEquationDerivative is null here when the solver does not require a derivative.
        return aeSolver.solveNonlinear(rEquation, rEquationDerivative, rEstimate);
    }
    
   protected void prepareNonlinearStep(ODEProblem problem,
                                       Vector y, Number step, Vector [] r)
   {
       // Runs once before the stage loop; calcNonlinearR depends on the calculator and rEquation
       // set up here.
       calculator = getProblemCalculator(problem);
       calculator.setStepData(y, step, r);
       if (rEquation == null) rEquation = new REquationFunction(calculator);
       if (rEquationDerivative == null && aeSolver.isDerivativeRequired()) {
           // created only if the AE solver needs the derivative
           rEquationDerivative = new REquationDerivative(calculator);
       }
   }
   
   protected AESolverMethod initDefaultAESolver(ODEProblem problem)
    {
        // Only nonlinear problems get the Newton-based solver; others get the inherited default.
        if (problem instanceof NonlinODEProblem) {
            return new NonlinAESolverMethod(initDefaultNonlinAESolver());
        }
        return super.initDefaultAESolver(problem);
    }
   
   protected IterativeNonlinAESolver initDefaultNonlinAESolver()
    {
        // Passing null bypasses the nonlinear branch, giving the inherited linear default, whose
        // linear solver Newton then uses for its inner systems; any other kind leaves Newton with
        // its own default.
        AESolverMethod aeSolver = initDefaultAESolver(null);
        NewtonAEAlgorithm alg;
        if (!(aeSolver instanceof LinAESolverMethod)) alg = new NewtonAEAlgorithm();
        else alg = new NewtonAEAlgorithm(((LinAESolverMethod)aeSolver).getSolver());
        IterativeNonlinAESolver solver = new IterativeNonlinAESolver(alg);
        // Caps each nonlinear solve at 10 iterations.
        solver.setMaxCount(10);
        return solver;
    }
}
