/*
 * Provides defaults for a solution with no stored vector: a null vector and null elements, NaN
 * values and size 0. getArray follows getSolution, and subclasses must still implement
 * setSolution.
 */
package mipt.math.sys.ae;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Vector;

/**
 * Виртуальное решение СЛАУ: реализация {@link AESolution} по умолчанию
 * без хранимого решения.
 */
public abstract class VirtualAESolution implements AESolution {
    public Vector getSolution() {
        return null;
    }
    
    public Number get(int i) {
        return null;
    }
    
    public double getValue(int i) {
        return Double.NaN;
    }
    
    public int size() {
        return 0;
    }
    
    public final Array getArray() {
        return getSolution();
    }
}
