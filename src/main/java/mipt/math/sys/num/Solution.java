/*
 * Result of a solver, exposed as an Array.
 */
package mipt.math.sys.num;

import mipt.math.array.Array;

public interface Solution {
    public Array getArray();
}
