/*
 * Extends the sweep to pentadiagonal systems with two lower and two upper diagonals. forwardRun
 * fills P, Q, R and the divisors delta so that x(i-1) = P(i)·x(i) - Q(i)·x(i+1) + R(i), handling
 * the first three rows before the loop. backwardRun starts from x(N-1) = R(N) and x(N-2) =
 * P(N-1)·x(N-1) + R(N-1). The overridden accessors map the five diagonals, mirrored in
 * right-to-left direction, while caching and the direction setting come from ThomasAlgorithm.
 */
package mipt.math.sys.num.ae;

import static mipt.math.Number.add;
import static mipt.math.Number.divide;
import static mipt.math.Number.minus;
import static mipt.math.Number.mult;

import mipt.math.Number;
import mipt.math.array.Vector;

public class ThomasAlgorithmFivePoints extends ThomasAlgorithm
{
    public final static int POINTS_NUMBER = 5;

    /**
     * pqr[0], pqr[1] and pqr[2] hold P, Q and R at index i-1; setProblem in the base class does
     * not clear this array.
     */
    protected Number[][] pqr = null;
    /**
     * The divisors delta(i), shared by the P and R formulas, stored at index i-1.
     */
    protected Number[] del = null;


    //
    // Problem settings
    //
    public int getMethodPointsNumber()
    {
        // The base setProblem checks against this value, so five diagonals are required.
        return POINTS_NUMBER;
    }

    /**
     * Прямой ход метода листалки.
     */
    protected void forwardRun()
    {
        if (!isRecalculate()) return;

        // i = 1 {-------------------------------------------------------
        setP(divide(getD(0), getC(0)), 1);
        setQ(divide(getE(0), getC(0)), 1);
        setR(divide(getF(0), getC(0)), 1);

        // }------------------------------------------------------------

        // i = 2 {-------------------------------------------------------
        // 1-th {
        setDelta(minus(getC(1), mult(getB(1), getP(1))), 1);
        setP(divide(minus(getD(1), mult(getQ(1), getB(1))), getDelta(1)), 2);
        setR(divide(add(getF(1), mult(getB(1), getR(1))), getDelta(1)), 2);

        // }
        // 2-th {
        setDelta(add(minus(getC(2), mult(getA(2), getQ(1))),
                     mult(getP(2), minus(mult(getA(2), getP(1)), getB(2)))),
                 2);
        // Row 2 also carries the A term through x0, so delta(2) and R3 use both earlier levels;
        // these fixed steps read row 2, so N must be at least 3.
        setR(divide(minus(minus(getF(2),
                                mult(getA(2), getR(1))),
                          mult(getR(2), minus(mult(getA(2), getP(1)),
                                              getB(2)))), getDelta(2)), 3);
        // }
        // }------------------------------------------------------------

        // i = 3, ... N
        for (int i = 2; i < getDimension() - 1; i++)
        {
            // 1-th {
            setQ(divide(getE(i - 1), getDelta(i - 1)), i);
            // }
            // 2-th {
            setP(divide(add(getD(i), mult(getQ(i), minus(mult(getA(i),
                getP(i - 1)), getB(i)))), getDelta(i)), i + 1);
            // }
            // 3-th
            setDelta(add(minus(getC(i + 1), mult(getA(i + 1), getQ(i))),
                         mult(getP(i + 1), minus(mult(getA(i + 1), getP(i)),
                                                 getB(i + 1)))), i + 1);
            // Pass i finishes Q(i) and P(i+1) for row i, then delta(i+1) and R(i+2) for row i+1;
            // the last pass, i = N-2, ends with R(N), where the backward run starts.
            setR(divide(minus(minus(getF(i + 1),
                                    mult(getA(i + 1), getR(i))),
                              mult(getR(i + 1), minus(mult(getA(i + 1),
                                                         getP(i)), getB(i + 1)))), getDelta(i + 1)), i + 2);
        }
    }

