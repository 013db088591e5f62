/*
 * Solves a tridiagonal linear system by the sweep method. forwardRun computes p and q such that
 * x(i-1) = p(i)·x(i) + q(i), and backwardRun substitutes from the last unknown back to the first.
 * getA, getB, getC and getF map the three diagonals and the right-hand side onto the recurrence;
 * in right-to-left direction they read mirrored indexes, so the sweep starts at the last row. The
 * work happens lazily in getSolution or calc, and the result is cached until setProblem clears it.
 */
package mipt.math.sys.num.ae;

import static mipt.math.Number.add;
import static mipt.math.Number.divide;
import static mipt.math.Number.minus;
import static mipt.math.Number.mult;

import mipt.math.Number;
import mipt.math.array.BandedMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.Problem;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.AEProblemSolver;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.DefaultAESolution;
import mipt.math.sys.ae.DefaultBandedAEProblem;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.ae.LinBandedAEProblem;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.Solver;

/**
 * Метод прогонки
 */
public class ThomasAlgorithm implements Solver, AEProblemSolver
{
    //
    // Members
    //
    /** Количество диагоналей матрицы системы */
    public final static int POINTS_NUMBER = 3;

    /**
     * Направление прогонки.
     * От первого к последнему.
     */
    public final static int LEFT_TO_RIGHT_DIRECTION = 0;

    /**
     * Направление прогонки.
     * От последнего к первому.
     */
    public final static int RIGHT_TO_LEFT_DIRECTION = 1;

    /** Система уравнений */
    private LinBandedAEProblem problem = null;

    /** Признак проверки диагонального преобладания */
    private boolean isDominationCheck = false;

    /** Направление прогонки */
    private int direction = LEFT_TO_RIGHT_DIRECTION;

    // прогоночные коэффициенты p и q
    private Number[][] pq = null;

    // Решение системы
    protected Vector solution = null;

    public void setMethod(Method method)
    {
        // do nothing
    }

    public void setProblem(LinBandedAEProblem problem)
    {
        // getMethodPointsNumber can be overridden, so a subclass's own diagonal count is the one
        // checked here.
        if (problem.getDiagonals().length != getMethodPointsNumber())
            throw new IllegalArgumentException(getMethodPointsNumber() +
                "-point Thomas algorithm requires " + getMethodPointsNumber() + " diagonal matrix of problem.");

        this.problem = problem;
        // Clearing solution and pq makes the next calc recompute for the new problem.
        solution = null;
        pq = null;
    }

    //
    // Dynamic properies
    //
    public final LinBandedAEProblem getProblem()
    {
        if (problem == null) throw new IllegalArgumentException("The Problem was not set.");
        return problem;
    }

    public int getMethodPointsNumber()
    {
        return POINTS_NUMBER;
    }

    public final boolean isDiagonalDominationCheck()
    {
        return isDominationCheck;
    }

    public final void setDiagonalDominationCheck(boolean value)
    {
        isDominationCheck = value;
    }

    public final int getDirection()
    {
        return direction;
    }

    public final void setDirection(int value)
    {
        // Changing the direction does not clear a cached solution; only setProblem does, so set
        // the direction before the first calc.
        direction = value;
    }

    protected final boolean isLeftDirection()
    {
        if (getDirection() == LEFT_TO_RIGHT_DIRECTION) return true;
        else return false;
    }

    /**
     * Calculation results.
     *
     * @return Solution of system.
     */
    public Vector calc()
    {
        // The domination check runs on every call, even when a cached solution is returned.
        checkDiagonalDomination(getProblem().getDiagonals());
        forwardRun();
        return backwardRun();
    }

    /**
     * Проверяет диагональное преобладание матрицы системы.
     *
     * @see mipt.math.array.BandedMatrix#diagDomination()
     */
    public void checkDiagonalDomination(Vector[] problem)
    {
        // The check is off by default; when it is enabled and the matrix fails it, a
        // SolveException is thrown.
        if (!isDiagonalDominationCheck()) return;

        BandedMatrix matrix = new BandedMatrix(problem);
        if (!matrix.diagDomination())
            throw new SolveException("The matrix of system has not diagonal domination.");
    }

    /**
     * Прямой ход прогонки: вычисление коэффициентов p и q.
     */
    protected void forwardRun()
    {
        if (!isRecalculate()) return;

        // i = 1
        // calculate p_1 and q_1
        setP(divide(getC(0), getB(0)), 1);
        // Row 0 reads -b·x0 + c·x1 = f, with b the negated main diagonal, which gives p1 = c0/b0
        // and q1 = -f0/b0.
        setQ(divide(getF(0), getB(0)).minus(), 1);

        // i = 2, 3, .., N-1
        // calculate P_i, Q_i
        for (int i = 1; i < getDimension() - 1; i++)
        {
            // Substituting x(i-1) = p(i)x(i) + q(i) into row i gives p(i+1) = c/(b - a·p(i)) and
            // q(i+1) = (a·q(i) - f)/(b - a·p(i)); a zero denominator is passed to divide as is.
            setP(divide(getC(i), minus(getB(i), mult(getA(i), getP(i)))),
                i + 1);
            setQ(divide(mult(getA(i), getQ(i)).minus(getF(i)),
                    minus(getB(i), mult(getA(i), getP(i)))),
                i + 1);
        }
    }

