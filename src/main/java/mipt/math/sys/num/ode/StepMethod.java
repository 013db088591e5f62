package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.sys.num.Method;

/**
 * Методы расчета шага по вычисленной ошибке
 */
public interface StepMethod extends Method {
    /**
     * New step from the scaled error delta and the required accuracy.
     */
    Number calcStep(double delta, double requiredAccuracy, StepAlgorithmContext context);
}