    /**
     * Обратный ход метода листалки.
     */
    protected Vector backwardRun()
    {
        if (isRecalculate())
        {
            solution = createVector(getDimension());

            // last two
            Number last;
            int N = getDimension();
            // With no x(N) or x(N+1), the recurrence for the last unknown reduces to x(N-1) =
            // R(N).
            last = getR(N);
            solution.set(isLeftDirection() ? N - 1 : 0, last);

            // Row N-2 has no x(N) term, so Q plays no part here.
            last = mult(getP(N - 1),
                                    solution.get(isLeftDirection() ? N - 1 : 0))
                       .add(getR(N - 1));
            solution.set(isLeftDirection() ? N - 2 : 1, last);

            // the rest
            for (int i = N - 2; i > 0; i--)
            {
                // Each step uses the two positions just solved, j and the neighbour beyond it, to
                // write x(j-1), or x(j+1) when the direction is mirrored.
                int j = isLeftDirection() ? i : N - 1 - i;
                solution.set(j + (isLeftDirection() ? -1 : 1),
                             minus(mult(getP(i), solution.get(j)),
                                    mult(getQ(i), solution.get(j +
                                                               (isLeftDirection() ? 1 : -1)))).add(getR(i)));
            }
        }
        return solution;
    }

    //
    // Coefficient array
    //
    protected Number getA(int i)
    {
        // Left-to-right, A comes from diagonal 0, read at i-2 for row i; right-to-left takes
        // diagonal 4 from the end.
        if (isLeftDirection())
            return getProblem().getDiagonals()[0].get(i - 2);
        else
            return getProblem().getDiagonals()[4].get(getDimension() - 1 - i);
    }

    protected Number getB(int i)
    {
        // B and D negate copies, which keeps the sign pattern of the three-point form and leaves
        // the problem unaltered.
        if (isLeftDirection())
            return getProblem().getDiagonals()[1].get(i - 1).copy().minus();
        else
            return getProblem().getDiagonals()[3].get(getDimension() - 1 - i).copy().minus();
    }

    protected Number getC(int i)
    {
        if (isLeftDirection())
            return getProblem().getDiagonals()[2].get(i);
        else
            return getProblem().getDiagonals()[2].get(getDimension() - 1 - i);
    }

    private final Number getD(int i)
    {
        if (isLeftDirection())
            return getProblem().getDiagonals()[3].get(i).copy().minus();
        else
            return getProblem().getDiagonals()[1].get(getDimension() - 2 - i).copy().minus();
    }

    private final Number getE(int i)
    {
        // The mirrored index N-3-i is negative when N < 3.
        if (isLeftDirection())
            return getProblem().getDiagonals()[4].get(i);
        else
            return getProblem().getDiagonals()[0].get(getDimension() - 3 - i);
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
        return getPQR()[0][i - 1];
    }

    protected void setP(Number value, int i)
    {
        getPQR()[0][i - 1] = value;
    }

    protected Number getQ(int i)
    {
        return getPQR()[1][i - 1];
    }

    protected void setQ(Number value, int i)
    {
        getPQR()[1][i - 1] = value;
    }

    private final Number getR(int i)
    {
        return getPQR()[2][i - 1];
    }

    private final void setR(Number value, int i)
    {
        getPQR()[2][i - 1] = value;
    }

    private final Number getDelta(int i)
    {
        return getDel()[i - 1];
    }

    private final void setDelta(Number value, int i)
    {
        getDel()[i - 1] = value;
    }

    private Number[][] getPQR()
    {
        // The array is reallocated whenever its length differs from N, which is how a new problem
        // size is handled.
        if (pqr == null || pqr[0].length != getDimension()) pqr = new Number[3][getDimension()];
        return pqr;
    }

    private Number[] getDel()
    {
        // Holds delta(1) to delta(N-1) and is resized by the same length check.
        if (del == null || del.length != getDimension() - 1) del = new Number[getDimension() - 1];
        return del;
    }
}
