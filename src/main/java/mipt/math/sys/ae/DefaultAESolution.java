/*
 * Stores a solution vector and answers every accessor from it, with getArray returning that same
 * vector. Until a vector is given, get, getValue, size and toString throw NullPointerException
 * because they dereference the null field.
 */
package mipt.math.sys.ae;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Vector;

/**
 * Простейшая реализация решения СЛАУ, хранящая вектор решения.
 */
public class DefaultAESolution implements AESolution {
    private Vector x;
    
    public DefaultAESolution() {
    }
    
    public DefaultAESolution(Vector x) {
        setSolution(x);
    }
    
    public final Array getArray() {
        return getSolution();
    }
    
    public final Vector getSolution() {
        return x;
    }
    
    public final Number get(int i) {
        return x.get(i);
    }
    
    public final double getValue(int i) {
        return x.get(i).doubleValue();
    }
    
    public final int size() {
        return x.size();
    }
    
    
    public void setSolution(Vector x) {
        this.x = x;
    }
    
    
    public String toString() {
        return x.toString();
    }
}
