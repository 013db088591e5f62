/*
 * Holds the data a step algorithm needs between steps: the latest solution, the right part, the
 * previous step and a repeat-step flag; the current x is not kept.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;

public class DefaultStepAlgorithmContext implements StepAlgorithmContext {
    private Vector solution;
    private Vector rightPart;
    private Number oldStep;
    private boolean shouldRepeatStep = false;

    public final void setSolution(Vector solution) {
        this.solution = solution;
    }

    public final Vector getSolution() {
        return solution;
    }

    public void setRightPart(final Vector rightPart) {
        // Stores cloneVector() of the right part rather than the caller's vector; null clears it.
        if (rightPart == null)
            this.rightPart = null;
        else
            this.rightPart = rightPart.cloneVector();
    }

    public final Vector getRightPart() {
        return rightPart;
    }

    public void setOldStep(Number oldStep) {
        this.oldStep = oldStep;
    }

    public Number getOldStep() {
        return oldStep;
    }

    public void setShouldRepeatStep(final boolean shouldRepeatStep) {
        this.shouldRepeatStep = shouldRepeatStep;
    }

    public boolean shouldRepeatStep() {
        return shouldRepeatStep;
    }

    public Number getCurrentX() {
        // The current x is never stored, so this is always null.
        return null;
    }

    public void setCurrentX(final Number X) {
    }
}
