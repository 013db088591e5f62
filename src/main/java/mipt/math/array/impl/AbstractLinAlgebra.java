package mipt.math.array.impl;

import java.lang.reflect.InvocationTargetException;

import mipt.math.array.Matrix;

/**
 * Base abstract realization of linear algebra functions.
 *
 */
public abstract class AbstractLinAlgebra
    implements LinAlgebra
{

    /**
     * Indexes into the cache arrays. getPreviousCacheSize must return more than the largest of
     * them.
     */
    static protected int LU    =0;
    static protected int LUP   =1;
    static protected int EIGEN =2;

    protected Matrix[]       previous;
    protected Decomposition[] decompositions;

    protected final void initPreviousCache() {
        if(previous!=null)
            return;
        previous=new Matrix[getPreviousCacheSize()];
        decompositions=new Decomposition[previous.length];
    }

    /**
     * This function must return the max index from constants LU, LUP, etc,
     * incremented at 1.
     * @return this size.
     */
    protected int getPreviousCacheSize() {
        return 3;
    }


    public final Decomposition getDecomposition(Matrix matrix,int type, String creator)
        throws
            NoSuchMethodException,
            IllegalAccessException,
            RuntimeException
    {
        initPreviousCache();
        // The cache is keyed by object identity, not equality. A matrix changed in place keeps its
        // cached decomposition until matrixChanged is called for it.
        if(previous[type]==matrix)
            return decompositions[type];
        // Cleared before decomposing, so a failing creator or decompose leaves no cache hit for
        // this type.
        previous[type]=null;
        try {
            // The creator is looked up by name, so it must be a public no-argument method.
            Decomposition d=decompositions[type]=(Decomposition)getClass().getMethod(creator).invoke(this);
            d.decompose(matrix.getElements());
            previous[type]=matrix;
            return d;
        } catch(InvocationTargetException e) {
            // Unwraps the exception thrown inside the creator method.
            throw (RuntimeException)e.getTargetException();
        }
    }

    /**
     * Drops every cached decomposition held for this exact object. It does nothing before the
     * first getDecomposition call.
     */
    public void matrixChanged(Matrix matrix) {
        if(previous==null)
            return;
        for(int i=0;i<previous.length;i++)
            if(previous[i]==matrix) {
                previous[i]=null;
                decompositions[i]=null;
            }
    }


}
