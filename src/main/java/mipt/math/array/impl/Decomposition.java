package mipt.math.array.impl;

import mipt.math.Number;

/**
 * Interface for encapsulation some matrix decomposition.
 * Implementation of it must have constructors.
 */
public interface
    Decomposition
{
    /**
     * Decompose matrix.
     * @param A the matrix.
     */
    void decompose(Number[][] A);
}
