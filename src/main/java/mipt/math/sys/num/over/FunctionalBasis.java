/*
 * Base class for bases of functions kept in a function vector that subclasses build in setDegree.
 * getBasis throws until setDegree has run. getType returns one of the scope constants, and the
 * debug flag lets subclasses print what they build.
 */
package mipt.math.sys.num.over;

import mipt.math.function.array.FunctionVector;
import mipt.math.sys.num.Method;

/**
 * basis{0..degree-1} = {..., basis{i}(x), ...}.
 */
public abstract class FunctionalBasis implements Method {

    protected FunctionVector basis = null;

    protected boolean debugMode = false;

    //	basis's scope		
    public final static int UNKNOWN = -1;
    public final static int UNIVERSAL = 0;
    public final static int ALGEBRAIC = 1;
    public final static int TRIGONOMETRIC_FULL = 2;
    public final static int TRIGONOMETRIC_SIN = 3;
    public final static int TRIGONOMETRIC_COS = 4;
    public final static int LEGENDRE = 5;
    public final static int TRIGONOMETRIC_ORTHOGONAL = 6;

    public final FunctionVector getBasis() {
        if (basis == null)
            throw new IllegalStateException("The degree is not set.");

        return basis;
    }

    public abstract void setDegree(int n);

    /**
     * @return scope of the basis.
     */
    public abstract int getType();

    public final void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    public final boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * Assigning getBasis back to basis only triggers the not-set check. number must be below the
     * degree.
     */
    public String printFunction(int number) {
        this.basis = getBasis();
        if (isDebugMode())
            System.out.println(((basis.get(number))).toString());
        String resultString = ((basis.get(number))).toString();
        return resultString;
    }

}
