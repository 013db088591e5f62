/*
 * Method carrying a two-dimensional double array and an integer order. The order reads -1 until it
 * is set.
 */
package mipt.math.sys.num;

public class DoubleArrayMethod implements Method {
    private double[][] array;
    private int order = -1;

    public DoubleArrayMethod() {}

    public DoubleArrayMethod(double[][] array, int order) {
        setArray(array);
        setOrder(order);
    }

    public final double[][] getArray() {
        return array;
    }

    public void setArray(double[][] array) {
        // Stores the given reference, not a copy, so later changes to the caller's array are
        // visible here.
        this.array = array;
    }

    public final int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
