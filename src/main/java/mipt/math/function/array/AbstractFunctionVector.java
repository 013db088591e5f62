/*
 * Implements a vector of functions on top of size, get and copyVector, which subclasses supply.
 * calcVector evaluates every element at one x, while calcEach evaluates element i at the i-th
 * entry of a Number vector of equal size. In both cases the results are wrapped by createVector, a
 * DefaultVector by default.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.function.Function;

public abstract class
AbstractFunctionVector implements FunctionVector {
    public final Array calcArray(Number x) {
        return calcVector(x);
    }

    /**
     * A non-Vector Array makes the cast throw ClassCastException.
     */
    public final Array calcEach(Array x) {
        return calcEach((Vector)x);
    }

    public Vector calcEach(Vector v) {
        final int n = size();
        // The size is checked before any evaluation, so a mismatch yields no partial result.
        if (n != v.size()) {
            throw new IllegalArgumentException("When calculation vector of function vector sizes must be equal");
        }
        final Number results[] = new Number[n];
        for (int i = 0; i < n; i++) {
            results[i] = get(i).calc(v.get(i));
        }
        return createVector(results);
    }

    public Vector calcVector(Number x) {
        final int n = size();
        final Number results[] = new Number[n];
        for (int i = 0; i < n; i++) {
            results[i] = get(i).calc(x);
        }
        return createVector(results);
    }

    public Object clone() throws CloneNotSupportedException {
        return copyVector();
    }

    public final FunctionArray copyArray() {
        return copyVector();
    }

    protected Vector createVector(Number[] elements) {
        return new DefaultVector(elements);
    }

    public boolean equals(Object obj) {
        if (obj instanceof FunctionVector) {
            return equals((FunctionVector) obj);
        }
        return false;
    }

    public boolean equals(FunctionVector v) {
        if (v.size() != size()) return false;
        for (int i = 0; i < size(); i++) {
            if (!get(i).equals(v.get(i))) return false;
        }
        return true;
    }

    public Function[] toArray() {
        final Function[] copy = new Function[size()];
        return toArray(copy, 0);
    }

    /**
     * Element i goes to copy[fromIndex + i]; for example, a vector of size 3 copied at index 2
     * needs copy.length of at least 5.
     */
    public Function[] toArray(Function[] copy, int fromIndex) {
        for (int i = 0; i < size(); i++) {
            copy[fromIndex + i] = get(i);
        }
        return copy;
    }

    /**
     * Elements are separated by tabs and enclosed in brackets, for example "[f\tg]" for two
     * functions.
     */
    public String toString() {
        final StringBuffer buf = new StringBuffer(16*size());
        final int n = size()-1;
        buf.append("[");
        for (int i = 0; i < n; i++) {
            buf.append(get(i));
            buf.append("\t");
        }
        buf.append(get(n));
        buf.append("]");
        return buf.toString();
    }
}
