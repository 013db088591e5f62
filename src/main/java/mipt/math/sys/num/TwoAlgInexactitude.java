/*
 * Inexactitude that pairs its own deviation and iteration count with a second record from another
 * algorithm, and prints both.
 */
package mipt.math.sys.num;

import mipt.math.Number;

public class TwoAlgInexactitude extends Inexactitude {
    private Inexactitude other;

    /**
     * This form leaves this record's own deviation null.
     */
    public TwoAlgInexactitude(Inexactitude other) {
        this.other = other;
    }

    public TwoAlgInexactitude(double deviation, int iterationCount, Inexactitude other) {
        super(deviation, iterationCount);
        this.other = other;
    }

    public TwoAlgInexactitude(Number deviation, int iterationCount, Inexactitude other) {
        super(deviation, iterationCount);
        this.other = other;
    }

    public final Inexactitude getOtherInexactitude() {
        return other;
    }

    public void setOtherInexactitude(Inexactitude other) {
        this.other = other;
    }

    /**
     * With another record present, it prints deviation2=…; iterationCount2=…, then an optional
     * ratio, then "; " and the other record's text. Without one it prints as the base class does,
     * with labels that lack the 2.
     */
    public String toString() {
        if (getOtherInexactitude() == null)
            return super.toString();
        String result = new StringBuilder("deviation2=").append(getDeviation()).append("; iterationCount2=").
            append(getIterationCount()).toString();
        if (getRatio() != null)
            result = new StringBuilder(result).append("; ratio=").append(getRatio()).toString();
        return new StringBuilder(result).append("; ").append(getOtherInexactitude().toString()).toString();
    }
}
