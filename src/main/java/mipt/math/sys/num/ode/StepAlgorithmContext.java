/*
 * State shared between an initial algorithm and step selection: the last solution, the right part,
 * the current x, the previous step, and a flag asking to repeat the step.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Контекст для алгоритма выбора шага
 */
public interface StepAlgorithmContext {
    Vector getSolution();

    Vector getRightPart();

    Number getCurrentX();

    Number getOldStep();

    void setSolution(final Vector solution);

    void setRightPart(final Vector rightPart);

    void setCurrentX(final Number X);

    void setOldStep(final Number oldStep);

    void setShouldRepeatStep(final boolean shouldRepeatStep);

    boolean shouldRepeatStep();
}
