package mipt.math.sys.num.ode;

/**
 * Метод расчета шкалы для компоненты j как |y<sub>j</sub><sup>k</sup>| + h&middot;|h'<sub>j</sub><sup>k</sup>|
 * (но не меньше MINIMUM_SCALE_BASE), где:
 * <p><ul><li>y<sub>j</sub><sup>k</sup> &ndash; значение компоненты y<sub>j</sub>, вычисленное
 * на k-м шаге</li>
 * <li>h'<sub>j</sub><sup>k</sup> &ndash; значение компоненты y<sub>j</sub> правой части уравнения
 * y'=f(x,y), вычисленное на k-м шаге</li>
 * <li>h &ndash; шаг</li></ul></p>
 */
public class FullScaleForStepMethod extends ScaleForStepMethod {
    /**
     * Example: y = 3, old step 0.1, right part -5 gives 3 + 0.1·5 = 3.5. A right part that is
     * present requires the old step to be set.
     */
    @Override
    protected double getScaleBase(StepAlgorithmContext context, final int iComponent) {
        double scaleBase = context.getSolution().get(iComponent).modulusValue();
        // если правая часть не определена (не вычислена), то игнорируем ее
        if (context.getRightPart() != null)
            scaleBase += context.getOldStep().doubleValue() * context.getRightPart().get(iComponent).modulusValue();
        return checkScaleBase(scaleBase);
    }
}
