/*
 * Algorithm that reports how inexact its result is and can reset that record.
 */
package mipt.math.sys.num;

public interface InexactAlgorithm extends Algorithm {
    public Inexactitude getInexactitude();

    public void clearInexactitude();
}
