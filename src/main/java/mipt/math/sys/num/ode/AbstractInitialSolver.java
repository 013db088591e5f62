/*
 * Solves an initial value problem by stepping from x0 toward x1. solve() gets the problem and the
 * solution container, prepares the algorithm and step contexts, stores the initial point, then
 * calls solveTimeStep until it returns null. Each step asks the InitialAlgorithm for the next
 * point and the StepAlgorithm for the step, repeating a step when the step context asks for it.
 * The point is handed to the abstract storePoint, and the last point is interpolated back onto x1
 * when the step overshoots. The fields stepContext, context and fixedStep carry state between
 * steps, so prepareContexts must run before any solveTimeStep call.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.InexactAlgorithm;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.ode.InitialProblem;

public abstract class AbstractInitialSolver extends AbstractODESolver {

    protected InitialAlgorithm alg;
    protected StepAlgorithm stepAlg;

    protected StepAlgorithmContext stepContext;
    protected InitialAlgorithmContext context;

    /**
     * Only takes effect when the initial algorithm is an InexactAlgorithm; see
     * shouldCreateInexactSolution.
     */
    protected boolean createInexactSolution = true;
    /**
     * A step is retried at most this many times, so nextPoint runs at most maxStepRepetitions + 1
     * times per step (21 by default).
     */
    private int maxStepRepetitions = 20;
    private boolean createAdaptStepInfo = false;
    private boolean fixStep = false;

    /**
     * Captured from the first step when fixStep is on, then reused for every later step and every
     * retry.
     */
    protected Number fixedStep = null;


    public AbstractInitialSolver() {}

    public AbstractInitialSolver(InitialAlgorithm alg) { setInitialAlgorithm(alg); }

    public AbstractInitialSolver(InitialAlgorithm alg, StepAlgorithm stepAlg)
    {
        setInitialAlgorithm(alg);
        setStepAlgorithm(stepAlg);
    }


    /**
     * Lazily creates the algorithm through initInitialAlgorithm, so a subclass can change the
     * default by overriding that method.
     */
    public final InitialAlgorithm getInitialAlgorithm()
    {
        if (alg == null)
            alg = initInitialAlgorithm();
        return alg;
    }

    public final InitialProblem getInitialProblem() { return (InitialProblem)problem; }

    protected abstract MutableODESolution getMutableODESolution();

    /**
     * Lazily creates the step algorithm; by default this is a FixedStepAlgorithm over the current
     * ODE problem.
     */
    public final StepAlgorithm getStepAlgorithm()
    {
        if (stepAlg == null)
            stepAlg = initStepAlgorithm();
        return stepAlg;
    }


    protected InitialAlgorithm initInitialAlgorithm() { return new DefaultInitialAlgorithm(); }

    /**
     * A plain DefaultODESolution is used only when neither inexactitude nor adaptive-step info
     * will be attached to the points.
     */
    protected MutableODESolution initSolution(int compCount, int pointCapacity) {
        if (!shouldCreateInexactSolution() && !shouldCreateAdaptStepInfo())
            return new DefaultODESolution(compCount, pointCapacity);
        return new InexactDefaultODESolution(compCount, pointCapacity);
    }

    protected StepAlgorithm initStepAlgorithm() { return new FixedStepAlgorithm(getODEProblem(), initStepCount()); }

    protected int initStepCount() { return 500; }


    @Override
    public void setAlgorithm(Algorithm algorithm)
    {
        // Any algorithm that is not a StepAlgorithm is cast to InitialAlgorithm, so other types
        // fail with a ClassCastException.
        if (algorithm instanceof StepAlgorithm)
            setStepAlgorithm((StepAlgorithm) algorithm);
        else
            setInitialAlgorithm((InitialAlgorithm) algorithm);
    }

    public void setInitialAlgorithm(InitialAlgorithm alg) { this.alg = alg; }

    public void setStepAlgorithm(StepAlgorithm stepAlg) { this.stepAlg = stepAlg; }


    public void prepareContexts(InitialAlgorithm alg, StepAlgorithm stepAlg)
    {
        context = alg.initContext();
        // Seeds the point history with the initial vector, so the algorithm's history starts at y0
        // before the first step.
        if (context != null && context.isSolutionStored())
            context.addPoint(getInitialProblem().getInitial());

        stepContext = stepAlg.initContext(alg);
    }

    public void solve() throws SolveException
    {
        InitialProblem problem = getInitialProblem();
        if (problem == null)
            throw new SolveException("The problem to solve has not been set");
        Number x0 = problem.getX0();
        Vector y = problem.getInitial();
        MutableODESolution sol = getMutableODESolution();

        InitialAlgorithm alg = getInitialAlgorithm();
        // The cast holds because shouldCreateInexactSolution returns true only when alg is an
        // InexactAlgorithm.
        InexactAlgorithm inAlg = shouldCreateInexactSolution() ? (InexactAlgorithm)alg : null;

        StepAlgorithm stepAlg = getStepAlgorithm();
        prepareContexts(alg, stepAlg);

        // One-element arrays act as mutable holders, so solveTimeStep can advance the current x
        // and the point counter for the caller.
        Number[] x = new Number[] { x0.copy() };
        int[] pointCount = new int[1];

        // The initial point is stored with state -1 at index 0 and is not treated as final.
        storePoint(sol, x0, y, -1, pointCount[0], null);

        // integration
        do
            y = solveTimeStep(problem, pointCount, x, y, sol, stepAlg, alg, inAlg);
        while (y != null);

        setSolution(sol);
    }

    /**
     * Convenience overload for stepping by hand; prepareContexts must already have run, because
     * the worker method reads stepContext.
     */
    public final Vector solveTimeStep(InitialProblem problem, int[] pointFolder, Number[] xFolder, Vector y, MutableODESolution sol) {
        InitialAlgorithm alg = getInitialAlgorithm();
        InexactAlgorithm inAlg = shouldCreateInexactSolution() ? (InexactAlgorithm)alg : null;
        StepAlgorithm stepAlg = getStepAlgorithm();
        return solveTimeStep(problem, pointFolder, xFolder, y, sol, stepAlg, alg, inAlg);
    }

    public Vector solveTimeStep(InitialProblem problem, int[] pointFolder, Number[] xFolder, Vector y,
                                MutableODESolution sol, StepAlgorithm stepAlg, InitialAlgorithm alg, InexactAlgorithm inAlg)
    {
        Number step = stepContext.getOldStep();
        Number oldX = xFolder[0];
        stepContext.setCurrentX(oldX);
        Vector oldY = y;

        // On the first call no previous step exists, so the step algorithm supplies one and it is
        // recorded as the old step.
        if (step == null) {
            step = stepAlg.getStep(stepContext);
            stepContext.setOldStep(step);
        }
        // The step is fixed only on the very first point; a copy is kept so later changes to step
        // do not alter it.
        if (pointFolder[0] == 0 && shouldFixStep())
            fixedStep = step.copy();
        Number realStep = shouldFixStep() ? fixedStep : step;

        int i = 0;
        // After each attempt the step algorithm proposes the next step, and a wrapper may correct
        // the point. The loop leaves as soon as the context does not ask for a repeat. Otherwise
        // the attempt is retried with the new step, or with the fixed step.
        do {
            y = alg.nextPoint(problem, realStep, oldX, oldY, stepContext, context);
            step = stepAlg.getStep(stepContext);
            if (alg instanceof InitialAlgorithmWrapper) {
                InitialAlgorithmWrapper wrapper = (InitialAlgorithmWrapper)alg;
                y = wrapper.correctPoint(problem, realStep, oldX, oldY, y, stepContext, stepAlg);
            }
            if (!stepContext.shouldRepeatStep())
                break;
            realStep = shouldFixStep() ? fixedStep : step;
            stepContext.setOldStep(realStep);
            i++;
        } while(i <= maxStepRepetitions);

        // The last proposed step becomes the starting step of the next call.
        stepContext.setOldStep(step);

        // i equals the number of repeats made, which is reported in the adaptive-step info.
        Inexactitude inexact = getInexactitude(inAlg, stepAlg, step, i);

        Number x1 = problem.getX1();
        int point = ++pointFolder[0];
        Number x;
        // With a constant step, x is computed from the point index (for example, step 0.1 and
        // point 3 give x0 + 0.3) instead of being summed step by step, which avoids accumulated
        // rounding.
        if (shouldFixStep() || stepAlg.getClass() == FixedStepAlgorithm.class ||
                (stepAlg instanceof AdaptStepAlgorithm &&
                  ((AdaptStepAlgorithm)stepAlg).getStepMethod().getClass() == AdaptStepAlgorithm.FixedStepMethod.class))
            x = realStep.copy().mult(point).add(problem.getX0());
        else
            x = oldX.copy().add(realStep);

        // If x is below x1 the point is intermediate (state 0); if it equals x1 it is final (state
        // 1). If it overshoots, y is interpolated back onto x1 and stored as final.
        int stop = x.compareTo(x1);
        if (stop <= 0)
            storePoint(sol, x, y, stop < 0 ? 0 : 1, point, inexact);
        else {
            y = interpolatePoint(x1.doubleValue(), oldX.doubleValue(), realStep.doubleValue(), oldY, y);
            storePoint(sol, x1, y, 1, point, inexact);
        }

        if (context != null && context.isSolutionStored())
            context.addPoint(y);
        xFolder[0] = x;
        // Returning null ends the loop in solve(); otherwise the new y feeds the next step.
        if (stop >= 0)
            return null; // The solving process is finished
        return y;
    }

    /**
     * The adaptive-step info wraps the algorithm's own inexactitude, if any. The cast is valid
     * because shouldCreateAdaptStepInfo requires an AdaptStepAlgorithm.
     */
    protected Inexactitude getInexactitude(InexactAlgorithm inAlg, StepAlgorithm stepAlg, Number step, int stepIterations)
    {
        Inexactitude inexact = null;
        if (inAlg != null)
            inexact = inAlg.getInexactitude();
        if (shouldCreateAdaptStepInfo())
            inexact = new AdaptStepInexactitude(((AdaptStepAlgorithm) stepAlg).getErrorDelta(),
                                                stepIterations, step, inexact);
        return inexact;
    }

    /**
     * Linear interpolation between (x0, y0) and (x0 + x2_x0, y2), written into y2. For example, x0
     * = 0, step 0.5 and x = 0.3 give y0 + 0.6·(y2 − y0).
     */
    protected Vector interpolatePoint(double x, double x0, double x2_x0, Vector y0, Vector y2) {
        int n = y2.size();
        for (int i = 0; i < n; i++) {
            Number y2i = y2.get(i);
            Number y0i = y0.get(i);
            Number yi = y2i.minus(y0i).mult((x-x0)/x2_x0).add(y0i);
            // The element is written back only when the arithmetic produced a different object
            // from the one already held.
            if (yi != y2i)
                y2.set(i, yi);
        }
        return y2;
    }

    /**
     * state is -1 for the initial point, 0 for intermediate points and 1 for the final point at
     * x1.
     */
    public abstract void storePoint(MutableODESolution solution, Number x, Vector y, int state, int pointIndex, Inexactitude inexact);


    public void setCreateInexactSolution(boolean createInexactSolution) {
        this.createInexactSolution = createInexactSolution;
    }

    public final boolean shouldCreateInexactSolution() {
        if (createInexactSolution && (getInitialAlgorithm() instanceof InexactAlgorithm))
            return true;
        return false;
    }

    public final int getMaxStepRepetitions() { return maxStepRepetitions; }

    public void setMaxStepRepetitions(int maxStepRepetitions) {
        this.maxStepRepetitions = maxStepRepetitions;
    }

    public final boolean shouldCreateAdaptStepInfo() {
        if (createAdaptStepInfo && (getStepAlgorithm() instanceof AdaptStepAlgorithm))
            return true;
        return false;
    }

    public void setCreateAdaptStepInfo(boolean createAdaptStepInfo) {
        this.createAdaptStepInfo = createAdaptStepInfo;
    }

    public final boolean shouldFixStep() { return fixStep; }

    public void setFixStep(boolean fixStep) { this.fixStep = fixStep; }

}
