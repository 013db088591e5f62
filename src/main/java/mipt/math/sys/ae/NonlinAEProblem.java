/*
 * Wraps a vector function F for the system F(x)=0. calcSystem forwards to the overridable
 * calcVector, which evaluates F, and the dimension is the size of F.
 */
package mipt.math.sys.ae;

import mipt.math.array.Vector;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.num.array.VectorFunctionMethod;

/**
 * Система алгебраических уравнений вида F(x)=0, в общем
 * случае нелинейная.
 */
public class NonlinAEProblem implements AEProblem, VectorFunctionMethod {
    protected MultiVectorFunction F;
    
    public NonlinAEProblem() {
        super();
    }

    public NonlinAEProblem(MultiVectorFunction F) {
        setMultiVectorFunction(F);
    }

    /**
     * Final, so the residual always goes through calcVector, which DiffNonlinAEProblem extends to
     * pass the value to its numerical Jacobian.
     */
    public final Vector calcSystem(Vector x) {
        return calcVector(x);
    }

    public Vector calcVector(Vector x) {
        return F.calcVector(x);
    }
    
    
    public int getChangedState() {
        return 10;
    }
    
    
    public final int getDimension() {
        return F.size();
    }

    public final MultiVectorFunction getMultiVectorFunction() {
        return F;
    }

    public void setMultiVectorFunction(MultiVectorFunction F) {
        this.F = F;
    }
 
    
    public String toString() {
        return "F(x)=0: F(x)=\r\n" + getMultiVectorFunction().toString();
    }
}
