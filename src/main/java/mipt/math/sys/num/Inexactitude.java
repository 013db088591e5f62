/*
 * Records how far a result may be from exact, as a deviation Number and an iteration count, plus
 * an optional ratio that is printed only when set. getMaxInexactitude merges two records into one
 * that is at least as large in both fields.
 */
package mipt.math.sys.num;

import mipt.math.Number;

public class Inexactitude {
    /**
     * Marks an exact result: zero deviation and iteration count -1.
     */
    public  static Inexactitude EXACT = new Inexactitude(Number.zero(), -1);
    private Number deviation;
    private int iterationCount;
    private Number ratio;

    /**
     * Leaves deviation null, so getDeviationValue and getMaxInexactitude need it set first.
     */
    public Inexactitude() {}

    public Inexactitude(double deviation, int iterationCount) {
        setDeviationValue(deviation);
        setIterationCount(iterationCount);
    }

    public Inexactitude(Number deviation, int iterationCount) {
        setDeviation(deviation);
        setIterationCount(iterationCount);
    }

    public final Number getDeviation() {
        return deviation;
    }

    public final double getDeviationValue() {
        return deviation.doubleValue();
    }

    public final int getIterationCount() {
        return iterationCount;
    }

    public void setDeviation(Number deviation) {
        this.deviation = deviation;
    }

    public void setDeviationValue(double deviation) {
        this.deviation = Number.createScalar(deviation);
    }

    public void setIterationCount(int iterationCount) {
        this.iterationCount = iterationCount;
    }

    /**
     * Returns this or other unchanged when one is at least as large in both fields, with ties on
     * deviation favouring this; otherwise it builds a new record. Example: this (0.1, 5) and other
     * (0.2, 3) take the else branch, and since 5 > 3 the result is a new (0.2, 5).
     */
    public Inexactitude getMaxInexactitude(Inexactitude other) {
        Number maxDev;
        int maxCount;
        if (deviation.compareTo(other.getDeviation()) >= 0) {
            if (iterationCount >= other.getIterationCount())
                return this;
            maxDev = deviation;
            maxCount = other.getIterationCount();
        }else {
            if (iterationCount <= other.getIterationCount())
                return other;
            maxDev = other.getDeviation();
            maxCount = iterationCount;
        }
        return new Inexactitude(maxDev, maxCount);
    }

    public Number getRatio() {
        return ratio;
    }

    public void setRatio(Number ratio) {
        this.ratio = ratio;
    }

    public String toString() {
        String result = new StringBuilder("deviation=").append(getDeviation()).append("; iterationCount=").
            append(getIterationCount()).toString();
        // Without a ratio the text ends after the iteration count.
        if (getRatio() == null)
            return result;
        return new StringBuilder(result).append("; ratio=").append(getRatio()).toString();
    }
}
