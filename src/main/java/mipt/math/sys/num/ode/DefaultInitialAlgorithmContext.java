/*
 * Fixed-size ring buffer of recent solution vectors for multi-point algorithms. addPoint
 * overwrites the oldest slot once the buffer is full, and getPoint(0) is the newest vector.
 */
package mipt.math.sys.num.ode;

import mipt.math.array.Vector;

public class DefaultInitialAlgorithmContext implements InitialAlgorithmContext {

    protected Vector[] stack = null;
    protected int current = -1;


    public DefaultInitialAlgorithmContext(int number) { stack = new Vector[number]; }


    public int getNumber() { return stack.length; }


    public void addPoint(Vector y)
    {
        current++;
        if (current >= stack.length)
            current = 0;
        stack[current] = y;
    }

    /**
     * Indexes back from the newest entry with wraparound: with 3 slots and current = 0, k = 2
     * reads slot 1. It returns null when k is beyond the capacity.
     */
    public Vector getPoint(int k)
    {
        int n = stack.length;
        if (k >= n)
            return null;
        int i = current - k;
        if (i < 0)
            i += n;
        return stack[i];
    }

    /**
     * Slots fill from 0 upward, so this is the highest filled slot: one less than the number of
     * stored points, up to capacity − 1.
     */
    public int getLastAvailablePointIndex()
    {
        for (int i = stack.length-1; i >= 0; i--)
            if (stack[i] != null)
                return i;
        return -1;
    }

    public boolean isSolutionStored() { return true; }
}
