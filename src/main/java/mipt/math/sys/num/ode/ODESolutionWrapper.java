/*
 * ODE solution whose argument vector and value matrix can be replaced from outside.
 */
package mipt.math.sys.num.ode;

import mipt.math.array.MutableMatrix;
import mipt.math.array.MutableVector;

public interface ODESolutionWrapper extends ODESolution {
    void setArgs(MutableVector x);

    void setMatrix(MutableMatrix y);
}