    /**
     * Обратный ход метода листалки.
     *
     * @return Solution of system.
     */
    protected Vector backwardRun()
    {
        if (isRecalculate())
        {
            solution = createVector(getDimension());
            // last element
            int N = getDimension();
            // The last row has no c term, so x(N-1) = (q·a - f)/(b - p·a). Example: main diagonal
            // [2,2], lower [1], upper [1] and f [3,3] give p1 = -0.5 and q1 = 1.5, then x1 =
            // -1.5/-1.5 = 1 and x0 = -0.5·1 + 1.5 = 1.
            Number last = minus(mult(getQ(N - 1), getA(N - 1)), getF(N - 1));
            Number last_coeff = minus(getB(N - 1), mult(getP(N - 1), getA(N - 1)));
            boolean left = isLeftDirection();

            solution.set(left ? N - 1: 0, divide(last, last_coeff));

            // the rest
            for (int i = N - 1; i > 0; i--)
            {
                // j is the position just solved; left-to-right writes j-1 on the way down, and
                // right-to-left mirrors this and writes j+1.
                int j = left ? i : N - 1 - i;
                solution.set(j + (left ? -1 : 1),
                             add(mult(getP(i), solution.get(j)), getQ(i)));
            }
        }
        return solution;
    }

    protected Number getA(int i)
    {
        // Diagonal 0 holds the coefficient of x(i-1) in row i, read at i-1, so this is valid only
        // for i ≥ 1; the mirrored case takes diagonal 2 from the end.
        if (isLeftDirection())
            return getProblem().getDiagonals()[0].get(i - 1);
        else
            return getProblem().getDiagonals()[2].get(getDimension() - 1 - i);
    }

    protected Number getB(int i)
    {
        // The main diagonal is negated on a copy, which leaves the stored problem unchanged; the
        // recurrences are written in terms of this -b.
        if (isLeftDirection())
            return getProblem().getDiagonals()[1].get(i).copy().minus();
        else
            return getProblem().getDiagonals()[1].get(getDimension() - 1 - i).copy().minus();
    }

    protected Number getC(int i)
    {
        if (isLeftDirection())
            return getProblem().getDiagonals()[2].get(i);
        else
            return getProblem().getDiagonals()[0].get(getDimension() - 2 - i);
    }

    protected Number getF(int i)
    {
        if (isLeftDirection())
            return getProblem().getRightPart().get(i);
        else
            return getProblem().getRightPart().get(getDimension() - 1 - i);
    }

    protected Number getP(int i)
    {
        // p(i) is stored at pq[0][i-1], for i from 1 to N-1.
        return getPQ()[0][i - 1];
    }

    protected void setP(Number number, int i)
    {
        getPQ()[0][i - 1] = number;
    }

    protected Number getQ(int i)
    {
        return getPQ()[1][i - 1];
    }

    protected void setQ(Number number, int i)
    {
        getPQ()[1][i - 1] = number;
    }

    private Number[][] getPQ()
    {
        // Each row has N-1 entries, so N must be at least 2: with N = 1 the first setP writes into
        // an empty array.
        if (pq == null) pq = new Number[2][getDimension() - 1];
        return pq;
    }

    protected final boolean isRecalculate()
    {
        // A null solution, as set by setProblem, is the only trigger for a new sweep.
        if (solution == null) return true;
        else return false;
    }

    public final int getDimension()
    {
        return getProblem().getDimension();
    }
    
    protected Vector createVector(int dimension)
    {
        return new DefaultVector(dimension);
    }

    // setProblem see above
    public AESolution getSolution()
    {
        // Each call wraps the possibly cached vector in a new DefaultAESolution.
        return new DefaultAESolution(calc());
    }

    public void setCreateInexactSolution(boolean value)
    {
        // do nothing
    }

    public boolean shouldCreateInexactSolution()
    {
        return false;
    }

    public void setAlgorithm(Algorithm alg)
    {
        // do nothing
    }

    public void setProblem(Problem problem)
    {
        LinBandedAEProblem p = null;
        // A problem that is not banded must be a LinAEProblem, or the cast throws
        // ClassCastException; it is then converted, and a null result means the conversion failed.
        if (problem instanceof LinBandedAEProblem) p = (LinBandedAEProblem)problem;
        else
        {
            p = convertIntoBandedProblem((LinAEProblem)problem);
            if (p == null) throw new IllegalArgumentException("Thomas algorithm requires LinBandedAEProblem");
        }
        setProblem(p);
    }

    protected LinBandedAEProblem convertIntoBandedProblem(LinAEProblem problem)
    {
        if (problem instanceof LinBandedAEProblem)
            return (LinBandedAEProblem)problem;

        // try to convert matrix into banded matrix
        try
        {
            // Any failure to build the banded matrix is caught and reported as null, which
            // setProblem(Problem) turns into an IllegalArgumentException.
            Matrix matrix = new BandedMatrix(problem.getMatrix().getElements());

            return new DefaultBandedAEProblem(matrix, problem.getRightPart());
        }
        catch (Exception e)
        {
            // nothing
        }
        return null;
    }

    /**
     * getSolution runs the sweep lazily, so solve has no work to do.
     */
    public void solve() throws SolveException
    {
        // nothing (nothing to do)
    }

    public void setAEProblem(AEProblem problem)
    {
        setProblem(problem);
    }

    public AEProblem getAEProblem()
    {
        return getProblem();
    }

    public AESolution getAESolution()
    {
        return getSolution();
    }
}
